/*
 * Wraps the send-image-with-caption layout, whose root is a RelativeLayout and whose only exposed
 * view is that root itself. The inflate overloads build the layout and pass it to bind, which does
 * no child lookups.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentSendImageWithCaptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout sendImageWithCaption;

  private FragmentSendImageWithCaptionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout sendImageWithCaption) {
    this.rootView = rootView;
    this.sendImageWithCaption = sendImageWithCaption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendImageWithCaptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendImageWithCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_send_image_with_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendImageWithCaptionBinding bind(@NonNull View rootView) {
    // With no child views to look up, this is the only check, and it fails with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up referring to the same root object.
    RelativeLayout sendImageWithCaption = (RelativeLayout) rootView;

    return new FragmentSendImageWithCaptionBinding((RelativeLayout) rootView, sendImageWithCaption);
  }
}
