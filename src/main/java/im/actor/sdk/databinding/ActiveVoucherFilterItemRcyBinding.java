/*
 * Turns the active_voucher_filter_item_rcy layout into typed view references: inflate builds the
 * view tree and passes its root to bind, which finds the title text and the remove icon by id and
 * throws if either is absent. All fields are final and the constructor is private, so every
 * instance comes from bind and never changes.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Holds the root and one reference to each view bind() finds by id.
 */
public final class ActiveVoucherFilterItemRcyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView activeVoucherFilterTitleTV;

  @NonNull
  public final AppCompatImageView activeVoucherFilterRemoveIV;

  private ActiveVoucherFilterItemRcyBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView activeVoucherFilterTitleTV, @NonNull AppCompatImageView activeVoucherFilterRemoveIV) {
    this.rootView = rootView;
    this.activeVoucherFilterTitleTV = activeVoucherFilterTitleTV;
    this.activeVoucherFilterRemoveIV = activeVoucherFilterRemoveIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveVoucherFilterItemRcyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveVoucherFilterItemRcyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns this layout's own root rather than the
    // parent, which bind needs; a given parent still supplies layout parameters. Attaching is then
    // done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.active_voucher_filter_item_rcy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveVoucherFilterItemRcyBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so after a break it names the first view not found; the
    // title is checked before the icon.
    int id;
    missingId: {
      id = R.id.activeVoucherFilterTitleTV;
      AppCompatTextView activeVoucherFilterTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (activeVoucherFilterTitleTV == null) {
        break missingId;
      }

      id = R.id.activeVoucherFilterRemoveIV;
      AppCompatImageView activeVoucherFilterRemoveIV = ViewBindings.findChildViewById(rootView, id);
      if (activeVoucherFilterRemoveIV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new ActiveVoucherFilterItemRcyBinding((LinearLayout) rootView, activeVoucherFilterTitleTV, activeVoucherFilterRemoveIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
