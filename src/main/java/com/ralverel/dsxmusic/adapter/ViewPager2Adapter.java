/*
 * Serves a fixed list of fragments to a ViewPager2, one page per entry, indexing straight into the
 * list it was given.
 */
package com.ralverel.dsxmusic.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * Pages over a fixed list of fragments (one per tab).
 */
public class ViewPager2Adapter extends FragmentStateAdapter {
    private final ArrayList<Fragment> fragments;

    public ViewPager2Adapter(FragmentActivity activity, ArrayList<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance itself, not a new one. The position comes from ViewPager2
        // and lies within getItemCount.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // Read on each call, so the page count follows the list shared with the caller.
        return fragments.size();
    }
}
