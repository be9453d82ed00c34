/*
 * Binds forum_home_fragment: a FrameLayout root and a FloatingActionButton, forumAddFB, which is
 * the only child this binding looks up. inflate creates the view tree and passes it to bind, which
 * wraps it or throws if the button is missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import im.actor.sdk.R;

/**
 * Binds forum_home_fragment: the frame the subjects list goes in (R.id.content) and the add button.
 */
public final class ForumHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton forumAddFB;

  private ForumHomeFragmentBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton forumAddFB) {
    this.rootView = rootView;
    this.forumAddFB = forumAddFB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides LayoutParams; attaching is done by hand below.
    View root = inflater.inflate(R.layout.forum_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumHomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup. Any other view in the frame is reached through getRoot, not through a
    // field.
    missingId: {
      id = R.id.forumAddFB;
      FloatingActionButton forumAddFB = ViewBindings.findChildViewById(rootView, id);
      if (forumAddFB == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ForumHomeFragmentBinding((FrameLayout) rootView, forumAddFB);
    }
    // id still holds R.id.forumAddFB here, the only id that can be missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
