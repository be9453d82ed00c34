/*
 * Binds the shop_terms_conditions_fragment layout, giving typed access to a CardView, a
 * CircularProgressBar from the castorflex library, and an AppCompatTextView under a
 * ConstraintLayout root. The inflate methods create the tree and delegate to bind. bind looks up
 * the three children in field order and either returns a holder whose fields are all non-null or
 * throws an exception naming the first child it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import im.actor.sdk.R;

public final class ShopTermsConditionsFragmentBinding implements ViewBinding {
  /**
   * Exposed through getRoot as ConstraintLayout, which narrows the return type declared by
   * ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView shopAcceptTermsCV;

  @NonNull
  public final CircularProgressBar shopAcceptTermsLoadingPB;

  @NonNull
  public final AppCompatTextView shopAcceptTermsTV;

  /**
   * Reachable only from bind, after all three lookups returned non-null views.
   */
  private ShopTermsConditionsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView shopAcceptTermsCV, @NonNull CircularProgressBar shopAcceptTermsLoadingPB,
      @NonNull AppCompatTextView shopAcceptTermsTV) {
    this.rootView = rootView;
    this.shopAcceptTermsCV = shopAcceptTermsCV;
    this.shopAcceptTermsLoadingPB = shopAcceptTermsLoadingPB;
    this.shopAcceptTermsTV = shopAcceptTermsTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopTermsConditionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes have no container to build params
    // from until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopTermsConditionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater create matching layout params while still returning the
    // layout's own root; attaching is decided on the next lines.
    View root = inflater.inflate(R.layout.shop_terms_conditions_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopTermsConditionsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor, with id naming the
    // view that was not found.
    missingId: {
      id = R.id.shopAcceptTermsCV;
      CardView shopAcceptTermsCV = ViewBindings.findChildViewById(rootView, id);
      if (shopAcceptTermsCV == null) {
        break missingId;
      }

      id = R.id.shopAcceptTermsLoadingPB;
      // The result is cast on assignment, so a view with this id that is not a CircularProgressBar
      // throws ClassCastException instead of being reported as missing.
      CircularProgressBar shopAcceptTermsLoadingPB = ViewBindings.findChildViewById(rootView, id);
      if (shopAcceptTermsLoadingPB == null) {
        break missingId;
      }

      id = R.id.shopAcceptTermsTV;
      AppCompatTextView shopAcceptTermsTV = ViewBindings.findChildViewById(rootView, id);
      if (shopAcceptTermsTV == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException after the
      // children were already found.
      return new ShopTermsConditionsFragmentBinding((ConstraintLayout) rootView, shopAcceptTermsCV,
          shopAcceptTermsLoadingPB, shopAcceptTermsTV);
    }
    // If only shopAcceptTermsTV is absent, the first two lookups succeed and the message ends with
    // id/shopAcceptTermsTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
