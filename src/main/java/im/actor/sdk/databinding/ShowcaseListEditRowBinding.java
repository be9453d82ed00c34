/*
 * Gives typed access to one editor row's title text, title button, pending image, delete button,
 * enable container and enable checkbox. The inflate overloads inflate the row layout and pass its
 * root to bind, which resolves all six children once into final fields and throws naming the first
 * absent child.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * A list row in the showcase editor: title, pending mark, and its edit, delete and enable buttons.
 */
public final class ShowcaseListEditRowBinding implements ViewBinding {
  /**
   * LinearLayout root from getRoot; bind casts the view it is given to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView showcaseListTitleTV;

  @NonNull
  public final AppCompatImageButton showcaseListTitleIB;

  @NonNull
  public final AppCompatImageView showcasePendingIV;

  @NonNull
  public final AppCompatImageButton showcaseDeleteRowIB;

  /**
   * Container of the enable checkbox, looked up just before it; both are required separately.
   */
  @NonNull
  public final FrameLayout showcaseRowEnabledFL;

  @NonNull
  public final AppCompatCheckBox showcaseRowEnabledCB;

  private ShowcaseListEditRowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView showcaseListTitleTV, @NonNull AppCompatImageButton showcaseListTitleIB, @NonNull AppCompatImageView showcasePendingIV, @NonNull AppCompatImageButton showcaseDeleteRowIB, @NonNull FrameLayout showcaseRowEnabledFL, @NonNull AppCompatCheckBox showcaseRowEnabledCB) {
    this.rootView = rootView;
    this.showcaseListTitleTV = showcaseListTitleTV;
    this.showcaseListTitleIB = showcaseListTitleIB;
    this.showcasePendingIV = showcasePendingIV;
    this.showcaseDeleteRowIB = showcaseDeleteRowIB;
    this.showcaseRowEnabledFL = showcaseRowEnabledFL;
    this.showcaseRowEnabledCB = showcaseRowEnabledCB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseListEditRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root has no container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseListEditRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the layout root; when attachToParent is true,
    // addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.showcase_list_edit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseListEditRowBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups in field order, each assigning id first; a missing delete button, for example,
    // lets the first three succeed and breaks on the fourth with id set to its ID, leaving the
    // last two unsearched.
    missingId: {
      id = R.id.showcaseListTitleTV;
      AppCompatTextView showcaseListTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseListTitleTV == null) {
        break missingId;
      }

      id = R.id.showcaseListTitleIB;
      AppCompatImageButton showcaseListTitleIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseListTitleIB == null) {
        break missingId;
      }

      id = R.id.showcasePendingIV;
      AppCompatImageView showcasePendingIV = ViewBindings.findChildViewById(rootView, id);
      if (showcasePendingIV == null) {
        break missingId;
      }

      id = R.id.showcaseDeleteRowIB;
      AppCompatImageButton showcaseDeleteRowIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseDeleteRowIB == null) {
        break missingId;
      }

      id = R.id.showcaseRowEnabledFL;
      FrameLayout showcaseRowEnabledFL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseRowEnabledFL == null) {
        break missingId;
      }

      id = R.id.showcaseRowEnabledCB;
      AppCompatCheckBox showcaseRowEnabledCB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseRowEnabledCB == null) {
        break missingId;
      }

      // The seven views are passed in field order to the private constructor, which is called only
      // here.
      return new ShowcaseListEditRowBinding((LinearLayout) rootView, showcaseListTitleTV, showcaseListTitleIB, showcasePendingIV, showcaseDeleteRowIB, showcaseRowEnabledFL, showcaseRowEnabledCB);
    }
    // Turns the missing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
