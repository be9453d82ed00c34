/*
 * Binds the fourteen views of the fragment_project_administration layout to typed final fields
 * under a ScrollView root. A caller inflates through one of the two inflate overloads, which
 * delegate to bind, or passes an existing root straight to bind. bind looks up each view in a
 * fixed order and throws, naming the first id it cannot find. Only when all fourteen are present
 * does it cast the root and build the binding. The fields never change after construction, and
 * getRoot returns the ScrollView.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Instances exist only through bind, since the constructor is private, so every field was checked
 * for null before being stored.
 */
public final class FragmentProjectAdministrationBinding implements ViewBinding {
  /**
   * The layout root, kept private and returned by getRoot; bind casts it to ScrollView rather than
   * looking it up by id.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout projectAdministrationBlockedMembersContainerLL;

  @NonNull
  public final LinearLayout projectAdministrationCloneContainerLL;

  @NonNull
  public final LinearLayout projectAdministrationDeleteContainerLL;

  @NonNull
  public final AppCompatTextView projectAdministrationDeleteHintTV;

  @NonNull
  public final AppCompatTextView projectAdministrationDeleteTV;

  @NonNull
  public final LinearLayout projectAdministrationExportContainerLL;

  @NonNull
  public final LinearLayout projectAdministrationGroupTypeContainerLL;

  @NonNull
  public final AppCompatTextView projectAdministrationGroupTypeTitleTV;

  @NonNull
  public final AppCompatTextView projectAdministrationGroupTypeValueTV;

  @NonNull
  public final LinearLayout projectAdministrationOwnershipContainerLL;

  /**
   * Declared as plain View, so a view of any class carrying this id passes the lookup, while the
   * other fields need their exact type or a subclass.
   */
  @NonNull
  public final View projectAdministrationOwnershipDividerVI;

  @NonNull
  public final AppCompatTextView projectAdministrationOwnershipTV;

  @NonNull
  public final LinearLayout projectAdministrationSchedulingContainerLL;

  @NonNull
  public final LinearLayout projectAdministrationStatusContainerLL;

