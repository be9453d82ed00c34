/*
 * Binds activity_wallet_authentication into nine typed references: the LinearLayout root, the
 * bottom card, six dot text views and the next text. inflate creates the tree and bind looks each
 * child up by id in a fixed sequence, card first and txt_next last, throwing on the first that is
 * missing. Fields are final and public and the constructor is private, so only bind produces an
 * instance.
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

/**
 * Binds activity_wallet_authentication: the steps' frame (content), and the bottom card with a dot a step and Next.
 */
public final class ActivityWalletAuthenticationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardBottom;

  /**
   * The six dots are six separate fields rather than an array, each matched to its own id.
   */
  @NonNull
  public final TextView dot1;

  @NonNull
  public final TextView dot2;

  @NonNull
  public final TextView dot3;

  @NonNull
  public final TextView dot4;

  @NonNull
  public final TextView dot5;

  @NonNull
  public final TextView dot6;

  @NonNull
  public final TextView txtNext;

  private ActivityWalletAuthenticationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardBottom, @NonNull TextView dot1, @NonNull TextView dot2, @NonNull TextView dot3, @NonNull TextView dot4, @NonNull TextView dot5, @NonNull TextView dot6, @NonNull TextView txtNext) {
    this.rootView = rootView;
    this.cardBottom = cardBottom;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dot5 = dot5;
    this.dot6 = dot6;
    this.txtNext = txtNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root itself comes back for bind; attaching
    // afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_wallet_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletAuthenticationBinding bind(@NonNull View rootView) {
    // Eight lookups, each storing its id first; with dot4 absent, for instance, id is R.id.dot4 at
    // the break, the exception names it, and dot5, dot6 and txt_next are not searched.
    int id;
    missingId: {
      // Resource ids here use snake_case (card_bottom, txt_next) while fields use camelCase, so
      // the error message shows the resource name, not the field name.
      id = R.id.card_bottom;
      LinearLayout cardBottom = ViewBindings.findChildViewById(rootView, id);
      if (cardBottom == null) {
        break missingId;
      }

      id = R.id.dot1;
      TextView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      TextView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      TextView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      TextView dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.dot5;
      TextView dot5 = ViewBindings.findChildViewById(rootView, id);
      if (dot5 == null) {
        break missingId;
      }

      id = R.id.dot6;
      TextView dot6 = ViewBindings.findChildViewById(rootView, id);
      if (dot6 == null) {
        break missingId;
      }

      id = R.id.txt_next;
      TextView txtNext = ViewBindings.findChildViewById(rootView, id);
      if (txtNext == null) {
        break missingId;
      }

      // Reached only when all eight views exist; the root must be a LinearLayout or the cast
      // throws.
      return new ActivityWalletAuthenticationBinding((LinearLayout) rootView, cardBottom, dot1, dot2, dot3, dot4, dot5, dot6, txtNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
