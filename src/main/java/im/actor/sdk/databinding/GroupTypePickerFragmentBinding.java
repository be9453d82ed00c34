/*
 * Holds direct references to the views of the group-type picker layout, whose root is a
 * CoordinatorLayout. The layout contains three selectable options, each with a radio button,
 * title, description and selector container; one option also carries a link prefix, an edit field
 * and a link container. The inflate methods build the tree from
 * R.layout.group_type_picker_fragment and hand it to bind. bind fetches all twenty children by id,
 * throws a NullPointerException naming the first one absent, and otherwise constructs the binding.
 * Nothing here reacts to clicks or text; callers wire behaviour onto the exposed views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Instances come only from bind, because the constructor is private; each public field refers to a
 * view inside the tree returned by getRoot.
 */
public final class GroupTypePickerFragmentBinding implements ViewBinding {
  /**
   * The same object passed to bind, cast once to CoordinatorLayout, so getRoot needs no lookup.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout groupTypePickerBottomSheetCL;

  @NonNull
  public final AppCompatTextView groupTypePickerInternalDescriptionTV;

  /**
   * The three radio buttons are separate fields; nothing in this class groups them or keeps only
   * one of them checked, so any exclusivity must come from the layout or from caller code.
   */
  @NonNull
  public final RadioButton groupTypePickerInternalRadioRB;

  @NonNull
  public final LinearLayout groupTypePickerInternalSelectorContainerLL;

  @NonNull
  public final AppCompatTextView groupTypePickerInternalTitleTV;

  @NonNull
  public final AppCompatImageView groupTypePickerNextBtnIV;

  @NonNull
  public final AppCompatTextView groupTypePickerPrivateDescriptionTV;

  @NonNull
  public final RadioButton groupTypePickerPrivateRadioRB;

  @NonNull
  public final LinearLayout groupTypePickerPrivateSelectorContainerLL;

  @NonNull
  public final AppCompatTextView groupTypePickerPrivateTitleTV;

  @NonNull
  public final AppCompatTextView groupTypePickerPublicDescriptionTV;

  @NonNull
  public final LinearLayout groupTypePickerPublicLinkContainerLL;

  /**
   * The only editable widget in the binding. It is declared as a plain EditText, so the view under
   * this id must be an EditText or a subclass or bind throws ClassCastException.
   */
  @NonNull
  public final EditText groupTypePickerPublicLinkET;

  @NonNull
  public final AppCompatTextView groupTypePickerPublicLinkPrefixTV;

  @NonNull
  public final RadioButton groupTypePickerPublicRadioRB;

  @NonNull
  public final LinearLayout groupTypePickerPublicSelectorContainerLL;

  @NonNull
  public final AppCompatTextView groupTypePickerPublicTitleTV;

  /**
   * Typed as a FrameLayout, so whatever cancel control the layout draws is reached through this
   * container rather than a button field.
   */
  @NonNull
  public final FrameLayout groupTypePickerSheetCancelFL;

  @NonNull
  public final AppCompatTextView groupTypePickerTitleTV;

  @NonNull
  public final LinearLayout groupTypePickerToolbarContainerLL;

