/*
 * Binds a finance item layout whose root is a MaterialCardView holding text views, images, an
 * avatar, a divider and a tag RecyclerView. inflate turns the layout into views and hands the root
 * to bind. bind looks up each child in turn, throws on the first one that is absent, and otherwise
 * builds the binding. Unlike the other fields, cardView is not looked up: it is the root itself,
 * so cardView and getRoot return one object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

public final class FinanceActivityItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AppCompatTextView badgeCount;

  /**
   * Changes made through cardView, such as elevation or click handling, apply to the whole item,
   * since it is the root.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView date;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final ImageView financeTransPendingIV;

  @NonNull
  public final TextView source;

  @NonNull
  public final RecyclerView tagContainer;

  @NonNull
  public final TextView title;

  /**
   * Private; bind passes the same reference for rootView and cardView.
   */
  private FinanceActivityItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView amount,
      @NonNull AppCompatImageView arrow, @NonNull AvatarView avatar,
      @NonNull AppCompatTextView badgeCount, @NonNull MaterialCardView cardView,
      @NonNull TextView category, @NonNull TextView date, @NonNull DividerView divider,
      @NonNull ImageView financeTransPendingIV, @NonNull TextView source,
      @NonNull RecyclerView tagContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.arrow = arrow;
    this.avatar = avatar;
    this.badgeCount = badgeCount;
    this.cardView = cardView;
    this.category = category;
    this.date = date;
    this.divider = divider;
    this.financeTransPendingIV = financeTransPendingIV;
    this.source = source;
    this.tagContainer = tagContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the card root instead of the parent.
    View root = inflater.inflate(R.layout.finance_activity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceActivityItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that a failed one can be reported after the block.
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badgeCount;
      AppCompatTextView badgeCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeCount == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is cast directly, so id still holds
      // R.id.badgeCount at this point, and a root that is not a MaterialCardView throws
      // ClassCastException instead of the missing-view error.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.financeTransPendingIV;
      ImageView financeTransPendingIV = ViewBindings.findChildViewById(rootView, id);
      if (financeTransPendingIV == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      // The layout id is tag_container, and the field uses its camel-case form, tagContainer.
      id = R.id.tag_container;
      RecyclerView tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast a second time here, and both it and cardView go to the constructor, so
      // two parameters hold one view.
      return new FinanceActivityItemBinding((MaterialCardView) rootView, amount, arrow, avatar,
          badgeCount, cardView, category, date, divider, financeTransPendingIV, source, tagContainer,
          title);
    }
    // If divider were the first missing view, amount through date would already be found, id would
    // be R.id.divider, and the message would end in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
