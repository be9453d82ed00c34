/*
 * Binds the meeting_item layout, whose root is a MaterialCardView, to typed references for eight
 * child views, including a FlexboxLayout and a RecyclerView. inflate always defers attaching and
 * hands the inflated root to bind. bind resolves each id in field order and calls the private
 * constructor only when all eight are found. A finished binding holds only these final references
 * and does no further lookups.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

public final class MeetingItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * meetingItemBadgeTV and meetingItemTitleTV are declared as plain TextView, while the other text
   * fields use AppCompatTextView. The class in the layout must be the declared type or a subclass
   * of it, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView meetingItemBadgeTV;

  @NonNull
  public final AppCompatTextView meetingItemDateTV;

  @NonNull
  public final FlexboxLayout meetingItemMemberFlex;

  @NonNull
  public final LinearLayout meetingItemRootLL;

  @NonNull
  public final AppCompatImageView meetingItemStatusIV;

  @NonNull
  public final RecyclerView meetingItemTagContainer;

  @NonNull
  public final AppCompatTextView meetingItemTimeTV;

  @NonNull
  public final TextView meetingItemTitleTV;

  private MeetingItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView meetingItemBadgeTV, @NonNull AppCompatTextView meetingItemDateTV,
      @NonNull FlexboxLayout meetingItemMemberFlex, @NonNull LinearLayout meetingItemRootLL,
      @NonNull AppCompatImageView meetingItemStatusIV,
      @NonNull RecyclerView meetingItemTagContainer, @NonNull AppCompatTextView meetingItemTimeTV,
      @NonNull TextView meetingItemTitleTV) {
    this.rootView = rootView;
    this.meetingItemBadgeTV = meetingItemBadgeTV;
    this.meetingItemDateTV = meetingItemDateTV;
    this.meetingItemMemberFlex = meetingItemMemberFlex;
    this.meetingItemRootLL = meetingItemRootLL;
    this.meetingItemStatusIV = meetingItemStatusIV;
    this.meetingItemTagContainer = meetingItemTagContainer;
    this.meetingItemTimeTV = meetingItemTimeTV;
    this.meetingItemTitleTV = meetingItemTitleTV;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the card root gets no parent-built layout params, and nothing is attached.
   */
  @NonNull
  public static MeetingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params from it while
    // returning the card root that bind needs; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.meeting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing id is reported.
    int id;
    // Example: if every view up to meetingItemRootLL is found but meetingItemStatusIV is not, id
    // is R.id.meetingItemStatusIV at the break, the last three lookups are skipped, and that id is
    // the one reported.
    missingId: {
      id = R.id.meetingItemBadgeTV;
      TextView meetingItemBadgeTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemBadgeTV == null) {
        break missingId;
      }

      id = R.id.meetingItemDateTV;
      AppCompatTextView meetingItemDateTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemDateTV == null) {
        break missingId;
      }

      id = R.id.meetingItemMemberFlex;
      FlexboxLayout meetingItemMemberFlex = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemMemberFlex == null) {
        break missingId;
      }

      id = R.id.meetingItemRootLL;
      LinearLayout meetingItemRootLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemRootLL == null) {
        break missingId;
      }

      id = R.id.meetingItemStatusIV;
      AppCompatImageView meetingItemStatusIV = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemStatusIV == null) {
        break missingId;
      }

      id = R.id.meetingItemTagContainer;
      RecyclerView meetingItemTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemTagContainer == null) {
        break missingId;
      }

      id = R.id.meetingItemTimeTV;
      AppCompatTextView meetingItemTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemTimeTV == null) {
        break missingId;
      }

      id = R.id.meetingItemTitleTV;
      TextView meetingItemTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemTitleTV == null) {
        break missingId;
      }

      // The MaterialCardView cast is the only check on the root's own class, and it runs after all
      // eight lookups.
      return new MeetingItemBinding((MaterialCardView) rootView, meetingItemBadgeTV,
          meetingItemDateTV, meetingItemMemberFlex, meetingItemRootLL, meetingItemStatusIV,
          meetingItemTagContainer, meetingItemTimeTV, meetingItemTitleTV);
    }
    // Converts the failed id to its resource name for the message and throws, so a partially built
    // binding never escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
