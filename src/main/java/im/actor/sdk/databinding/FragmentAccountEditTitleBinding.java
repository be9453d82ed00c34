/*
 * Binds the account title edit layout to typed fields: a text input with its layout wrapper, image
 * views, text views and container layouts. inflate inflates the layout detached, optionally adds
 * it to a parent, and passes the root to bind. bind finds the ten children by id and fails with a
 * NullPointerException naming the first missing one. The root must be a CoordinatorLayout, and
 * getRoot returns it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

public final class FragmentAccountEditTitleBinding implements ViewBinding {
  /**
   * Unlike the other fields, it is not found by id; it is the view passed to bind, cast to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextInputEditText accountEditTitleTIE;

  @NonNull
  public final TextInputLayout accountEditTitleTIL;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final AppCompatImageView doneIV;

  @NonNull
  public final FrameLayout sheetCancel;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final ConstraintLayout toolbarTop;

  @NonNull
  public final AppCompatImageView topDoneIV;

  @NonNull
  public final TextView txtTitleTV;

  @NonNull
  public final TextView txtTitleTop;

  /**
   * Private, so instances come only from bind. Three ConstraintLayouts, two image views and two
   * text views share types, so the arguments must stay in the order bind passes them.
   */
  private FragmentAccountEditTitleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputEditText accountEditTitleTIE, @NonNull TextInputLayout accountEditTitleTIL,
      @NonNull ConstraintLayout bottomSheet, @NonNull AppCompatImageView doneIV,
      @NonNull FrameLayout sheetCancel, @NonNull ConstraintLayout toolbar,
      @NonNull ConstraintLayout toolbarTop, @NonNull AppCompatImageView topDoneIV,
      @NonNull TextView txtTitleTV, @NonNull TextView txtTitleTop) {
    this.rootView = rootView;
    this.accountEditTitleTIE = accountEditTitleTIE;
    this.accountEditTitleTIL = accountEditTitleTIL;
    this.bottomSheet = bottomSheet;
    this.doneIV = doneIV;
    this.sheetCancel = sheetCancel;
    this.toolbar = toolbar;
    this.toolbarTop = toolbarTop;
    this.topDoneIV = topDoneIV;
    this.txtTitleTV = txtTitleTV;
    this.txtTitleTop = txtTitleTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountEditTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws NullPointerException at addView. With
   * false, parent may be null and only affects layout params.
   */
  @NonNull
  public static FragmentAccountEditTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind needs, instead
    // of parent.
    View root = inflater.inflate(R.layout.fragment_account_edit_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout. Lookups run in field order and stop at the first
   * one that returns null, leaving that view's id in id.
   */
  @NonNull
  public static FragmentAccountEditTitleBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.accountEditTitleTIE;
      TextInputEditText accountEditTitleTIE = ViewBindings.findChildViewById(rootView, id);
      if (accountEditTitleTIE == null) {
        break missingId;
      }

      id = R.id.accountEditTitleTIL;
      TextInputLayout accountEditTitleTIL = ViewBindings.findChildViewById(rootView, id);
      if (accountEditTitleTIL == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.doneIV;
      AppCompatImageView doneIV = ViewBindings.findChildViewById(rootView, id);
      if (doneIV == null) {
        break missingId;
      }

      id = R.id.sheetCancel;
      FrameLayout sheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (sheetCancel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTop;
      ConstraintLayout toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      id = R.id.topDoneIV;
      AppCompatImageView topDoneIV = ViewBindings.findChildViewById(rootView, id);
      if (topDoneIV == null) {
        break missingId;
      }

      id = R.id.txtTitleTV;
      TextView txtTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleTV == null) {
        break missingId;
      }

      id = R.id.txtTitleTop;
      TextView txtTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleTop == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast still throws ClassCastException if
      // the root is not a CoordinatorLayout, even with every child present.
      return new FragmentAccountEditTitleBinding((CoordinatorLayout) rootView,
          accountEditTitleTIE, accountEditTitleTIL, bottomSheet, doneIV, sheetCancel, toolbar,
          toolbarTop, topDoneIV, txtTitleTV, txtTitleTop);
    }
    // Example: if doneIV is absent, the block exits with id equal to R.id.doneIV. sheetCancel and
    // the views after it are not searched, and the message ends in id/doneIV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
