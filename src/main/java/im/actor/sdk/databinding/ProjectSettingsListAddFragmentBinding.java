/*
 * Binds project_settings_list_add_fragment, whose only id-bearing view is an EditText below a
 * LinearLayout root. inflate delegates to bind, which returns the binding or throws if titleET is
 * absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Views of project_settings_list_add_fragment: the task list's title.
 */
public final class ProjectSettingsListAddFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText titleET;

  /**
   * Called only from bind, once titleET is found.
   */
  private ProjectSettingsListAddFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText titleET) {
    this.rootView = rootView;
    this.titleET = titleET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectSettingsListAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectSettingsListAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to inflate; parent, if any, only lends layout params. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.project_settings_list_add_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectSettingsListAddFragmentBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookups, and id then names it.
    int id;
    missingId: {
      id = R.id.titleET;
      EditText titleET = ViewBindings.findChildViewById(rootView, id);
      if (titleET == null) {
        break missingId;
      }

      // ClassCastException here if the root passed in is not a LinearLayout.
      return new ProjectSettingsListAddFragmentBinding((LinearLayout) rootView, titleET);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout without titleET leaves id at R.id.titleET, so the message names that
    // entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
