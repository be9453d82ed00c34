/*
 * Wraps one inflated reactions row and its three child views so callers reach them through typed
 * final fields instead of repeated lookups. Either inflate overload builds the view tree from
 * R.layout.message_reactions_adapter_item and hands it to bind. bind finds each child by ID in a
 * fixed order and stops at the first one it cannot find, naming it in the exception. After
 * construction the binding does no further lookups; it only holds the references.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Holds the inflated message_reactions_adapter_item layout: one user and their reaction.
 */
public final class MessageReactionsAdapterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView messageReactionsListItemAvatarAV;

  @NonNull
  public final TextView messageReactionsListItemNameTV;

  @NonNull
  public final TextView messageReactionsListItemTV;

  private MessageReactionsAdapterItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView messageReactionsListItemAvatarAV,
      @NonNull TextView messageReactionsListItemNameTV,
      @NonNull TextView messageReactionsListItemTV) {
    this.rootView = rootView;
    this.messageReactionsListItemAvatarAV = messageReactionsListItemAvatarAV;
    this.messageReactionsListItemNameTV = messageReactionsListItemNameTV;
    this.messageReactionsListItemTV = messageReactionsListItemTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageReactionsAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without layout params from any parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageReactionsAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view the layout's own root rather than the parent, and
    // attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.message_reactions_adapter_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageReactionsAdapterItemBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still holding that view's ID for the
    // message below. For example, if the avatar is found but the name view is not, id is
    // R.id.messageReactionsListItemNameTV at the break, and messageReactionsListItemTV is never
    // searched.
    missingId: {
      id = R.id.messageReactionsListItemAvatarAV;
      AvatarView messageReactionsListItemAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (messageReactionsListItemAvatarAV == null) {
        break missingId;
      }

      id = R.id.messageReactionsListItemNameTV;
      TextView messageReactionsListItemNameTV = ViewBindings.findChildViewById(rootView, id);
      if (messageReactionsListItemNameTV == null) {
        break missingId;
      }

      id = R.id.messageReactionsListItemTV;
      TextView messageReactionsListItemTV = ViewBindings.findChildViewById(rootView, id);
      if (messageReactionsListItemTV == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast throws ClassCastException if the
      // layout's top element is not a LinearLayout.
      return new MessageReactionsAdapterItemBinding((LinearLayout) rootView, messageReactionsListItemAvatarAV, messageReactionsListItemNameTV, messageReactionsListItemTV);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
