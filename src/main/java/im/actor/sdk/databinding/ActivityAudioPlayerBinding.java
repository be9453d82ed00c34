/*
 * Binds the audio player layout, whose RelativeLayout root holds two FrameLayout children that are
 * exposed as public final fields. The inflate overloads build the tree from
 * R.layout.activity_audio_player and hand it to bind. bind finds both children by id, in order,
 * and throws as soon as one is missing, so a returned binding always has both fields set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ActivityAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout AudioPlayerActivityBottomSheetFL;

  @NonNull
  public final FrameLayout AudioPlayerActivityFastForwardContainer;

  /**
   * Private; bind is the only caller, and it passes the two containers in the same order they are
   * declared.
   */
  private ActivityAudioPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout AudioPlayerActivityBottomSheetFL,
      @NonNull FrameLayout AudioPlayerActivityFastForwardContainer) {
    this.rootView = rootView;
    this.AudioPlayerActivityBottomSheetFL = AudioPlayerActivityBottomSheetFL;
    this.AudioPlayerActivityFastForwardContainer = AudioPlayerActivityFastForwardContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root carries no parent layout params.
   */
  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root itself; when attachToParent is true, the
    // root is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If the first container is found but the second is not, id is left as
    // R.id.AudioPlayerActivityFastForwardContainer and the error names that id.
    missingId: {
      id = R.id.AudioPlayerActivityBottomSheetFL;
      FrameLayout AudioPlayerActivityBottomSheetFL = ViewBindings.findChildViewById(rootView, id);
      if (AudioPlayerActivityBottomSheetFL == null) {
        break missingId;
      }

      id = R.id.AudioPlayerActivityFastForwardContainer;
      FrameLayout AudioPlayerActivityFastForwardContainer = ViewBindings.findChildViewById(rootView, id);
      if (AudioPlayerActivityFastForwardContainer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root of the layout is not a RelativeLayout.
      return new ActivityAudioPlayerBinding((RelativeLayout) rootView,
          AudioPlayerActivityBottomSheetFL, AudioPlayerActivityFastForwardContainer);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
