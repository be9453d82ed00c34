/*
 * Finds seven required children of a LinearLayout-rooted layout and exposes them as final public
 * fields: four TextViews, a LinearLayout, a RecyclerView and a FrameLayout. inflate builds the
 * layout without attaching it, adds it to the parent only on request, then passes the root to
 * bind. bind runs the lookups in a fixed order and either builds the instance or throws, naming
 * the first missing id. Callers that already hold an inflated view call bind directly.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds the views of education_exam_submissions_fragment: an exam's submissions, their count and the all/new filter.
 */
public final class EducationExamSubmissionsFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot. bind casts it to LinearLayout, so a
   * different root type throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eduExamEmptySubmissionsTV;

  @NonNull
  public final TextView eduExamSubmissionsCount;

  @NonNull
  public final TextView eduExamSubmissionsFilterAllTV;

  @NonNull
  public final LinearLayout eduExamSubmissionsFilterContainerLL;

  @NonNull
  public final TextView eduExamSubmissionsFilterNewTV;

  @NonNull
  public final RecyclerView eduExamSubmissionsRV;

  @NonNull
  public final FrameLayout eduExamSubmissionsToolbar;

  private EducationExamSubmissionsFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView eduExamEmptySubmissionsTV, @NonNull TextView eduExamSubmissionsCount, @NonNull TextView eduExamSubmissionsFilterAllTV, @NonNull LinearLayout eduExamSubmissionsFilterContainerLL, @NonNull TextView eduExamSubmissionsFilterNewTV, @NonNull RecyclerView eduExamSubmissionsRV, @NonNull FrameLayout eduExamSubmissionsToolbar) {
    this.rootView = rootView;
    this.eduExamEmptySubmissionsTV = eduExamEmptySubmissionsTV;
    this.eduExamSubmissionsCount = eduExamSubmissionsCount;
    this.eduExamSubmissionsFilterAllTV = eduExamSubmissionsFilterAllTV;
    this.eduExamSubmissionsFilterContainerLL = eduExamSubmissionsFilterContainerLL;
    this.eduExamSubmissionsFilterNewTV = eduExamSubmissionsFilterNewTV;
    this.eduExamSubmissionsRV = eduExamSubmissionsRV;
    this.eduExamSubmissionsToolbar = eduExamSubmissionsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamSubmissionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent. Without a parent the inflater has no container to make layout
    // params from, so the root's layout_ attributes take no effect until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamSubmissionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Adding the view by hand afterwards attaches
    // it just the same. It also means bind receives the layout root, not the parent that
    // inflate(..., true) would return.
    View root = inflater.inflate(R.layout.education_exam_submissions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamSubmissionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every failure. Each check either breaks out or
    // falls through to the next, and only the final statement returns normally.
    missingId: {
      id = R.id.eduExamEmptySubmissionsTV;
      TextView eduExamEmptySubmissionsTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamEmptySubmissionsTV == null) {
        break missingId;
      }

      id = R.id.eduExamSubmissionsCount;
      TextView eduExamSubmissionsCount = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSubmissionsCount == null) {
        break missingId;
      }

      id = R.id.eduExamSubmissionsFilterAllTV;
      TextView eduExamSubmissionsFilterAllTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSubmissionsFilterAllTV == null) {
        break missingId;
      }

      // The container is looked up as a LinearLayout. The generic result is cast on assignment, so
      // a view of another class under this id throws ClassCastException here instead of breaking
      // out.
      id = R.id.eduExamSubmissionsFilterContainerLL;
      LinearLayout eduExamSubmissionsFilterContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSubmissionsFilterContainerLL == null) {
        break missingId;
      }

      id = R.id.eduExamSubmissionsFilterNewTV;
      TextView eduExamSubmissionsFilterNewTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSubmissionsFilterNewTV == null) {
        break missingId;
      }

      id = R.id.eduExamSubmissionsRV;
      RecyclerView eduExamSubmissionsRV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSubmissionsRV == null) {
        break missingId;
      }

      id = R.id.eduExamSubmissionsToolbar;
      FrameLayout eduExamSubmissionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (eduExamSubmissionsToolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, so every view passed to the constructor is
      // non-null, as its annotation requires.
      return new EducationExamSubmissionsFragmentBinding((LinearLayout) rootView, eduExamEmptySubmissionsTV, eduExamSubmissionsCount, eduExamSubmissionsFilterAllTV, eduExamSubmissionsFilterContainerLL, eduExamSubmissionsFilterNewTV, eduExamSubmissionsRV, eduExamSubmissionsToolbar);
    }
    // id still holds the value set just before the failed lookup. For example, if the list is
    // absent but all earlier views exist, the message ends with eduExamSubmissionsRV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
