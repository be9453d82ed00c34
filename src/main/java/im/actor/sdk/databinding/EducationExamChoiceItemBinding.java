/*
 * Keeps direct references to the four child views of the choice-item layout so callers need no
 * repeated lookups. Both inflate overloads end in bind, which can also take a view inflated
 * elsewhere. bind finds each child by id in a fixed order and throws on the first one absent, so
 * every binding it returns has all fields set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.FileView;

/**
 * Binding for education_exam_choice_item: one choice of a course exam's question, its radio
 * button, title, file and delete button.
 */
public final class EducationExamChoiceItemBinding implements ViewBinding {
  /**
   * Layout root, cast from the view given to bind; a root that is not a LinearLayout makes that
   * cast throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView eduExamChoiceItemDeleteBT;

  @NonNull
  public final FileView eduExamChoiceItemFV;

  @NonNull
  public final RadioButton eduExamChoiceItemRB;

  @NonNull
  public final TextView eduExamChoiceItemTitleTV;

  /**
   * Private, so bind is the only way to build one, and only after every lookup has succeeded.
   */
  private EducationExamChoiceItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView eduExamChoiceItemDeleteBT, @NonNull FileView eduExamChoiceItemFV,
      @NonNull RadioButton eduExamChoiceItemRB, @NonNull TextView eduExamChoiceItemTitleTV) {
    this.rootView = rootView;
    this.eduExamChoiceItemDeleteBT = eduExamChoiceItemDeleteBT;
    this.eduExamChoiceItemFV = eduExamChoiceItemFV;
    this.eduExamChoiceItemRB = eduExamChoiceItemRB;
    this.eduExamChoiceItemTitleTV = eduExamChoiceItemTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationExamChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationExamChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view itself, so parent only supplies layout
    // params; attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.education_exam_choice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationExamChoiceItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block early skips the return and reaches the throw with id still set to
    // the view that was not found. For example, if the delete button is found but
    // eduExamChoiceItemFV is not, id is R.id.eduExamChoiceItemFV.
    missingId: {
      id = R.id.eduExamChoiceItemDeleteBT;
      ImageView eduExamChoiceItemDeleteBT = ViewBindings.findChildViewById(rootView, id);
      if (eduExamChoiceItemDeleteBT == null) {
        break missingId;
      }

      id = R.id.eduExamChoiceItemFV;
      FileView eduExamChoiceItemFV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamChoiceItemFV == null) {
        break missingId;
      }

      id = R.id.eduExamChoiceItemRB;
      RadioButton eduExamChoiceItemRB = ViewBindings.findChildViewById(rootView, id);
      if (eduExamChoiceItemRB == null) {
        break missingId;
      }

      id = R.id.eduExamChoiceItemTitleTV;
      TextView eduExamChoiceItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (eduExamChoiceItemTitleTV == null) {
        break missingId;
      }

      return new EducationExamChoiceItemBinding((LinearLayout) rootView, eduExamChoiceItemDeleteBT,
          eduExamChoiceItemFV, eduExamChoiceItemRB, eduExamChoiceItemTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
