/*
 * Inflates or wraps the fragment_project_progress layout and keeps typed references to six of its
 * views plus the LinearLayout root. Both inflate overloads end in bind, which looks up each view
 * by id in a fixed order. bind builds the object only when all six are found; otherwise it throws
 * with the resource name of the first id not found. Instances never change after construction, so
 * callers read the public fields directly.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import im.actor.sdk.R;

/**
 * Holds the fragment_project_progress views that have ids; the root is a LinearLayout.
 */
public final class FragmentProjectProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView projectProgressTitle;

  @NonNull
  public final ImageView progressSetting;

  @NonNull
  public final LinearLayout projectProgressContainer;

  @NonNull
  public final ProgressBar projectProgress;

  @NonNull
  public final TextView projectProgressText;

  @NonNull
  public final TextView projProgEmptyTv;

  private FragmentProjectProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView projectProgressTitle, @NonNull ImageView progressSetting, @NonNull LinearLayout projectProgressContainer, @NonNull ProgressBar projectProgress, @NonNull TextView projectProgressText, @NonNull TextView projProgEmptyTv) {
    this.rootView = rootView;
    this.projectProgressTitle = projectProgressTitle;
    this.progressSetting = progressSetting;
    this.projectProgressContainer = projectProgressContainer;
    this.projectProgress = projectProgress;
    this.projectProgressText = projectProgressText;
    this.projProgEmptyTv = projProgEmptyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container's layout params are applied to the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout params and the
    // inflater returns the layout's own root; attaching is done separately below. If
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_project_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves id holding the view that was not
    // found. Example: if projectProgress is absent, the first three lookups succeed, the fourth
    // breaks, and the message ends with id/projectProgress.
    missingId: {
      id = R.id.projectProgressTitle;
      TextView projectProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectProgressTitle == null) {
        break missingId;
      }

      id = R.id.progressSetting;
      ImageView progressSetting = ViewBindings.findChildViewById(rootView, id);
      if (progressSetting == null) {
        break missingId;
      }

      id = R.id.projectProgressContainer;
      LinearLayout projectProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (projectProgressContainer == null) {
        break missingId;
      }

      id = R.id.projectProgress;
      ProgressBar projectProgress = ViewBindings.findChildViewById(rootView, id);
      if (projectProgress == null) {
        break missingId;
      }

      id = R.id.projectProgressText;
      TextView projectProgressText = ViewBindings.findChildViewById(rootView, id);
      if (projectProgressText == null) {
        break missingId;
      }

      id = R.id.projProgEmptyTv;
      TextView projProgEmptyTv = ViewBindings.findChildViewById(rootView, id);
      if (projProgEmptyTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentProjectProgressBinding((LinearLayout) rootView, projectProgressTitle, progressSetting, projectProgressContainer, projectProgress, projectProgressText, projProgEmptyTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
