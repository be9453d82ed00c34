/*
 * Holds the hour and minute NumberPickers of the dialog_duration layout under its LinearLayout
 * root. Callers get an instance from an inflate overload, which inflates the layout and hands the
 * root to bind, or from bind on a view already inflated. bind looks up both pickers and throws as
 * soon as one is absent, so a returned binding never holds null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

public final class DialogDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker durationHourNP;

  @NonNull
  public final NumberPicker durationMinuteNP;

  private DialogDurationBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker durationHourNP, @NonNull NumberPicker durationMinuteNP) {
    this.rootView = rootView;
    this.durationHourNP = durationHourNP;
    this.durationMinuteNP = durationMinuteNP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params, and the root is added at
    // most once, by the addView below; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDurationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.durationHourNP;
      NumberPicker durationHourNP = ViewBindings.findChildViewById(rootView, id);
      // If the hour picker is missing, id still holds its ID when the block is left, so the
      // exception below names that view.
      if (durationHourNP == null) {
        break missingId;
      }

      id = R.id.durationMinuteNP;
      NumberPicker durationMinuteNP = ViewBindings.findChildViewById(rootView, id);
      if (durationMinuteNP == null) {
        break missingId;
      }

      return new DialogDurationBinding((LinearLayout) rootView, durationHourNP, durationMinuteNP);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
