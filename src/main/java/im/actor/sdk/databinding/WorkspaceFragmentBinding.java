/*
 * Wraps the workspace_fragment layout's FrameLayout root; no child views are looked up, so the
 * binding only gives access to the root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import im.actor.sdk.R;

/**
 * Holds the views of workspace_fragment.
 */
public final class WorkspaceFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private WorkspaceFragmentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkspaceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkspaceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.workspace_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkspaceFragmentBinding bind(@NonNull View rootView) {
    // With no id lookups this never throws for a missing view; only the cast fails, if the root is
    // not a FrameLayout.
    return new WorkspaceFragmentBinding((FrameLayout) rootView);
  }
}
