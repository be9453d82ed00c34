/*
 * Binds the task_pick_status_fragment layout: a ConstraintLayout, an AppCompatCheckBox and a
 * RecyclerView under a LinearLayout root. inflate creates the tree and passes its root to bind.
 * bind looks the three children up by id in order and builds the binding only if all are found.
 * The first one missing aborts with a NullPointerException that carries its resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Holds the views of the task_pick_status_fragment layout: the status list and the admin's "accepted" row.
 */
public final class TaskPickStatusFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout projectTaskStatusAcceptContainerCL;

  @NonNull
  public final AppCompatCheckBox projectTaskStatusAcceptedCB;

  @NonNull
  public final RecyclerView projectTaskStatusRV;

  /**
   * Private; only bind calls it, once every view is known to be non-null.
   */
  private TaskPickStatusFragmentBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout projectTaskStatusAcceptContainerCL, @NonNull AppCompatCheckBox projectTaskStatusAcceptedCB, @NonNull RecyclerView projectTaskStatusRV) {
    this.rootView = rootView;
    this.projectTaskStatusAcceptContainerCL = projectTaskStatusAcceptContainerCL;
    this.projectTaskStatusAcceptedCB = projectTaskStatusAcceptedCB;
    this.projectTaskStatusRV = projectTaskStatusRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskPickStatusFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with attachToParent false, so the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskPickStatusFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns the root, not the parent. attachToParent true then
    // adds it with addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.task_pick_status_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskPickStatusFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If the container is found but the check box is not, the break leaves id at
    // R.id.projectTaskStatusAcceptedCB. The RecyclerView is then never searched.
    missingId: {
      id = R.id.projectTaskStatusAcceptContainerCL;
      ConstraintLayout projectTaskStatusAcceptContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskStatusAcceptContainerCL == null) {
        break missingId;
      }

      id = R.id.projectTaskStatusAcceptedCB;
      AppCompatCheckBox projectTaskStatusAcceptedCB = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskStatusAcceptedCB == null) {
        break missingId;
      }

      id = R.id.projectTaskStatusRV;
      RecyclerView projectTaskStatusRV = ViewBindings.findChildViewById(rootView, id);
      if (projectTaskStatusRV == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new TaskPickStatusFragmentBinding((LinearLayout) rootView, projectTaskStatusAcceptContainerCL, projectTaskStatusAcceptedCB, projectTaskStatusRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
