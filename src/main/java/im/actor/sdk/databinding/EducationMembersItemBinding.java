/*
 * Finds three required children of a LinearLayout-rooted row: an AvatarView from
 * im.actor.sdk.view.avatar and two TextViews. inflate builds the row without attaching it, adds it
 * to parent only when asked, and passes the root to bind. bind either constructs the binding or
 * throws, naming the first id not found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Binding for R.layout.education_members_item: a student's row of the course's students.
 */
public final class EducationMembersItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as the SDK's AvatarView type, so bind fails with ClassCastException if the layout places
   * another view class under this id.
   */
  @NonNull
  public final AvatarView eduMemberItemAV;

  @NonNull
  public final TextView eduMemberItemNameTV;

  @NonNull
  public final TextView eduMemberItemDateTV;

  private EducationMembersItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarView eduMemberItemAV, @NonNull TextView eduMemberItemNameTV, @NonNull TextView eduMemberItemDateTV) {
    this.rootView = rootView;
    this.eduMemberItemAV = eduMemberItemAV;
    this.eduMemberItemNameTV = eduMemberItemNameTV;
    this.eduMemberItemDateTV = eduMemberItemDateTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationMembersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent but attachToParent false, the row gets layout params from the parent yet stays
    // detached, so the parent can add it later.
    View root = inflater.inflate(R.layout.education_members_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationMembersItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avatar, name, date. A break leaves id at the first one not found.
    missingId: {
      id = R.id.eduMemberItemAV;
      AvatarView eduMemberItemAV = ViewBindings.findChildViewById(rootView, id);
      if (eduMemberItemAV == null) {
        break missingId;
      }
      id = R.id.eduMemberItemNameTV;
      TextView eduMemberItemNameTV = ViewBindings.findChildViewById(rootView, id);
      if (eduMemberItemNameTV == null) {
        break missingId;
      }
      id = R.id.eduMemberItemDateTV;
      TextView eduMemberItemDateTV = ViewBindings.findChildViewById(rootView, id);
      if (eduMemberItemDateTV == null) {
        break missingId;
      }
      // The constructor runs only after all three lookups returned non-null views, matching the
      // @NonNull fields.
      return new EducationMembersItemBinding((LinearLayout) rootView, eduMemberItemAV, eduMemberItemNameTV, eduMemberItemDateTV);
    }
    // Converts the failing id to its resource name for the message. For example, the message ends
    // with eduMemberItemDateTV when only the date text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
