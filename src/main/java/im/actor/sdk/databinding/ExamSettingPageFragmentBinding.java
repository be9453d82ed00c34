/*
 * Gives typed access to the two views of exam_setting_page_fragment. The only inflate form takes a
 * parent and an attach flag and hands the root to bind. bind looks up examPageDescB and then
 * examPageFileB, and throws naming the first one absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for R.layout.exam_setting_page_fragment: the exam's start or finish page, its
 * description and its image button.
 */
public final class ExamSettingPageFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView examPageDescB;

  @NonNull
  public final Button examPageFileB;

  /**
   * Private, so a binding exists only after bind has found both views.
   */
  private ExamSettingPageFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView examPageDescB,
      @NonNull Button examPageFileB) {
    this.rootView = rootView;
    this.examPageDescB = examPageDescB;
    this.examPageFileB = examPageFileB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamSettingPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.exam_setting_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamSettingPageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If both views are missing, the break comes at examPageDescB, so only that id is reported.
    missingId: {
      id = R.id.examPageDescB;
      // Assigned to a TextView, so the layout's view with this id must be a TextView or a
      // subclass, or this line throws ClassCastException.
      TextView examPageDescB = ViewBindings.findChildViewById(rootView, id);
      if (examPageDescB == null) {
        break missingId;
      }
      id = R.id.examPageFileB;
      Button examPageFileB = ViewBindings.findChildViewById(rootView, id);
      if (examPageFileB == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout.
      return new ExamSettingPageFragmentBinding((LinearLayout) rootView, examPageDescB, examPageFileB);
    }
    // The message carries the full resource name of the failed id, for example
    // "<package>:id/examPageFileB".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
