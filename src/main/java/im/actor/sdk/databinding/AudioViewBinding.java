/*
 * Inflates or binds audio_view under a ConstraintLayout root and exposes its four views as final
 * fields. bind checks the ids in the order musicActionIV, musicProgressBar, musicSubtitleTV,
 * musicTitleTV and throws a NullPointerException naming the first missing one; otherwise it builds
 * the binding. Both inflate overloads end in bind, so every instance holds four non-null views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.droidkit.progress.CircularView;

import im.actor.sdk.R;

/**
 * Binds audio_view: the action button of a music file (AudioView) with its progress ring, and
 * the file's name and size.
 */
public final class AudioViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView musicActionIV;

  @NonNull
  public final CircularView musicProgressBar;

  @NonNull
  public final TextView musicSubtitleTV;

  @NonNull
  public final TextView musicTitleTV;

  /**
   * Private; bind passes the views in the same order as it looked them up.
   */
  private AudioViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView
      musicActionIV, @NonNull CircularView musicProgressBar, @NonNull TextView musicSubtitleTV, @NonNull
      TextView musicTitleTV) {
    this.rootView = rootView;
    this.musicActionIV = musicActionIV;
    this.musicProgressBar = musicProgressBar;
    this.musicSubtitleTV = musicSubtitleTV;
    this.musicTitleTV = musicTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root, not parent; parent only lends
    // layout params.
    View root = inflater.inflate(R.layout.audio_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioViewBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it names the view not found.
    int id;
    missingId: {
      id = R.id.musicActionIV;
      AppCompatImageView musicActionIV = ViewBindings.findChildViewById(rootView, id);
      if (musicActionIV == null) {
        break missingId;
      }

      id = R.id.musicProgressBar;
      CircularView musicProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (musicProgressBar == null) {
        break missingId;
      }

      id = R.id.musicSubtitleTV;
      TextView musicSubtitleTV = ViewBindings.findChildViewById(rootView, id);
      if (musicSubtitleTV == null) {
        break missingId;
      }

      id = R.id.musicTitleTV;
      TextView musicTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (musicTitleTV == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new AudioViewBinding((ConstraintLayout) rootView, musicActionIV, musicProgressBar,
          musicSubtitleTV, musicTitleTV);
    }
    // For example, if only musicTitleTV is missing, the three earlier lookups pass and this names
    // R.id.musicTitleTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