  /**
   * Only assigns its arguments; bind has already confirmed each is non-null and found in the same
   * tree.
   */
  private GroupTypePickerFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout groupTypePickerBottomSheetCL,
      @NonNull AppCompatTextView groupTypePickerInternalDescriptionTV,
      @NonNull RadioButton groupTypePickerInternalRadioRB,
      @NonNull LinearLayout groupTypePickerInternalSelectorContainerLL,
      @NonNull AppCompatTextView groupTypePickerInternalTitleTV,
      @NonNull AppCompatImageView groupTypePickerNextBtnIV,
      @NonNull AppCompatTextView groupTypePickerPrivateDescriptionTV,
      @NonNull RadioButton groupTypePickerPrivateRadioRB,
      @NonNull LinearLayout groupTypePickerPrivateSelectorContainerLL,
      @NonNull AppCompatTextView groupTypePickerPrivateTitleTV,
      @NonNull AppCompatTextView groupTypePickerPublicDescriptionTV,
      @NonNull LinearLayout groupTypePickerPublicLinkContainerLL,
      @NonNull EditText groupTypePickerPublicLinkET,
      @NonNull AppCompatTextView groupTypePickerPublicLinkPrefixTV,
      @NonNull RadioButton groupTypePickerPublicRadioRB,
      @NonNull LinearLayout groupTypePickerPublicSelectorContainerLL,
      @NonNull AppCompatTextView groupTypePickerPublicTitleTV,
      @NonNull FrameLayout groupTypePickerSheetCancelFL,
      @NonNull AppCompatTextView groupTypePickerTitleTV,
      @NonNull LinearLayout groupTypePickerToolbarContainerLL) {
    this.rootView = rootView;
    this.groupTypePickerBottomSheetCL = groupTypePickerBottomSheetCL;
    this.groupTypePickerInternalDescriptionTV = groupTypePickerInternalDescriptionTV;
    this.groupTypePickerInternalRadioRB = groupTypePickerInternalRadioRB;
    this.groupTypePickerInternalSelectorContainerLL = groupTypePickerInternalSelectorContainerLL;
    this.groupTypePickerInternalTitleTV = groupTypePickerInternalTitleTV;
    this.groupTypePickerNextBtnIV = groupTypePickerNextBtnIV;
    this.groupTypePickerPrivateDescriptionTV = groupTypePickerPrivateDescriptionTV;
    this.groupTypePickerPrivateRadioRB = groupTypePickerPrivateRadioRB;
    this.groupTypePickerPrivateSelectorContainerLL = groupTypePickerPrivateSelectorContainerLL;
    this.groupTypePickerPrivateTitleTV = groupTypePickerPrivateTitleTV;
    this.groupTypePickerPublicDescriptionTV = groupTypePickerPublicDescriptionTV;
    this.groupTypePickerPublicLinkContainerLL = groupTypePickerPublicLinkContainerLL;
    this.groupTypePickerPublicLinkET = groupTypePickerPublicLinkET;
    this.groupTypePickerPublicLinkPrefixTV = groupTypePickerPublicLinkPrefixTV;
    this.groupTypePickerPublicRadioRB = groupTypePickerPublicRadioRB;
    this.groupTypePickerPublicSelectorContainerLL = groupTypePickerPublicSelectorContainerLL;
    this.groupTypePickerPublicTitleTV = groupTypePickerPublicTitleTV;
    this.groupTypePickerSheetCancelFL = groupTypePickerSheetCancelFL;
    this.groupTypePickerTitleTV = groupTypePickerTitleTV;
    this.groupTypePickerToolbarContainerLL = groupTypePickerToolbarContainerLL;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupTypePickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no LayoutParams derived from its layout_ attributes and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupTypePickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root itself; the parent, when
    // given, is used only to build that root's LayoutParams.
    View root = inflater.inflate(R.layout.group_type_picker_fragment, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly. Attaching happens before bind, so if a child is missing the view is already in the
    // parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated tree. The children are checked first and the root is cast to
   * CoordinatorLayout only after all twenty lookups succeed, so a wrong root type shows up as
   * ClassCastException, not as a missing-view error.
   */
  @NonNull
  public static GroupTypePickerFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and landing at the throw
    // with id set to the failing view's id.
    missingId: {
      // Lookups run in constructor-parameter order, so when several views are missing, only the
      // earliest in this sequence is reported. For example, if both the bottom sheet and the title
      // are absent, the message names R.id.groupTypePickerBottomSheetCL.
      id = R.id.groupTypePickerBottomSheetCL;
      // findChildViewById searches only below rootView, so an id placed on the root element itself
      // would not be found here.
      ConstraintLayout groupTypePickerBottomSheetCL = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerBottomSheetCL == null) {
        break missingId;
      }

      id = R.id.groupTypePickerInternalDescriptionTV;
      AppCompatTextView groupTypePickerInternalDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerInternalDescriptionTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerInternalRadioRB;
      // The found view is assigned to RadioButton without an instanceof check; a different view
      // class under this id causes ClassCastException instead of the missing-view error.
      RadioButton groupTypePickerInternalRadioRB = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerInternalRadioRB == null) {
        break missingId;
      }

      id = R.id.groupTypePickerInternalSelectorContainerLL;
      LinearLayout groupTypePickerInternalSelectorContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerInternalSelectorContainerLL == null) {
        break missingId;
      }

      id = R.id.groupTypePickerInternalTitleTV;
      AppCompatTextView groupTypePickerInternalTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerInternalTitleTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerNextBtnIV;
      AppCompatImageView groupTypePickerNextBtnIV = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerNextBtnIV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPrivateDescriptionTV;
      AppCompatTextView groupTypePickerPrivateDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPrivateDescriptionTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPrivateRadioRB;
      RadioButton groupTypePickerPrivateRadioRB = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPrivateRadioRB == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPrivateSelectorContainerLL;
      LinearLayout groupTypePickerPrivateSelectorContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPrivateSelectorContainerLL == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPrivateTitleTV;
      AppCompatTextView groupTypePickerPrivateTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPrivateTitleTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicDescriptionTV;
      AppCompatTextView groupTypePickerPublicDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPublicDescriptionTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicLinkContainerLL;
      LinearLayout groupTypePickerPublicLinkContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPublicLinkContainerLL == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicLinkET;
      EditText groupTypePickerPublicLinkET = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPublicLinkET == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicLinkPrefixTV;
      AppCompatTextView groupTypePickerPublicLinkPrefixTV = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPublicLinkPrefixTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicRadioRB;
      RadioButton groupTypePickerPublicRadioRB = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPublicRadioRB == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicSelectorContainerLL;
      LinearLayout groupTypePickerPublicSelectorContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPublicSelectorContainerLL == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicTitleTV;
      AppCompatTextView groupTypePickerPublicTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPublicTitleTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerSheetCancelFL;
      FrameLayout groupTypePickerSheetCancelFL = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerSheetCancelFL == null) {
        break missingId;
      }

      id = R.id.groupTypePickerTitleTV;
      AppCompatTextView groupTypePickerTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerTitleTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerToolbarContainerLL;
      LinearLayout groupTypePickerToolbarContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerToolbarContainerLL == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so every argument is non-null.
      return new GroupTypePickerFragmentBinding((CoordinatorLayout) rootView,
          groupTypePickerBottomSheetCL, groupTypePickerInternalDescriptionTV,
          groupTypePickerInternalRadioRB, groupTypePickerInternalSelectorContainerLL,
          groupTypePickerInternalTitleTV, groupTypePickerNextBtnIV,
          groupTypePickerPrivateDescriptionTV, groupTypePickerPrivateRadioRB,
          groupTypePickerPrivateSelectorContainerLL, groupTypePickerPrivateTitleTV,
          groupTypePickerPublicDescriptionTV, groupTypePickerPublicLinkContainerLL,
          groupTypePickerPublicLinkET, groupTypePickerPublicLinkPrefixTV,
          groupTypePickerPublicRadioRB, groupTypePickerPublicSelectorContainerLL,
          groupTypePickerPublicTitleTV, groupTypePickerSheetCancelFL, groupTypePickerTitleTV,
          groupTypePickerToolbarContainerLL);
    }
    // Converts the numeric id to its package:id/entry resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException for any absent child; the message prefix is the only
    // thing that separates it from other null errors.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
