/*
 * Wraps the task_list_item layout, a LinearLayout root with an AppCompatCheckBox and an
 * AppCompatTextView, in typed fields. Both inflate overloads end in bind, which builds the binding
 * only when both views are found under the root.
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
 * Views of task_list_item: a row to pick, with its check box and title.
 */
public final class TaskListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox projectListCB;

  @NonNull
  public final AppCompatTextView projectListTV;

  private TaskListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox projectListCB,
      @NonNull AppCompatTextView projectListTV) {
    this.rootView = rootView;
    this.projectListCB = projectListCB;
    this.projectListTV = projectListTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the row is returned detached and without parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes the inflater return the row root for bind. attachToParent true
    // then adds it with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.task_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskListItemBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookups, and id then names it.
    int id;
    // For example, with the check box found and no projectListTV, id is R.id.projectListTV when
    // the block is left.
    missingId: {
      id = R.id.projectListCB;
      AppCompatCheckBox projectListCB = ViewBindings.findChildViewById(rootView, id);
      if (projectListCB == null) {
        break missingId;
      }

      id = R.id.projectListTV;
      AppCompatTextView projectListTV = ViewBindings.findChildViewById(rootView, id);
      if (projectListTV == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TaskListItemBinding((LinearLayout) rootView, projectListCB, projectListTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
