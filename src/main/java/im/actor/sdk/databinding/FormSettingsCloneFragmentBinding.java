/*
 * Wraps the form_settings_clone_fragment layout so callers reach its groups RecyclerView and title
 * text view through fields instead of looking them up by id. A caller gets an instance from
 * inflate, which inflates the layout and passes the root to bind, or calls bind directly on a view
 * tree inflated elsewhere. bind checks every required child before the private constructor runs,
 * so any instance it returns has all its fields set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Holds the inflated form_settings_clone_fragment layout: the form groups a form can be copied into.
 */
public final class FormSettingsCloneFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView formCloneGroupsRV;

  @NonNull
  public final AppCompatTextView formCloneTitleTV;

  private FormSettingsCloneFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView formCloneGroupsRV, @NonNull AppCompatTextView formCloneTitleTV) {
    this.rootView = rootView;
    this.formCloneGroupsRV = formCloneGroupsRV;
    this.formCloneTitleTV = formCloneTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSettingsCloneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormSettingsCloneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies the root's
    // LayoutParams, and attaching is done by hand below. If attachToParent is true and parent is
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.form_settings_clone_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSettingsCloneFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so when a view is missing and the block is left
    // early, id names the one that failed. Lookups stop at the first miss.
    missingId: {
      id = R.id.formCloneGroupsRV;
      RecyclerView formCloneGroupsRV = ViewBindings.findChildViewById(rootView, id);
      if (formCloneGroupsRV == null) {
        break missingId;
      }

      id = R.id.formCloneTitleTV;
      AppCompatTextView formCloneTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (formCloneTitleTV == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FormSettingsCloneFragmentBinding((LinearLayout) rootView, formCloneGroupsRV, formCloneTitleTV);
    }
    // Turns the numeric id into its resource name, so the message shows a readable name rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
