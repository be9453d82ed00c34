/*
 * Inflates the fragment_custom_browser layout and binds its progress bar and NestedWebView under a
 * FrameLayout root. inflate() always inflates detached and attaches by hand when asked. bind()
 * then finds both children by id and throws a NullPointerException naming the first one that is
 * absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.browser.NestedWebView;

/**
 * Binding for fragment_custom_browser.
 */
public final class FragmentCustomBrowserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar customBrowserProgressbarPB;

  @NonNull
  public final NestedWebView customBrowserWebViewWV;

  private FragmentCustomBrowserBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar customBrowserProgressbarPB,
      @NonNull NestedWebView customBrowserWebViewWV) {
    this.rootView = rootView;
    this.customBrowserProgressbarPB = customBrowserProgressbarPB;
    this.customBrowserWebViewWV = customBrowserWebViewWV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the layout root rather than the parent. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_custom_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomBrowserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the error path can name the view that was not found; the
      // progress bar is checked first.
      id = R.id.customBrowserProgressbarPB;
      ProgressBar customBrowserProgressbarPB = ViewBindings.findChildViewById(rootView, id);
      if (customBrowserProgressbarPB == null) {
        break missingId;
      }

      id = R.id.customBrowserWebViewWV;
      NestedWebView customBrowserWebViewWV = ViewBindings.findChildViewById(rootView, id);
      if (customBrowserWebViewWV == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the layout root is a different type.
      return new FragmentCustomBrowserBinding((FrameLayout) rootView, customBrowserProgressbarPB,
          customBrowserWebViewWV);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
