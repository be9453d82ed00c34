/*
 * Binds the exam_info_fragment layout, rooted in a RelativeLayout, to typed fields for its
 * divider, RecyclerView and save button. bind looks up the three children in order and builds the
 * instance only when all of them exist. Otherwise it throws with the resource name of the first
 * missing ID.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class ExamInfoFragmentBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DividerView examInformationDV;

  @NonNull
  public final RecyclerView examInformationRV;

  @NonNull
  public final Button examInformationSaveBT;

  private ExamInfoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull DividerView examInformationDV, @NonNull RecyclerView examInformationRV,
      @NonNull Button examInformationSaveBT) {
    this.rootView = rootView;
    this.examInformationDV = examInformationDV;
    this.examInformationRV = examInformationRV;
    this.examInformationSaveBT = examInformationSaveBT;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Unparented form: inflates with a null parent and does not attach the root.
   */
  @NonNull
  public static ExamInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters during inflation. Attaching happens afterwards through
   * addView, only when attachToParent is true, and parent must not be null in that case.
   */
  @NonNull
  public static ExamInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamInfoFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported after the block.
    int id;
    // If examInformationDV is missing, id stays R.id.examInformationDV when control leaves the
    // block.
    missingId: {
      id = R.id.examInformationDV;
      DividerView examInformationDV = ViewBindings.findChildViewById(rootView, id);
      if (examInformationDV == null) {
        break missingId;
      }

      id = R.id.examInformationRV;
      RecyclerView examInformationRV = ViewBindings.findChildViewById(rootView, id);
      if (examInformationRV == null) {
        break missingId;
      }

      id = R.id.examInformationSaveBT;
      Button examInformationSaveBT = ViewBindings.findChildViewById(rootView, id);
      if (examInformationSaveBT == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if rootView has any other type.
      return new ExamInfoFragmentBinding((RelativeLayout) rootView, examInformationDV,
          examInformationRV, examInformationSaveBT);
    }
    // The message reads "Missing required view with ID: " followed by the package:id/name string
    // for the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
