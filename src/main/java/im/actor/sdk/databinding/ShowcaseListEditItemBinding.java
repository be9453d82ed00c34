/*
 * Gives typed access to a list editor item's text and delete button; every path ends in bind,
 * which resolves both children or throws a NullPointerException naming the missing one.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * An item of a list row in its editor: the peer it opens and its delete button.
 */
public final class ShowcaseListEditItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the view it receives to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView showcaseListItemTV;

  @NonNull
  public final AppCompatImageButton showcaseListItemDeleteIB;

  private ShowcaseListEditItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView showcaseListItemTV, @NonNull AppCompatImageButton showcaseListItemDeleteIB) {
    this.rootView = rootView;
    this.showcaseListItemTV = showcaseListItemTV;
    this.showcaseListItemDeleteIB = showcaseListItemDeleteIB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseListEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseListEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is not given to the inflater, so the call returns this layout's root; the
    // flag is applied by addView, which fails when parent is null.
    View root = inflater.inflate(R.layout.showcase_list_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseListEditItemBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups, text then button; id is set before each so a break leaves it on the missing
    // view.
    missingId: {
      id = R.id.showcaseListItemTV;
      AppCompatTextView showcaseListItemTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseListItemTV == null) {
        break missingId;
      }

      id = R.id.showcaseListItemDeleteIB;
      AppCompatImageButton showcaseListItemDeleteIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseListItemDeleteIB == null) {
        break missingId;
      }

      return new ShowcaseListEditItemBinding((LinearLayout) rootView, showcaseListItemTV, showcaseListItemDeleteIB);
    }
    // Reached only through a break, so id always holds a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
