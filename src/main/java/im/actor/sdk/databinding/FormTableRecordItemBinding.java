/*
 * Gives direct access to the remove button and the inner LinearLayout of form_table_record_item,
 * whose root is also a LinearLayout. inflate creates the views from the layout, and bind checks
 * that both children exist, in that order, before building the object. If one is missing, bind
 * throws a NullPointerException naming the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Binds form_table_record_item.
 */
public final class FormTableRecordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton formTableRemoveBT;

  /**
   * A LinearLayout nested inside the layout, distinct from rootView, which is reached through
   * getRoot.
   */
  @NonNull
  public final LinearLayout formTableColumnValueLL;

  private FormTableRecordItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageButton formTableRemoveBT, @NonNull LinearLayout formTableColumnValueLL) {
    this.rootView = rootView;
    this.formTableRemoveBT = formTableRemoveBT;
    this.formTableColumnValueLL = formTableColumnValueLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTableRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTableRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.form_table_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTableRecordItemBinding bind(@NonNull View rootView) {
    int id;
    // If the remove button is missing, the check stops there. The message names formTableRemoveBT
    // even when the inner layout is missing too.
    missingId: {
      id = R.id.formTableRemoveBT;
      AppCompatImageButton formTableRemoveBT = ViewBindings.findChildViewById(rootView, id);
      if (formTableRemoveBT == null) {
        break missingId;
      }

      id = R.id.formTableColumnValueLL;
      LinearLayout formTableColumnValueLL = ViewBindings.findChildViewById(rootView, id);
      if (formTableColumnValueLL == null) {
        break missingId;
      }

      return new FormTableRecordItemBinding((LinearLayout) rootView, formTableRemoveBT, formTableColumnValueLL);
    }
    // Converts the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
