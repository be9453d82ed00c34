/*
 * Binds forum_item_edit_fragment, a LinearLayout with two EditText fields and a Spinner, to the
 * public final fields description, section and title. inflate builds the views and passes the root
 * to bind. bind finds description, section and title in that order and constructs the binding only
 * when all three are present.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds forum_item_edit_fragment: a section's or subject's title, description and section.
 */
public final class ForumItemEditFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText description;

  @NonNull
  public final Spinner section;

  @NonNull
  public final EditText title;

  /**
   * Private; bind calls it only after all three lookups succeed.
   */
  private ForumItemEditFragmentBinding(@NonNull LinearLayout rootView, @NonNull EditText description, @NonNull Spinner section, @NonNull EditText title) {
    this.rootView = rootView;
    this.description = description;
    this.section = section;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumItemEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumItemEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; a non-null parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.forum_item_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumItemEditFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Because the lookups follow this order, a layout missing both section and title reports
    // section.
    missingId: {
      id = R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.section;
      Spinner section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ForumItemEditFragmentBinding((LinearLayout) rootView, description, section, title);
    }
    // Names the missing view in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
