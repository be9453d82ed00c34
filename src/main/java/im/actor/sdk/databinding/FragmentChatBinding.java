/*
 * Binds the fragment_chat layout to typed views. inflate builds the view tree, optionally adds it
 * to a parent, and hands the root to bind. bind looks up thirteen child views by id and stores
 * them in a new instance's final fields. Callers then reach the root through getRoot and each
 * child through a public field. bind throws a NullPointerException naming the first id it cannot
 * find, so a returned binding never holds a null view.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.KeyboardLayout;

/**
 * Only bind creates instances, since the constructor is private. The fields are final, so a
 * binding keeps pointing at the same views for as long as it lives.
 */
public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final KeyboardLayout rootView;

  @NonNull
  public final FrameLayout audioRecordFragment;

  @NonNull
  public final FrameLayout autocompleteContainer;

  @NonNull
  public final TextView banTV;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout emptyPlaceholder;

  @NonNull
  public final FrameLayout forwardSheet;

  @NonNull
  public final FrameLayout inputOverlay;

  @NonNull
  public final FrameLayout messagesFragment;

  @NonNull
  public final TextView overlayText;

  @NonNull
  public final FrameLayout quoteFragment;

  @NonNull
  public final FrameLayout sendContainer;

  @NonNull
  public final FrameLayout sendFragment;

  @NonNull
  public final FrameLayout stickersSheet;

  /**
   * Stores what bind passes in without checking it, so the non-null promise on each field rests on
   * bind's checks.
   */
  private FragmentChatBinding(@NonNull KeyboardLayout rootView,
      @NonNull FrameLayout audioRecordFragment, @NonNull FrameLayout autocompleteContainer,
      @NonNull TextView banTV, @NonNull RelativeLayout container,
      @NonNull FrameLayout emptyPlaceholder, @NonNull FrameLayout forwardSheet,
      @NonNull FrameLayout inputOverlay, @NonNull FrameLayout messagesFragment,
      @NonNull TextView overlayText, @NonNull FrameLayout quoteFragment,
      @NonNull FrameLayout sendContainer, @NonNull FrameLayout sendFragment,
      @NonNull FrameLayout stickersSheet) {
    this.rootView = rootView;
    this.audioRecordFragment = audioRecordFragment;
    this.autocompleteContainer = autocompleteContainer;
    this.banTV = banTV;
    this.container = container;
    this.emptyPlaceholder = emptyPlaceholder;
    this.forwardSheet = forwardSheet;
    this.inputOverlay = inputOverlay;
    this.messagesFragment = messagesFragment;
    this.overlayText = overlayText;
    this.quoteFragment = quoteFragment;
    this.sendContainer = sendContainer;
    this.sendFragment = sendFragment;
    this.stickersSheet = stickersSheet;
  }

  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, because LayoutInflater.inflate would
    // otherwise return the parent instead of the new root. Passing parent still gives the root
    // layout params built for that parent.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, keeping its id for the error.
    int id;
    // Example: if autocompleteContainer is absent, the break leaves id set to
    // R.id.autocompleteContainer, and the audioRecordFragment already found is dropped. The block
    // ends in a return, so only a break reaches the code after it.
    missingId: {
      id = R.id.audioRecordFragment;
      // The lookup's generic return type casts the result to FrameLayout at this assignment. A
      // view with this id but another class throws ClassCastException instead of breaking.
      FrameLayout audioRecordFragment = ViewBindings.findChildViewById(rootView, id);
      if (audioRecordFragment == null) {
        break missingId;
      }

      id = R.id.autocompleteContainer;
      FrameLayout autocompleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteContainer == null) {
        break missingId;
      }

      id = R.id.banTV;
      TextView banTV = ViewBindings.findChildViewById(rootView, id);
      if (banTV == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.emptyPlaceholder;
      FrameLayout emptyPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceholder == null) {
        break missingId;
      }

      id = R.id.forwardSheet;
      FrameLayout forwardSheet = ViewBindings.findChildViewById(rootView, id);
      if (forwardSheet == null) {
        break missingId;
      }

      id = R.id.inputOverlay;
      FrameLayout inputOverlay = ViewBindings.findChildViewById(rootView, id);
      if (inputOverlay == null) {
        break missingId;
      }

      id = R.id.messagesFragment;
      FrameLayout messagesFragment = ViewBindings.findChildViewById(rootView, id);
      if (messagesFragment == null) {
        break missingId;
      }

      id = R.id.overlayText;
      TextView overlayText = ViewBindings.findChildViewById(rootView, id);
      if (overlayText == null) {
        break missingId;
      }

      id = R.id.quoteFragment;
      FrameLayout quoteFragment = ViewBindings.findChildViewById(rootView, id);
      if (quoteFragment == null) {
        break missingId;
      }

      id = R.id.sendContainer;
      FrameLayout sendContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendContainer == null) {
        break missingId;
      }

      id = R.id.sendFragment;
      FrameLayout sendFragment = ViewBindings.findChildViewById(rootView, id);
      if (sendFragment == null) {
        break missingId;
      }

      id = R.id.stickersSheet;
      FrameLayout stickersSheet = ViewBindings.findChildViewById(rootView, id);
      if (stickersSheet == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The root's cast to KeyboardLayout comes
      // last, so a wrong root class fails only after every child has been found.
      return new FragmentChatBinding((KeyboardLayout) rootView, audioRecordFragment,
          autocompleteContainer, banTV, container, emptyPlaceholder, forwardSheet, inputOverlay,
          messagesFragment, overlayText, quoteFragment, sendContainer, sendFragment, stickersSheet);
    }
    // When several views are missing, only the first in the order above is named, because the
    // block stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
