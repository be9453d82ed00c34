/*
 * Binds the voice_view layout, a ConstraintLayout root holding eight required children: an action
 * button and its background image, a CircularView progress indicator, a WaveFormSeekBar and a
 * plain SeekBar, date and timer text views, and a nested ConstraintLayout. bind resolves the eight
 * children in a fixed order and stops at the first null. The private constructor stores them only
 * when all eight are found. The inflate overloads just create the tree, optionally attach it, and
 * delegate to bind, so passing an already inflated voice_view root to bind gives an equivalent
 * binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.droidkit.progress.CircularView;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.WaveFormSeekBar;

public final class VoiceViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionBg;

  @NonNull
  public final ConstraintLayout tempLayout;

  @NonNull
  public final AppCompatImageView voiceActionBTN;

  @NonNull
  public final TextView voiceDate;

  /**
   * The view found under voiceProgressBar must really be a CircularView; the generic lookup casts
   * when it assigns, so a view of another type fails with ClassCastException rather than returning
   * null.
   */
  @NonNull
  public final CircularView voiceProgressBar;

  @NonNull
  public final WaveFormSeekBar voiceSB;

  /**
   * voiceSB and voiceSB2 have separate ids and separate types, and bind requires both to be
   * present.
   */
  @NonNull
  public final SeekBar voiceSB2;

  @NonNull
  public final TextView voiceTimer;

  private VoiceViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView actionBg,
      @NonNull ConstraintLayout tempLayout, @NonNull AppCompatImageView voiceActionBTN,
      @NonNull TextView voiceDate, @NonNull CircularView voiceProgressBar,
      @NonNull WaveFormSeekBar voiceSB, @NonNull SeekBar voiceSB2, @NonNull TextView voiceTimer) {
    this.rootView = rootView;
    this.actionBg = actionBg;
    this.tempLayout = tempLayout;
    this.voiceActionBTN = voiceActionBTN;
    this.voiceDate = voiceDate;
    this.voiceProgressBar = voiceProgressBar;
    this.voiceSB = voiceSB;
    this.voiceSB2 = voiceSB2;
    this.voiceTimer = voiceTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching happens below so that
    // bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.voice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so if voiceSB2 is missing, for example, the break
    // leaves id equal to R.id.voiceSB2 and the exception names that view.
    missingId: {
      id = R.id.actionBg;
      AppCompatImageView actionBg = ViewBindings.findChildViewById(rootView, id);
      if (actionBg == null) {
        break missingId;
      }

      id = R.id.tempLayout;
      ConstraintLayout tempLayout = ViewBindings.findChildViewById(rootView, id);
      if (tempLayout == null) {
        break missingId;
      }

      id = R.id.voiceActionBTN;
      AppCompatImageView voiceActionBTN = ViewBindings.findChildViewById(rootView, id);
      if (voiceActionBTN == null) {
        break missingId;
      }

      id = R.id.voiceDate;
      TextView voiceDate = ViewBindings.findChildViewById(rootView, id);
      if (voiceDate == null) {
        break missingId;
      }

      id = R.id.voiceProgressBar;
      CircularView voiceProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (voiceProgressBar == null) {
        break missingId;
      }

      id = R.id.voiceSB;
      WaveFormSeekBar voiceSB = ViewBindings.findChildViewById(rootView, id);
      if (voiceSB == null) {
        break missingId;
      }

      id = R.id.voiceSB2;
      SeekBar voiceSB2 = ViewBindings.findChildViewById(rootView, id);
      if (voiceSB2 == null) {
        break missingId;
      }

      id = R.id.voiceTimer;
      TextView voiceTimer = ViewBindings.findChildViewById(rootView, id);
      if (voiceTimer == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null. The root must be a
      // ConstraintLayout for this cast to succeed.
      return new VoiceViewBinding((ConstraintLayout) rootView, actionBg, tempLayout, voiceActionBTN,
          voiceDate, voiceProgressBar, voiceSB, voiceSB2, voiceTimer);
    }
    // Runs only after a break, with id holding the failed lookup; its resource name is appended to
    // the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
