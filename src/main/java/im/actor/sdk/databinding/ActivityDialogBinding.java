/*
 * Binds the dialog screen layout, a RelativeLayout root holding two FrameLayout containers and an
 * androidx Toolbar, to public final fields. The inflate overloads build the tree from
 * R.layout.activity_dialog and pass it to bind. bind resolves chatFragment, overlay and toolbar in
 * that order and builds the binding only when all three are present.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class ActivityDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout chatFragment;

  @NonNull
  public final FrameLayout overlay;

  /**
   * This is the androidx appcompat Toolbar; if the layout used the platform android.widget.Toolbar
   * instead, the lookup in bind would throw ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; only bind constructs instances, after confirming that none of the three views is
   * null.
   */
  private ActivityDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout chatFragment, @NonNull FrameLayout overlay,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.chatFragment = chatFragment;
    this.overlay = overlay;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attachment happens afterwards if requested,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // For example, if chatFragment and overlay exist but toolbar does not, the break leaves id as
    // R.id.toolbar and the exception names toolbar.
    missingId: {
      id = R.id.chatFragment;
      FrameLayout chatFragment = ViewBindings.findChildViewById(rootView, id);
      if (chatFragment == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise it throws
      // ClassCastException.
      return new ActivityDialogBinding((RelativeLayout) rootView, chatFragment, overlay, toolbar);
    }
    // The numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
