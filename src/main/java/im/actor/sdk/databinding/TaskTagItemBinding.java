/*
 * Wraps the task_tag_item layout, whose root is a LinearLayout, and holds typed references to its
 * checkbox, card and text view. Both inflate overloads end in bind. bind looks up each child by id
 * in a fixed order and either builds the binding or throws, naming the first view it could not
 * find. The public fields are final and are set once in the private constructor, so a binding
 * always refers to one view tree.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class TaskTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox projectTagCB;

  @NonNull
  public final CardView projectTagCV;

  @NonNull
  public final TextView projectTagTV;

  private TaskTagItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox projectTagCB, @NonNull CardView projectTagCV,
      @NonNull TextView projectTagTV) {
    this.rootView = rootView;
    this.projectTagCB = projectTagCB;
    this.projectTagCV = projectTagCV;
    this.projectTagTV = projectTagTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the returned View is the layout's own
    // root rather than the parent. The parent still supplies the layout params, and addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.task_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskTagItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a break leaves this block it still holds the
    // id that was not found.
    missingId: {
      id = R.id.projectTagCB;
      AppCompatCheckBox projectTagCB = ViewBindings.findChildViewById(rootView, id);
      if (projectTagCB == null) {
        break missingId;
      }

      id = R.id.projectTagCV;
      CardView projectTagCV = ViewBindings.findChildViewById(rootView, id);
      if (projectTagCV == null) {
        break missingId;
      }

      id = R.id.projectTagTV;
      TextView projectTagTV = ViewBindings.findChildViewById(rootView, id);
      if (projectTagTV == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; a root of any other type throws
      // ClassCastException here instead of the missing-view exception.
      return new TaskTagItemBinding((LinearLayout) rootView, projectTagCB, projectTagCV,
          projectTagTV);
    }
    // getResourceName turns the int id into its "package:id/name" form, so a missing card gives
    // "Missing required view with ID: <package>:id/projectTagCV".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
