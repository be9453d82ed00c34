/*
 * Gives callers the checklist row's checkbox and title text without their own id lookups. Both
 * inflate overloads end in bind, which finds each required child by id and hands the views to the
 * private constructor. A view inflated elsewhere can be passed to bind directly. The result holds
 * plain view references and no other state.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Holds the views of the project_task_checklist_adapter layout: a checklist row (its root is the drag handle).
 */
public final class ProjectTaskChecklistAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checked;

  @NonNull
  public final AppCompatTextView title;

  private ProjectTaskChecklistAdapterBinding(@NonNull LinearLayout rootView, @NonNull AppCompatCheckBox checked, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.checked = checked;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectTaskChecklistAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectTaskChecklistAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false and adds the root afterwards, so the parent still
    // supplies layout params while bind always receives the layout's own root. A true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.project_task_checklist_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectTaskChecklistAdapterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // not found.
    missingId: {
      id = R.id.checked;
      AppCompatCheckBox checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ProjectTaskChecklistAdapterBinding((LinearLayout) rootView, checked, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
