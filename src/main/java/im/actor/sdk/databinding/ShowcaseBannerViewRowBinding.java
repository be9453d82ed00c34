/*
 * Gives typed access to the banner row's title and list views; every inflate path ends in bind,
 * which resolves each child by ID once and throws if any is absent, so the public fields are never
 * null afterwards.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds showcase_banner_view_row: a banner row's title and its cells.
 */
public final class ShowcaseBannerViewRowBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to LinearLayout, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView showcaseBannerTitleTV;

  @NonNull
  public final RecyclerView showcaseBannerViewRowRV;

  private ShowcaseBannerViewRowBinding(@NonNull LinearLayout rootView, @NonNull TextView showcaseBannerTitleTV, @NonNull RecyclerView showcaseBannerViewRowRV) {
    this.rootView = rootView;
    this.showcaseBannerTitleTV = showcaseBannerTitleTV;
    this.showcaseBannerViewRowRV = showcaseBannerViewRowRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseBannerViewRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseBannerViewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater: the parent only supplies layout params, and
    // the view is added by hand so that bind gets the layout's own root; true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.showcase_banner_view_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseBannerViewRowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it holds the first missing view's ID.
    missingId: {
      id = R.id.showcaseBannerTitleTV;
      TextView showcaseBannerTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerTitleTV == null) {
        break missingId;
      }

      id = R.id.showcaseBannerViewRowRV;
      RecyclerView showcaseBannerViewRowRV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerViewRowRV == null) {
        break missingId;
      }

      return new ShowcaseBannerViewRowBinding((LinearLayout) rootView, showcaseBannerTitleTV, showcaseBannerViewRowRV);
    }
    // Turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
