/*
 * Binds the meeting_guest_user_picker_adapter_item layout to typed references for its LinearLayout
 * root and three child views. Either inflate overload inflates the layout and passes its root to
 * bind. bind looks up guestUserAvatarIV, guestUserItemCB and guestUserNameTV by id and builds the
 * binding only when all three are present; otherwise it throws.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class MeetingGuestUserPickerAdapterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView guestUserAvatarIV;

  @NonNull
  public final AppCompatCheckBox guestUserItemCB;

  @NonNull
  public final AppCompatTextView guestUserNameTV;

  private MeetingGuestUserPickerAdapterItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView guestUserAvatarIV, @NonNull AppCompatCheckBox guestUserItemCB,
      @NonNull AppCompatTextView guestUserNameTV) {
    this.rootView = rootView;
    this.guestUserAvatarIV = guestUserAvatarIV;
    this.guestUserItemCB = guestUserItemCB;
    this.guestUserNameTV = guestUserNameTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingGuestUserPickerAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingGuestUserPickerAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred here, so inflate returns the item root itself; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.meeting_guest_user_picker_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingGuestUserPickerAdapterItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing id is reported.
    int id;
    // Example: if guestUserAvatarIV is found but guestUserItemCB is not, the break leaves id at
    // R.id.guestUserItemCB, and guestUserNameTV is never looked up.
    missingId: {
      id = R.id.guestUserAvatarIV;
      AppCompatImageView guestUserAvatarIV = ViewBindings.findChildViewById(rootView, id);
      if (guestUserAvatarIV == null) {
        break missingId;
      }

      id = R.id.guestUserItemCB;
      AppCompatCheckBox guestUserItemCB = ViewBindings.findChildViewById(rootView, id);
      if (guestUserItemCB == null) {
        break missingId;
      }

      id = R.id.guestUserNameTV;
      AppCompatTextView guestUserNameTV = ViewBindings.findChildViewById(rootView, id);
      if (guestUserNameTV == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all three lookups succeed, so a root of another
      // type fails with ClassCastException rather than with the missing-view error.
      return new MeetingGuestUserPickerAdapterItemBinding((LinearLayout) rootView,
          guestUserAvatarIV, guestUserItemCB, guestUserNameTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
