/*
 * Gives typed access to the eleven child views of the education item editor sheet, plus its
 * CoordinatorLayout root. inflate builds the layout and passes its root to bind. bind resolves
 * each child by ID in the constructor's order and either returns a binding with every field set or
 * throws a NullPointerException naming the first missing view. The root is exposed twice, through
 * getRoot and as educationEditItemRootCL, and both refer to the same object, so changes made
 * through either apply to the one view.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for education_create_fragment: the sheet that adds or edits a course item: its type,
 * title, description, a section's banner or an item's section, save and delete.
 */
public final class EducationCreateFragmentBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to CoordinatorLayout; every other public field sits beneath it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not looked up in bind: the constructor fills it from rootView, so it is the same instance
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout educationEditItemRootCL;

  @NonNull
  public final TextView educationEditItemTypeTitleTV;

  @NonNull
  public final TextView educationEditItemTypeDescTV;

  @NonNull
  public final ImageView educationEditItemDeleteIV;

  @NonNull
  public final ImageView educationEditItemDoneIV;

  @NonNull
  public final ConstraintLayout educationEditItemSectionBannerCL;

  @NonNull
  public final ImageView educationEditItemSectionBannerIV;

  @NonNull
  public final EditText educationEditItemTitleET;

  @NonNull
  public final EditText educationEditItemDescET;

  @NonNull
  public final LinearLayout educationEditItemSectionLL;

  @NonNull
  public final TextView educationEditItemSectionTV;

  @NonNull
  public final Spinner educationEditItemSectionSP;

  /**
   * Has no parameter for educationEditItemRootCL, which is why the argument list is one shorter
   * than the field list.
   */
  private EducationCreateFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView educationEditItemTypeTitleTV, @NonNull TextView educationEditItemTypeDescTV, @NonNull ImageView educationEditItemDeleteIV, @NonNull ImageView educationEditItemDoneIV, @NonNull ConstraintLayout educationEditItemSectionBannerCL, @NonNull ImageView educationEditItemSectionBannerIV, @NonNull EditText educationEditItemTitleET, @NonNull EditText educationEditItemDescET, @NonNull LinearLayout educationEditItemSectionLL, @NonNull TextView educationEditItemSectionTV, @NonNull Spinner educationEditItemSectionSP) {
    this.rootView = rootView;
    // Set from rootView rather than looked up, since findChildViewById searches only below
    // rootView and would not match the root itself.
    this.educationEditItemRootCL = rootView;
    this.educationEditItemTypeTitleTV = educationEditItemTypeTitleTV;
    this.educationEditItemTypeDescTV = educationEditItemTypeDescTV;
    this.educationEditItemDeleteIV = educationEditItemDeleteIV;
    this.educationEditItemDoneIV = educationEditItemDoneIV;
    this.educationEditItemSectionBannerCL = educationEditItemSectionBannerCL;
    this.educationEditItemSectionBannerIV = educationEditItemSectionBannerIV;
    this.educationEditItemTitleET = educationEditItemTitleET;
    this.educationEditItemDescET = educationEditItemDescET;
    this.educationEditItemSectionLL = educationEditItemSectionLL;
    this.educationEditItemSectionTV = educationEditItemSectionTV;
    this.educationEditItemSectionSP = educationEditItemSectionSP;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationCreateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing; the caller adds the returned root where it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationCreateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is never attached twice; when attachToParent is true it is
    // added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.education_create_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationCreateFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups start with the type title text and follow the constructor's order; the first miss
      // breaks out with id set to that view's ID.
      id = R.id.educationEditItemTypeTitleTV;
      TextView educationEditItemTypeTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemTypeTitleTV == null) {
        break missingId;
      }

      id = R.id.educationEditItemTypeDescTV;
      TextView educationEditItemTypeDescTV = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemTypeDescTV == null) {
        break missingId;
      }

      id = R.id.educationEditItemDeleteIV;
      ImageView educationEditItemDeleteIV = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemDeleteIV == null) {
        break missingId;
      }

      id = R.id.educationEditItemDoneIV;
      ImageView educationEditItemDoneIV = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemDoneIV == null) {
        break missingId;
      }

      id = R.id.educationEditItemSectionBannerCL;
      ConstraintLayout educationEditItemSectionBannerCL = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemSectionBannerCL == null) {
        break missingId;
      }

      id = R.id.educationEditItemSectionBannerIV;
      ImageView educationEditItemSectionBannerIV = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemSectionBannerIV == null) {
        break missingId;
      }

      id = R.id.educationEditItemTitleET;
      EditText educationEditItemTitleET = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemTitleET == null) {
        break missingId;
      }

      id = R.id.educationEditItemDescET;
      EditText educationEditItemDescET = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemDescET == null) {
        break missingId;
      }

      id = R.id.educationEditItemSectionLL;
      LinearLayout educationEditItemSectionLL = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemSectionLL == null) {
        break missingId;
      }

      id = R.id.educationEditItemSectionTV;
      TextView educationEditItemSectionTV = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemSectionTV == null) {
        break missingId;
      }

      id = R.id.educationEditItemSectionSP;
      Spinner educationEditItemSectionSP = ViewBindings.findChildViewById(rootView, id);
      if (educationEditItemSectionSP == null) {
        // Example: if only the section Spinner is absent, the ten lookups above succeed, id is
        // R.id.educationEditItemSectionSP here, and the exception message names it.
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new EducationCreateFragmentBinding((CoordinatorLayout) rootView, educationEditItemTypeTitleTV, educationEditItemTypeDescTV, educationEditItemDeleteIV, educationEditItemDoneIV, educationEditItemSectionBannerCL, educationEditItemSectionBannerIV, educationEditItemTitleET, educationEditItemDescET, educationEditItemSectionLL, educationEditItemSectionTV, educationEditItemSectionSP);
    }
    // getResourceName converts the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
