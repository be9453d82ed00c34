/*
 * Binds project_settings_tag_add_fragment, giving typed access to a ColorPalette and an EditText
 * under a LinearLayout root. inflate delegates to bind, which resolves both views by id and throws
 * instead of returning a partial binding.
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
import im.actor.sdk.util.colors.picker.ColorPalette;

/**
 * Views of project_settings_tag_add_fragment: the tag title and its colour palette.
 */
public final class ProjectSettingsTagAddFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ColorPalette is a view class from im.actor.sdk.util.colors.picker; bind finds it by the plain
   * id color.
   */
  @NonNull
  public final ColorPalette color;

  @NonNull
  public final EditText title;

  private ProjectSettingsTagAddFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ColorPalette color,
      @NonNull EditText title) {
    this.rootView = rootView;
    this.color = color;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectSettingsTagAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectSettingsTagAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach; the explicit addView does so, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.project_settings_tag_add_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectSettingsTagAddFragmentBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookups, and id then names it.
    int id;
    missingId: {
      id = R.id.color;
      ColorPalette color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      // Looked up only after color is found, so a layout missing both views reports color.
      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting throws ClassCastException when the root is not a LinearLayout.
      return new ProjectSettingsTagAddFragmentBinding((LinearLayout) rootView, color, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
