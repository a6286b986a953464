/*
 * Sheet screen bound to FragmentSheetBinding; both its view-setup and lazy-load hooks are empty,
 * so it shows its layout without requesting or binding any data.
 */
package com.ralverel.dsxmusic.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ralverel.dsxmusic.base.BaseFragment;
import com.ralverel.dsxmusic.databinding.FragmentSheetBinding;

public class SheetFragment extends BaseFragment<FragmentSheetBinding> {
    private String id;


    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSheetBinding binding, FragmentActivity context) {
    }

    @Override
    public void lazyLoad() {
    }
}
