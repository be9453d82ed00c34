package im.actor.sdk.controllers.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * An activity whose view is made by its view binding; the binding is there from onCreate until
 * onDestroy (isViewBounded tells which).
 */
public abstract class BaseViewBindingActivity<V extends ViewBinding> extends BaseFragmentActivity {

    private V binding;

    protected abstract V onCreateViewBinding(LayoutInflater inflater, Bundle savedInstanceState);

    @Override
    protected View onCreateContentView(Bundle savedInstanceState) {
        binding = onCreateViewBinding(getLayoutInflater(), savedInstanceState);
        return binding.getRoot();
    }

    public V getBinding() {
        return binding;
    }

    public boolean isViewBounded() {
        return binding != null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
