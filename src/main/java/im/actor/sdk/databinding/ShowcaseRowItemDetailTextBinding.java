/*
 * Gives typed access to one TextView in a layout rooted at a FrameLayout. inflate builds the view
 * tree from the layout resource and hands it to bind, which looks the TextView up by ID and then
 * either returns a binding holding both views or throws.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds showcase_row_item_detail_text: the text a row item shows.
 */
public final class ShowcaseRowItemDetailTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView showcaseItemDetailTextTV;

  private ShowcaseRowItemDetailTextBinding(@NonNull FrameLayout rootView, @NonNull TextView showcaseItemDetailTextTV) {
    this.rootView = rootView;
    this.showcaseItemDetailTextTV = showcaseItemDetailTextTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseRowItemDetailTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseRowItemDetailTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.showcase_row_item_detail_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseRowItemDetailTextBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the return to the throw below, carrying the
    // ID that was last assigned so the message can name it by resource name.
    missingId: {
      id = R.id.showcaseItemDetailTextTV;
      TextView showcaseItemDetailTextTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseItemDetailTextTV == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type makes this line
      // throw ClassCastException.
      return new ShowcaseRowItemDetailTextBinding((FrameLayout) rootView, showcaseItemDetailTextTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
