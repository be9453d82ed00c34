/*
 * Binds the contact_record_big layout, a LinearLayout root holding a divider, an icon and a value
 * text, into typed fields. inflate builds the layout and hands it to bind, which finds the three
 * children by id in that order. bind either returns a complete binding or throws
 * NullPointerException naming the first missing id.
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
import im.actor.sdk.view.DividerView;

public final class ContactRecordBigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final ImageView recordIcon;

  @NonNull
  public final TextView value;

  private ContactRecordBigBinding(@NonNull LinearLayout rootView, @NonNull DividerView divider,
      @NonNull ImageView recordIcon, @NonNull TextView value) {
    this.rootView = rootView;
    this.divider = divider;
    this.recordIcon = recordIcon;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactRecordBigBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root comes back detached with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactRecordBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.contact_record_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactRecordBigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If both recordIcon and value are absent, the exception names recordIcon, since the checks
    // stop at the first failure.
    missingId: {
      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recordIcon;
      ImageView recordIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordIcon == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when rootView is not a LinearLayout.
      return new ContactRecordBigBinding((LinearLayout) rootView, divider, recordIcon, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
