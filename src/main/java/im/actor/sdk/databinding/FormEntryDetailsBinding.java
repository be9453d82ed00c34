/*
 * Wraps an inflated form_entry_details layout whose root is a FrameLayout and holds typed
 * references to eight of its child views. Inflation and binding go in one direction: inflate
 * creates the tree, and bind finds each child by ID and passes them all to the private
 * constructor. If any ID has no view under the root, bind stops there and throws with that ID's
 * resource name, so no partly filled binding is ever returned.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

public final class FormEntryDetailsBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot with its FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The public view fields are final and set only by the constructor, after bind has found each
   * one.
   */
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final TextView date;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final LinearLayout formEntityContentLL;

  @NonNull
  public final LinearLayout formEntrySenderInfoLL;

  /**
   * Typed FrameLayout like the root but looked up by its own ID, so it refers to a separate view
   * under the root.
   */
  @NonNull
  public final FrameLayout forwardSheet;

  @NonNull
  public final TextView owner;

  private FormEntryDetailsBinding(@NonNull FrameLayout rootView, @NonNull AvatarView avatar,
      @NonNull RecyclerView collection, @NonNull TextView date, @NonNull DividerView divider,
      @NonNull LinearLayout formEntityContentLL, @NonNull LinearLayout formEntrySenderInfoLL,
      @NonNull FrameLayout forwardSheet, @NonNull TextView owner) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.collection = collection;
    this.date = date;
    this.divider = divider;
    this.formEntityContentLL = formEntityContentLL;
    this.formEntrySenderInfoLL = formEntrySenderInfoLL;
    this.forwardSheet = forwardSheet;
    this.owner = owner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEntryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEntryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is not delegated to the inflater so that it returns the layout root, which bind
    // needs, and not the parent.
    View root = inflater.inflate(R.layout.form_entry_details, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEntryDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Breaking out of this block skips the constructor and leaves id holding the ID that failed.
    missingId: {
      id = R.id.avatar;
      // Each lookup searches every descendant of rootView; the found view must match the declared
      // type or a ClassCastException follows.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.collection;
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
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

      id = R.id.formEntityContentLL;
      LinearLayout formEntityContentLL = ViewBindings.findChildViewById(rootView, id);
      if (formEntityContentLL == null) {
        break missingId;
      }

      id = R.id.formEntrySenderInfoLL;
      LinearLayout formEntrySenderInfoLL = ViewBindings.findChildViewById(rootView, id);
      if (formEntrySenderInfoLL == null) {
        break missingId;
      }

      id = R.id.forwardSheet;
      FrameLayout forwardSheet = ViewBindings.findChildViewById(rootView, id);
      if (forwardSheet == null) {
        break missingId;
      }

      id = R.id.owner;
      TextView owner = ViewBindings.findChildViewById(rootView, id);
      if (owner == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a FrameLayout.
      return new FormEntryDetailsBinding((FrameLayout) rootView, avatar, collection, date, divider,
          formEntityContentLL, formEntrySenderInfoLL, forwardSheet, owner);
    }
    // Example: if date is absent, avatar and collection are found first, id then holds R.id.date,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
