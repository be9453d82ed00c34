/*
 * Binds the views of the fragment_form_user_selector layout to typed final fields so callers can
 * reach them without repeated lookups. The inflate methods inflate the layout and hand its root to
 * bind, or a caller can call bind on a root it already has. bind resolves all nine child views by
 * ID before it calls the private constructor, so every returned instance has all fields set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentFormUserSelectorBinding implements ViewBinding {
  /**
   * Kept as the concrete root type so getRoot can return a CoordinatorLayout; it is the same
   * object that was passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The public view fields are final and set only through the private constructor, which bind
   * reaches only after every lookup succeeded, so readers need no null checks.
   */
  @NonNull
  public final ConstraintLayout formUserSelectorBottomSheet;

  @NonNull
  public final AppCompatImageView formUserSelectorCancelIV;

  @NonNull
  public final FrameLayout formUserSelectorContactContainer;

  @NonNull
  public final AppCompatImageView formUserSelectorDoneIV;

  @NonNull
  public final FrameLayout formUserSelectorSheetCancel;

  @NonNull
  public final LinearLayout formUserSelectorToolbar;

  @NonNull
  public final LinearLayout formUserSelectorToolbarTop;

  @NonNull
  public final AppCompatImageView formUserSelectorTopCancelIV;

  @NonNull
  public final AppCompatImageView formUserSelectorTopDoneIV;

  private FragmentFormUserSelectorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout formUserSelectorBottomSheet,
      @NonNull AppCompatImageView formUserSelectorCancelIV,
      @NonNull FrameLayout formUserSelectorContactContainer,
      @NonNull AppCompatImageView formUserSelectorDoneIV,
      @NonNull FrameLayout formUserSelectorSheetCancel, @NonNull LinearLayout formUserSelectorToolbar,
      @NonNull LinearLayout formUserSelectorToolbarTop,
      @NonNull AppCompatImageView formUserSelectorTopCancelIV,
      @NonNull AppCompatImageView formUserSelectorTopDoneIV) {
    this.rootView = rootView;
    this.formUserSelectorBottomSheet = formUserSelectorBottomSheet;
    this.formUserSelectorCancelIV = formUserSelectorCancelIV;
    this.formUserSelectorContactContainer = formUserSelectorContactContainer;
    this.formUserSelectorDoneIV = formUserSelectorDoneIV;
    this.formUserSelectorSheetCancel = formUserSelectorSheetCancel;
    this.formUserSelectorToolbar = formUserSelectorToolbar;
    this.formUserSelectorToolbarTop = formUserSelectorToolbarTop;
    this.formUserSelectorTopCancelIV = formUserSelectorTopCancelIV;
    this.formUserSelectorTopDoneIV = formUserSelectorTopDoneIV;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormUserSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormUserSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than the
    // parent, and bind always receives that root; passing parent still lets the inflater build
    // layout params for it.
    View root = inflater.inflate(R.layout.fragment_form_user_selector, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormUserSelectorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id still holding the ID that failed; if the
    // end is reached, every view was found and the method returns from inside.
    missingId: {
      // Example: if the first two lookups succeed and formUserSelectorContactContainer is absent,
      // the break leaves id equal to R.id.formUserSelectorContactContainer, the remaining six
      // views are never searched, and the exception names that container.
      id = R.id.formUserSelectorBottomSheet;
      ConstraintLayout formUserSelectorBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (formUserSelectorBottomSheet == null) {
        break missingId;
      }

      id = R.id.formUserSelectorCancelIV;
      AppCompatImageView formUserSelectorCancelIV = ViewBindings.findChildViewById(rootView, id);
      if (formUserSelectorCancelIV == null) {
        break missingId;
      }

      id = R.id.formUserSelectorContactContainer;
      FrameLayout formUserSelectorContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (formUserSelectorContactContainer == null) {
        break missingId;
      }

      id = R.id.formUserSelectorDoneIV;
      AppCompatImageView formUserSelectorDoneIV = ViewBindings.findChildViewById(rootView, id);
      if (formUserSelectorDoneIV == null) {
        break missingId;
      }

      id = R.id.formUserSelectorSheetCancel;
      FrameLayout formUserSelectorSheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (formUserSelectorSheetCancel == null) {
        break missingId;
      }

      id = R.id.formUserSelectorToolbar;
      LinearLayout formUserSelectorToolbar = ViewBindings.findChildViewById(rootView, id);
      if (formUserSelectorToolbar == null) {
        break missingId;
      }

      id = R.id.formUserSelectorToolbarTop;
      LinearLayout formUserSelectorToolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (formUserSelectorToolbarTop == null) {
        break missingId;
      }

      id = R.id.formUserSelectorTopCancelIV;
      AppCompatImageView formUserSelectorTopCancelIV = ViewBindings.findChildViewById(rootView, id);
      if (formUserSelectorTopCancelIV == null) {
        break missingId;
      }

      id = R.id.formUserSelectorTopDoneIV;
      AppCompatImageView formUserSelectorTopDoneIV = ViewBindings.findChildViewById(rootView, id);
      if (formUserSelectorTopDoneIV == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a CoordinatorLayout fails here
      // with a ClassCastException even though all lookups passed.
      return new FragmentFormUserSelectorBinding((CoordinatorLayout) rootView,
          formUserSelectorBottomSheet, formUserSelectorCancelIV,
          formUserSelectorContactContainer, formUserSelectorDoneIV,
          formUserSelectorSheetCancel, formUserSelectorToolbar, formUserSelectorToolbarTop,
          formUserSelectorTopCancelIV, formUserSelectorTopDoneIV);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable ID instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
