/*
 * Finds a RecyclerView and a TextView in a FrameLayout-rooted layout and keeps them in final
 * fields beside the root. Only the three-argument inflate exists here, so each inflation states a
 * parent and whether to attach. inflate then calls bind, which also works on a view inflated
 * elsewhere.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for R.layout.education_members_fragment: the course's students, or a note that there
 * are none.
 */
public final class EducationMembersFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView profilesMemberList;

  @NonNull
  public final TextView profilesEmptyTV;

  private EducationMembersFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView profilesMemberList, @NonNull TextView profilesEmptyTV) {
    this.rootView = rootView;
    this.profilesMemberList = profilesMemberList;
    this.profilesEmptyTV = profilesEmptyTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationMembersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the layout's own root. Attaching, when requested, is
    // done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.education_members_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationMembersFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The list is checked before the text, so if both are missing the message names
    // profilesMemberList.
    missingId: {
      id = R.id.profilesMemberList;
      RecyclerView profilesMemberList = ViewBindings.findChildViewById(rootView, id);
      if (profilesMemberList == null) {
        break missingId;
      }
      id = R.id.profilesEmptyTV;
      TextView profilesEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (profilesEmptyTV == null) {
        break missingId;
      }
      // Both children were found here, but the cast of rootView to FrameLayout can still throw
      // ClassCastException for a layout with another root class.
      return new EducationMembersFragmentBinding((FrameLayout) rootView, profilesMemberList, profilesEmptyTV);
    }
    // For example, with the list present and profilesEmptyTV absent, id still holds
    // R.id.profilesEmptyTV at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
