/*
 * Binds the guid_view_card layout, a FrameLayout root holding a CardView and a TextView, to typed
 * fields. inflate forwards the new view to bind. bind looks up cardView and then textviewInfo, and
 * fails with a NullPointerException naming the first id it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Immutable holder: all three fields are final and are set once by the private constructor, which
 * only bind calls after both lookups succeed.
 */
public final class GuidViewCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView textviewInfo;

  private GuidViewCardBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView, @NonNull TextView textviewInfo) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.textviewInfo = textviewInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidViewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidViewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater returns the card layout's own root and uses parent
    // only for layout params; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.guid_view_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidViewCardBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips the return, leaving id set to the lookup that failed, so the exception
    // below can name it.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.textviewInfo;
      TextView textviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (textviewInfo == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a root of another type throws ClassCastException only
      // when both child views exist.
      return new GuidViewCardBinding((FrameLayout) rootView, cardView, textviewInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
