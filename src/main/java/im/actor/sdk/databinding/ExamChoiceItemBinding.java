/*
 * Gives typed access to the three views of one exam_choice_item row. A caller either inflates the
 * layout, which hands the new root to bind, or calls bind on a row view it already holds. bind
 * looks up each view by id in a fixed order and throws with the name of the first one it cannot
 * find, so a binding it returns never holds a null field.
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

import im.actor.sdk.R;
import im.actor.sdk.view.FileView;

/**
 * Binds one choice row of exam_choice_item: its title, file and delete button.
 */
public final class ExamChoiceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView examChoiceItemDeleteBT;

  @NonNull
  public final FileView examChoiceItemFV;

  @NonNull
  public final TextView examChoiceItemTitleTV;

  /**
   * Private, so bind is the only way to build one, and only after every lookup has succeeded.
   */
  private ExamChoiceItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView examChoiceItemDeleteBT, @NonNull FileView examChoiceItemFV, @NonNull TextView examChoiceItemTitleTV) {
    this.rootView = rootView;
    this.examChoiceItemDeleteBT = examChoiceItemDeleteBT;
    this.examChoiceItemFV = examChoiceItemFV;
    this.examChoiceItemTitleTV = examChoiceItemTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, any layout params on the XML root are not applied; use the three-argument
    // form when the row's container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand below, so here the parent only supplies layout
    // params; attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.exam_choice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamChoiceItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first missing view:
    // with the button and file view present but no title view, id ends as
    // R.id.examChoiceItemTitleTV.
    missingId: {
      id = R.id.examChoiceItemDeleteBT;
      ImageView examChoiceItemDeleteBT = ViewBindings.findChildViewById(rootView, id);
      if (examChoiceItemDeleteBT == null) {
        break missingId;
      }

      id = R.id.examChoiceItemFV;
      FileView examChoiceItemFV = ViewBindings.findChildViewById(rootView, id);
      if (examChoiceItemFV == null) {
        break missingId;
      }

      id = R.id.examChoiceItemTitleTV;
      TextView examChoiceItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (examChoiceItemTitleTV == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ExamChoiceItemBinding((LinearLayout) rootView, examChoiceItemDeleteBT, examChoiceItemFV, examChoiceItemTitleTV);
    }
    // getResourceName returns the full package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/examChoiceItemFV".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
