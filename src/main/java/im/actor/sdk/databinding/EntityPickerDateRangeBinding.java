/*
 * Binds the entity_picker_date_range layout: a LinearLayout root with cancel and OK buttons, plus
 * two LinearLayout containers, each paired with an OvalValueView, for the from and until dates.
 * inflate produces the tree, and bind checks all six ids in declaration order. It returns a
 * binding that holds every view, or throws NullPointerException for the first id not found.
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
import im.actor.sdk.R;
import im.actor.sdk.util.view.OvalValueView;

/**
 * Instances come only from bind, since the constructor is private; getRoot returns the same
 * LinearLayout on every call.
 */
public final class EntityPickerDateRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dateRangePickerCancelBT;

  /**
   * The from-date container and dateRangePickerFromDateDV are bound as separate fields, so both
   * ids must exist in the layout for bind to succeed.
   */
  @NonNull
  public final LinearLayout dateRangePickerFromDateContainerLL;

  @NonNull
  public final OvalValueView dateRangePickerFromDateDV;

  @NonNull
  public final Button dateRangePickerOkBT;

  @NonNull
  public final LinearLayout dateRangePickerUntilDateContainerLL;

  @NonNull
  public final OvalValueView dateRangePickerUntilDateDV;

  private EntityPickerDateRangeBinding(@NonNull LinearLayout rootView,
      @NonNull Button dateRangePickerCancelBT,
      @NonNull LinearLayout dateRangePickerFromDateContainerLL,
      @NonNull OvalValueView dateRangePickerFromDateDV,
      @NonNull Button dateRangePickerOkBT,
      @NonNull LinearLayout dateRangePickerUntilDateContainerLL,
      @NonNull OvalValueView dateRangePickerUntilDateDV) {
    this.rootView = rootView;
    this.dateRangePickerCancelBT = dateRangePickerCancelBT;
    this.dateRangePickerFromDateContainerLL = dateRangePickerFromDateContainerLL;
    this.dateRangePickerFromDateDV = dateRangePickerFromDateDV;
    this.dateRangePickerOkBT = dateRangePickerOkBT;
    this.dateRangePickerUntilDateContainerLL = dateRangePickerUntilDateContainerLL;
    this.dateRangePickerUntilDateDV = dateRangePickerUntilDateDV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntityPickerDateRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout_* attributes have no container
    // to produce params from.
    return inflate(inflater, null, false);
  }


  @NonNull
  public static EntityPickerDateRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind receives the layout root; inflate with attachToRoot
    // true would return parent instead.
    View root = inflater.inflate(R.layout.entity_picker_date_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }


  @NonNull
  public static EntityPickerDateRangeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when several ids are absent only the earliest one is
    // reported.
    missingId: {

      id = R.id.dateRangePickerCancelBT;
      Button dateRangePickerCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePickerCancelBT == null) {
        break missingId;
      }


      id = R.id.dateRangePickerFromDateContainerLL;
      LinearLayout dateRangePickerFromDateContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePickerFromDateContainerLL == null) {
        break missingId;
      }


      id = R.id.dateRangePickerFromDateDV;
      OvalValueView dateRangePickerFromDateDV = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePickerFromDateDV == null) {
        break missingId;
      }


      id = R.id.dateRangePickerOkBT;
      Button dateRangePickerOkBT = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePickerOkBT == null) {
        break missingId;
      }


      id = R.id.dateRangePickerUntilDateContainerLL;
      LinearLayout dateRangePickerUntilDateContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePickerUntilDateContainerLL == null) {
        break missingId;
      }


      id = R.id.dateRangePickerUntilDateDV;
      OvalValueView dateRangePickerUntilDateDV = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePickerUntilDateDV == null) {
        break missingId;
      }


      // Reaching here means all six lookups returned non-null views; the cast assumes the layout's
      // root is a LinearLayout.
      return new EntityPickerDateRangeBinding((LinearLayout) rootView, dateRangePickerCancelBT, dateRangePickerFromDateContainerLL, dateRangePickerFromDateDV, dateRangePickerOkBT, dateRangePickerUntilDateContainerLL, dateRangePickerUntilDateDV);
    }

    // Example: with the cancel button and from-date container present but
    // dateRangePickerFromDateDV absent, id is R.id.dateRangePickerFromDateDV and the message ends
    // with :id/dateRangePickerFromDateDV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
