/*
 * Wraps the exam_dlg_info_first layout so callers reach its radio group without their own
 * findViewById. inflate builds the layout and passes its root to bind, and bind checks the one
 * required view, throwing with its name if it is absent. A returned binding therefore holds both
 * the root and the group.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for exam_dlg_info_first: the choice of showing the participant's info page before or
 * after the questions.
 */
public final class ExamDlgInfoFirstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup examDialogInfoFirstRG;

  private ExamDlgInfoFirstBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup examDialogInfoFirstRG) {
    this.rootView = rootView;
    this.examDialogInfoFirstRG = examDialogInfoFirstRG;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamDlgInfoFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless form drops any layout params on the XML root, since there is no parent to
    // build them for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDlgInfoFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; if attachToParent is true it must be non-null, or
    // addView below throws a NullPointerException.
    View root = inflater.inflate(R.layout.exam_dlg_info_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamDlgInfoFirstBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every lookup one shared failure path; here it guards the single
    // radio group.
    missingId: {
      id = R.id.examDialogInfoFirstRG;
      RadioGroup examDialogInfoFirstRG = ViewBindings.findChildViewById(rootView, id);
      if (examDialogInfoFirstRG == null) {
        break missingId;
      }

      // Works only when the inflated root is a LinearLayout; any other root makes this cast throw.
      return new ExamDlgInfoFirstBinding((LinearLayout) rootView, examDialogInfoFirstRG);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

