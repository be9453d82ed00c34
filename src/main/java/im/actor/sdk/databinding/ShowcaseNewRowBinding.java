/*
 * Gives typed access to the new-row item's inner container and add button; every path ends in
 * bind, which resolves both children or throws a NullPointerException that names the missing one.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * The add item at the end of an editor's drag list.
 */
public final class ShowcaseNewRowBinding implements ViewBinding {
  /**
   * Outer FrameLayout returned by getRoot, separate from showcaseNewRowFL: the child lookup
   * searches only under the root, so the root cannot be matched by ID.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout showcaseNewRowFL;

  @NonNull
  public final AppCompatImageButton showcaseAddNewRowIB;

  private ShowcaseNewRowBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout showcaseNewRowFL, @NonNull AppCompatImageButton showcaseAddNewRowIB) {
    this.rootView = rootView;
    this.showcaseNewRowFL = showcaseNewRowFL;
    this.showcaseAddNewRowIB = showcaseAddNewRowIB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseNewRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseNewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root, not the parent, is returned; attaching, if asked, happens
    // by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.showcase_new_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseNewRowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the two lookups, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.showcaseNewRowFL;
      FrameLayout showcaseNewRowFL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNewRowFL == null) {
        break missingId;
      }

      id = R.id.showcaseAddNewRowIB;
      AppCompatImageButton showcaseAddNewRowIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseAddNewRowIB == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout.
      return new ShowcaseNewRowBinding((FrameLayout) rootView, showcaseNewRowFL, showcaseAddNewRowIB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
