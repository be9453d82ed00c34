/*
 * Binds the custom_fields_fragment layout, whose root is a KeyboardLayout, into typed fields for
 * an empty-state panel with image and text, a DragListView, a toolbar frame and an
 * ExtendedFloatingActionButton. inflate creates the layout from R.layout.custom_fields_fragment
 * and passes the root to bind. bind checks six child ids in a fixed order and builds the binding
 * only when all are present. A missing view makes bind throw NullPointerException with that view's
 * resource name; getRoot returns the KeyboardLayout itself.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.woxthebox.draglistview.DragListView;

import im.actor.core.modules.project.view.ExtendedFloatingActionButton;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.KeyboardLayout;

public final class CustomFieldsFragmentBinding implements ViewBinding {
  /**
   * Root of the layout, typed as KeyboardLayout because bind casts the given view to it.
   */
  @NonNull
  private final KeyboardLayout rootView;

  @NonNull
  public final LinearLayout emptyScreen;

  @NonNull
  public final ExtendedFloatingActionButton formAddItemFAB;

  @NonNull
  public final DragListView formBuilderDL;

  @NonNull
  public final AppCompatImageView formBuilderEmptyImageIV;

  @NonNull
  public final FrameLayout formBuilderToolbarFL;

  @NonNull
  public final AppCompatTextView formEmptyTV;

  /**
   * Reached only from bind, after all six lookups returned non-null views.
   */
  private CustomFieldsFragmentBinding(@NonNull KeyboardLayout rootView,
      @NonNull LinearLayout emptyScreen, @NonNull ExtendedFloatingActionButton formAddItemFAB,
      @NonNull DragListView formBuilderDL, @NonNull AppCompatImageView formBuilderEmptyImageIV,
      @NonNull FrameLayout formBuilderToolbarFL, @NonNull AppCompatTextView formEmptyTV) {
    this.rootView = rootView;
    this.emptyScreen = emptyScreen;
    this.formAddItemFAB = formAddItemFAB;
    this.formBuilderDL = formBuilderDL;
    this.formBuilderEmptyImageIV = formBuilderEmptyImageIV;
    this.formBuilderToolbarFL = formBuilderToolbarFL;
    this.formEmptyTV = formEmptyTV;
  }

  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFieldsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFieldsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root rather than the parent, and the
    // parent only shapes layout params. The manual addView below runs only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_fields_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFieldsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run from emptyScreen first to formEmptyTV last; with formBuilderDL and formEmptyTV
    // both missing, the break fires at formBuilderDL and the message names it.
    missingId: {
      id = R.id.emptyScreen;
      LinearLayout emptyScreen = ViewBindings.findChildViewById(rootView, id);
      if (emptyScreen == null) {
        break missingId;
      }

      id = R.id.formAddItemFAB;
      ExtendedFloatingActionButton formAddItemFAB = ViewBindings.findChildViewById(rootView, id);
      if (formAddItemFAB == null) {
        break missingId;
      }

      id = R.id.formBuilderDL;
      DragListView formBuilderDL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderDL == null) {
        break missingId;
      }

      id = R.id.formBuilderEmptyImageIV;
      AppCompatImageView formBuilderEmptyImageIV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.formBuilderToolbarFL;
      FrameLayout formBuilderToolbarFL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderToolbarFL == null) {
        break missingId;
      }

      id = R.id.formEmptyTV;
      AppCompatTextView formEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (formEmptyTV == null) {
        break missingId;
      }

      // A ClassCastException results if rootView is not a KeyboardLayout.
      return new CustomFieldsFragmentBinding((KeyboardLayout) rootView, emptyScreen, formAddItemFAB,
          formBuilderDL, formBuilderEmptyImageIV, formBuilderToolbarFL, formEmptyTV);
    }
    // Runs only after a break, when id holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
