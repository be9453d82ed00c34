/*
 * Wraps a project_board_list_header tree, a LinearLayout root with four required children: a
 * TaskListProgressView, an ImageView and two TextViews. Both inflate methods inflate the layout
 * and call bind. bind finds each child by id before the private constructor runs, so no field of a
 * finished binding is null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.core.modules.project.view.TaskListProgressView;
import im.actor.sdk.R;

/**
 * Instances come only from bind, directly or through inflate.
 */
public final class ProjectBoardListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TaskListProgressView progress;

  @NonNull
  public final ImageView projectListHeaderOptionIV;

  @NonNull
  public final TextView taskCounter;

  @NonNull
  public final TextView title;

  /**
   * Stores the four children that bind has checked, plus the root.
   */
  private ProjectBoardListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TaskListProgressView progress,
      @NonNull ImageView projectListHeaderOptionIV,
      @NonNull TextView taskCounter,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.progress = progress;
    this.projectListHeaderOptionIV = projectListHeaderOptionIV;
    this.taskCounter = taskCounter;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectBoardListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach.
    return inflate(inflater, null, false);
  }


  @NonNull
  public static ProjectBoardListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView so root stays the LinearLayout that bind casts. A null parent
    // with attachToParent true fails there.
    View root = inflater.inflate(R.layout.project_board_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }


  @NonNull
  public static ProjectBoardListHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {

      // progress is looked up first. If it is missing, no other child is searched for.
      id = R.id.progress;
      // This assignment casts to TaskListProgressView, so a view of another class under this id
      // throws ClassCastException.
      TaskListProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }


      id = R.id.projectListHeaderOptionIV;
      ImageView projectListHeaderOptionIV = ViewBindings.findChildViewById(rootView, id);
      if (projectListHeaderOptionIV == null) {
        break missingId;
      }


      id = R.id.taskCounter;
      TextView taskCounter = ViewBindings.findChildViewById(rootView, id);
      if (taskCounter == null) {
        break missingId;
      }


      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }


      // Runs only when all four lookups found their views.
      return new ProjectBoardListHeaderBinding((LinearLayout) rootView, progress, projectListHeaderOptionIV, taskCounter, title);
    }

    // A tree without title, for instance, gives a message ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
