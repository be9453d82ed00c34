package im.actor.sdk.controllers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * A BaseFragment whose view is made by its view binding. The binding is there from
 * onCreateView until onDestroyView (isViewBounded tells which).
 */
public abstract class BaseViewBindingFragment<V extends ViewBinding> extends BaseFragment {

    private V binding;

    protected abstract V onCreateViewBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = onCreateViewBinding(inflater, container, savedInstanceState);
        // a screen that has no layout of its own gives no binding, and shows no view
        return binding == null ? null : binding.getRoot();
    }

    public V getBinding() {
        return binding;
    }

    public boolean isViewBounded() {
        return binding != null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
