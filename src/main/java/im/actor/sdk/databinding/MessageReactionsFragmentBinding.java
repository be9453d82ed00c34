/*
 * Binds the views of the message_reactions_fragment layout to typed final fields, so callers reach
 * them without doing their own id lookups. Either inflate overload builds the layout and hands its
 * root to bind. bind looks up eight child views by id in a fixed order and stops at the first one
 * that is absent, throwing with that view's resource name. Only when all eight are found does it
 * wrap them, together with the CoordinatorLayout root, in a new instance that holds no other
 * state.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class MessageReactionsFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a CoordinatorLayout rather
   * than a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView messageReactionsBackBtn;

  @NonNull
  public final ConstraintLayout messageReactionsBottomSheet;

  @NonNull
  public final RecyclerView messageReactionsListRV;

  @NonNull
  public final FrameLayout messageReactionsSheetCancel;

  @NonNull
  public final LinearLayout messageReactionsToolbar;

  @NonNull
  public final LinearLayout messageReactionsToolbarRootLL;

  @NonNull
  public final LinearLayout messageReactionsToolbarTop;

  @NonNull
  public final AppCompatImageView messageReactionsTopBackBtn;

  /**
   * Private, so every instance comes from bind, which passes only views it has already found; that
   * is why every field can be final and non-null.
   */
  private MessageReactionsFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView messageReactionsBackBtn,
      @NonNull ConstraintLayout messageReactionsBottomSheet,
      @NonNull RecyclerView messageReactionsListRV,
      @NonNull FrameLayout messageReactionsSheetCancel,
      @NonNull LinearLayout messageReactionsToolbar,
      @NonNull LinearLayout messageReactionsToolbarRootLL,
      @NonNull LinearLayout messageReactionsToolbarTop,
      @NonNull AppCompatImageView messageReactionsTopBackBtn) {
    this.rootView = rootView;
    this.messageReactionsBackBtn = messageReactionsBackBtn;
    this.messageReactionsBottomSheet = messageReactionsBottomSheet;
    this.messageReactionsListRV = messageReactionsListRV;
    this.messageReactionsSheetCancel = messageReactionsSheetCancel;
    this.messageReactionsToolbar = messageReactionsToolbar;
    this.messageReactionsToolbarRootLL = messageReactionsToolbarRootLL;
    this.messageReactionsToolbarTop = messageReactionsToolbarTop;
    this.messageReactionsTopBackBtn = messageReactionsTopBackBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageReactionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout parameters are not resolved against any container, so
    // its layout_ attributes have nothing to apply to until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageReactionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout's root rather
    // than the parent, which is what bind needs. The parent, if given, still supplies the root's
    // layout parameters. Attaching is done by hand below, so passing true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.message_reactions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageReactionsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.messageReactionsBackBtn;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // with ClassCastException on this assignment rather than being treated as missing.
      AppCompatImageView messageReactionsBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (messageReactionsBackBtn == null) {
        break missingId;
      }

      id = R.id.messageReactionsBottomSheet;
      ConstraintLayout messageReactionsBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (messageReactionsBottomSheet == null) {
        break missingId;
      }

      id = R.id.messageReactionsListRV;
      RecyclerView messageReactionsListRV = ViewBindings.findChildViewById(rootView, id);
      if (messageReactionsListRV == null) {
        break missingId;
      }

      id = R.id.messageReactionsSheetCancel;
      FrameLayout messageReactionsSheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (messageReactionsSheetCancel == null) {
        break missingId;
      }

      id = R.id.messageReactionsToolbar;
      LinearLayout messageReactionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (messageReactionsToolbar == null) {
        break missingId;
      }

      id = R.id.messageReactionsToolbarRootLL;
      LinearLayout messageReactionsToolbarRootLL = ViewBindings.findChildViewById(rootView, id);
      if (messageReactionsToolbarRootLL == null) {
        break missingId;
      }

      id = R.id.messageReactionsToolbarTop;
      LinearLayout messageReactionsToolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (messageReactionsToolbarTop == null) {
        break missingId;
      }

      id = R.id.messageReactionsTopBackBtn;
      AppCompatImageView messageReactionsTopBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (messageReactionsTopBackBtn == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups succeed, so a missing child is reported
      // before a root of the wrong type can raise ClassCastException.
      return new MessageReactionsFragmentBinding((CoordinatorLayout) rootView,
          messageReactionsBackBtn, messageReactionsBottomSheet, messageReactionsListRV,
          messageReactionsSheetCancel, messageReactionsToolbar, messageReactionsToolbarRootLL,
          messageReactionsToolbarTop, messageReactionsTopBackBtn);
    }
    // Example: if the back button is found but messageReactionsBottomSheet is not, id still holds
    // R.id.messageReactionsBottomSheet here, and the message ends with that name in
    // package:type/entry form. Any views missing later in the order go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
