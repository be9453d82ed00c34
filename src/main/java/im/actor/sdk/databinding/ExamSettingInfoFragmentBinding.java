/*
 * Gives typed access to exam_setting_info_fragment's reorderable list and its save button. inflate
 * builds the layout and passes its root to bind. bind finds the list first and then the button,
 * and throws naming the first one missing, so a returned binding holds both views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

/**
 * Binding for exam_setting_info_fragment: the info page's fields, dragged to reorder, and the
 * save button.
 */
public final class ExamSettingInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the draglistview library's DragListView rather than a plain RecyclerView, so callers
   * reach that view's own API directly.
   */
  @NonNull
  public final DragListView examInformationDLV;

  @NonNull
  public final Button examInformationSaveBT;

  private ExamSettingInfoFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull DragListView examInformationDLV, @NonNull Button examInformationSaveBT) {
    this.rootView = rootView;
    this.examInformationDLV = examInformationDLV;
    this.examInformationSaveBT = examInformationSaveBT;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamSettingInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means layout params on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamSettingInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.exam_setting_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamSettingInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.examInformationDLV;
      // A view with this id that is not a DragListView throws ClassCastException at this
      // assignment.
      DragListView examInformationDLV = ViewBindings.findChildViewById(rootView, id);
      if (examInformationDLV == null) {
        break missingId;
      }

      id = R.id.examInformationSaveBT;
      Button examInformationSaveBT = ViewBindings.findChildViewById(rootView, id);
      if (examInformationSaveBT == null) {
        break missingId;
      }

      // Needs the layout's root to be a LinearLayout, or the cast throws.
      return new ExamSettingInfoFragmentBinding((LinearLayout) rootView,
          examInformationDLV, examInformationSaveBT);
    }
    // Reports the first absent view by full resource name, such as
    // "<package>:id/examInformationSaveBT" when only the list is found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