  /**
   * bind passes the views in field order; several parameters share the types LinearLayout and
   * AppCompatTextView, so reordering them would still compile but would swap which view each field
   * refers to.
   */
  private FragmentProjectAdministrationBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout projectAdministrationBlockedMembersContainerLL,
      @NonNull LinearLayout projectAdministrationCloneContainerLL,
      @NonNull LinearLayout projectAdministrationDeleteContainerLL,
      @NonNull AppCompatTextView projectAdministrationDeleteHintTV,
      @NonNull AppCompatTextView projectAdministrationDeleteTV,
      @NonNull LinearLayout projectAdministrationExportContainerLL,
      @NonNull LinearLayout projectAdministrationGroupTypeContainerLL,
      @NonNull AppCompatTextView projectAdministrationGroupTypeTitleTV,
      @NonNull AppCompatTextView projectAdministrationGroupTypeValueTV,
      @NonNull LinearLayout projectAdministrationOwnershipContainerLL,
      @NonNull View projectAdministrationOwnershipDividerVI,
      @NonNull AppCompatTextView projectAdministrationOwnershipTV,
      @NonNull LinearLayout projectAdministrationSchedulingContainerLL,
      @NonNull LinearLayout projectAdministrationStatusContainerLL) {
    this.rootView = rootView;
    this.projectAdministrationBlockedMembersContainerLL = projectAdministrationBlockedMembersContainerLL;
    this.projectAdministrationCloneContainerLL = projectAdministrationCloneContainerLL;
    this.projectAdministrationDeleteContainerLL = projectAdministrationDeleteContainerLL;
    this.projectAdministrationDeleteHintTV = projectAdministrationDeleteHintTV;
    this.projectAdministrationDeleteTV = projectAdministrationDeleteTV;
    this.projectAdministrationExportContainerLL = projectAdministrationExportContainerLL;
    this.projectAdministrationGroupTypeContainerLL = projectAdministrationGroupTypeContainerLL;
    this.projectAdministrationGroupTypeTitleTV = projectAdministrationGroupTypeTitleTV;
    this.projectAdministrationGroupTypeValueTV = projectAdministrationGroupTypeValueTV;
    this.projectAdministrationOwnershipContainerLL = projectAdministrationOwnershipContainerLL;
    this.projectAdministrationOwnershipDividerVI = projectAdministrationOwnershipDividerVI;
    this.projectAdministrationOwnershipTV = projectAdministrationOwnershipTV;
    this.projectAdministrationSchedulingContainerLL = projectAdministrationSchedulingContainerLL;
    this.projectAdministrationStatusContainerLL = projectAdministrationStatusContainerLL;
  }

  /**
   * Returns the ScrollView root required by ViewBinding; it is the same object that was passed to
   * bind, only cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout parameters on the XML root are not applied against any container,
   * and the caller adds the view wherever it is needed.
   */
  @NonNull
  public static FragmentProjectAdministrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectAdministrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the layout root, and
    // parent, when non-null, only provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_project_administration, parent, false);
    // Attaching with a null parent throws NullPointerException, because addView is called on
    // parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached when bind runs, so a missing view leaves it inside parent while
    // the exception propagates.
    return bind(root);
  }

  /**
   * Accepts any root that contains these ids; it returns a fully built binding or throws, and
   * never returns null.
   */
  @NonNull
  public static FragmentProjectAdministrationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name below.
    int id;
    // Every failed lookup breaks out of this labeled block with id still naming the failed view;
    // the success path returns from inside the block, so the lines after it run only on failure.
    missingId: {
      // Order decides what is reported: if this container and the clone container are both
      // missing, only this id is named, because the break happens before the next lookup runs.
      id = R.id.projectAdministrationBlockedMembersContainerLL;
      // findChildViewById yields null when no descendant has the id; a view that has the id but is
      // not a LinearLayout fails with ClassCastException at this assignment instead of reaching
      // the null check.
      LinearLayout projectAdministrationBlockedMembersContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationBlockedMembersContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationCloneContainerLL;
      LinearLayout projectAdministrationCloneContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationCloneContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationDeleteContainerLL;
      LinearLayout projectAdministrationDeleteContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationDeleteContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationDeleteHintTV;
      AppCompatTextView projectAdministrationDeleteHintTV = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationDeleteHintTV == null) {
        break missingId;
      }

      id = R.id.projectAdministrationDeleteTV;
      AppCompatTextView projectAdministrationDeleteTV = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationDeleteTV == null) {
        break missingId;
      }

      id = R.id.projectAdministrationExportContainerLL;
      LinearLayout projectAdministrationExportContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationExportContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationGroupTypeContainerLL;
      LinearLayout projectAdministrationGroupTypeContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationGroupTypeContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationGroupTypeTitleTV;
      AppCompatTextView projectAdministrationGroupTypeTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationGroupTypeTitleTV == null) {
        break missingId;
      }

      id = R.id.projectAdministrationGroupTypeValueTV;
      AppCompatTextView projectAdministrationGroupTypeValueTV = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationGroupTypeValueTV == null) {
        break missingId;
      }

      id = R.id.projectAdministrationOwnershipContainerLL;
      LinearLayout projectAdministrationOwnershipContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationOwnershipContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationOwnershipDividerVI;
      View projectAdministrationOwnershipDividerVI = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationOwnershipDividerVI == null) {
        break missingId;
      }

      id = R.id.projectAdministrationOwnershipTV;
      AppCompatTextView projectAdministrationOwnershipTV = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationOwnershipTV == null) {
        break missingId;
      }

      id = R.id.projectAdministrationSchedulingContainerLL;
      LinearLayout projectAdministrationSchedulingContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationSchedulingContainerLL == null) {
        break missingId;
      }

      id = R.id.projectAdministrationStatusContainerLL;
      LinearLayout projectAdministrationStatusContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (projectAdministrationStatusContainerLL == null) {
        break missingId;
      }

      // The cast needs a ScrollView root; any other root class throws ClassCastException here,
      // even though every child lookup passed.
      return new FragmentProjectAdministrationBinding((ScrollView) rootView,
          projectAdministrationBlockedMembersContainerLL, projectAdministrationCloneContainerLL,
          projectAdministrationDeleteContainerLL, projectAdministrationDeleteHintTV,
          projectAdministrationDeleteTV, projectAdministrationExportContainerLL,
          projectAdministrationGroupTypeContainerLL, projectAdministrationGroupTypeTitleTV,
          projectAdministrationGroupTypeValueTV, projectAdministrationOwnershipContainerLL,
          projectAdministrationOwnershipDividerVI, projectAdministrationOwnershipTV,
          projectAdministrationSchedulingContainerLL, projectAdministrationStatusContainerLL);
    }
    // Converts the failing numeric id into its resource name, of the form package:id/entry, so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing instead of returning null keeps bind's @NonNull result; the message ends with the
    // resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
