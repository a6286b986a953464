/*
 * Generic base for fragments that own a view binding of type T. The root view is inflated once per
 * fragment instance and reused whenever the view is requested again, so onInitView runs once even
 * if the view is rebuilt. lazyLoad runs on the first onResume only.
 */
package com.ralverel.dsxmusic.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.ralverel.dsxmusic.utils.CryptoPrefsUtils;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment {

    public T binding;
    public FragmentActivity context;
    /**
     * Cached root view; once set it is returned by every later onCreateView call.
     */
    protected View mRootView;
    private boolean isFirstLoad = true;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and onInitView happen only on the first call; later calls reuse the same views
        // and the same binding.
        if (mRootView == null) {
            binding = (T) CryptoPrefsUtils.inflateBinding(this.getClass(), inflater, container);
            mRootView = binding.getRoot();
            context = requireActivity();
            onInitView(savedInstanceState, binding, context);
        }
        // Refreshed on every call so context points to the currently attached activity even when
        // the cached view is reused.
        context = requireActivity();
        return mRootView;
    }
    public abstract void onInitView(Bundle savedInstanceState, T binding, FragmentActivity context);

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after lazyLoad returns, so later resumes of the same instance skip
        // it.
        if (isFirstLoad) {
            lazyLoad();
            isFirstLoad = false;
        }
    }

    public abstract void lazyLoad();

}
