/*
 * Gives a settings screen typed, final access to ten views under a ScrollView root: four
 * LinearLayouts, three TextViews and three SwitchCompats. Both inflate overloads end in bind. bind
 * looks up every id in field order and either passes all ten views to the private constructor or
 * throws. Because the constructor is private and only bind calls it, no field of an existing
 * instance is ever null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds R.layout.shop_general_setting_fragment: the shop's setting rows and switches; every view is required.
 */
public final class ShopGeneralSettingFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it comes from bind's cast, so it is always the same ScrollView whose
   * children were searched.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout generalSettingFragAuthenticationLL;

  @NonNull
  public final TextView generalSettingFragSliderTV;

  @NonNull
  public final TextView generalSettingFragShowcaseTV;

  @NonNull
  public final TextView generalSettingFragCurrencyTV;

  @NonNull
  public final LinearLayout generalSettingFragCloseChatLL;

  @NonNull
  public final SwitchCompat generalSettingFragCloseChatSC;

  @NonNull
  public final LinearLayout generalSettingFragDisableOrderLL;

  @NonNull
  public final SwitchCompat generalSettingFragDisableOrderSC;

  @NonNull
  public final LinearLayout generalSettingFragCloseStoreLL;

  @NonNull
  public final SwitchCompat generalSettingFragCloseStoreSC;

  private ShopGeneralSettingFragmentBinding(@NonNull ScrollView rootView, @NonNull LinearLayout generalSettingFragAuthenticationLL, @NonNull TextView generalSettingFragSliderTV, @NonNull TextView generalSettingFragShowcaseTV, @NonNull TextView generalSettingFragCurrencyTV, @NonNull LinearLayout generalSettingFragCloseChatLL, @NonNull SwitchCompat generalSettingFragCloseChatSC, @NonNull LinearLayout generalSettingFragDisableOrderLL, @NonNull SwitchCompat generalSettingFragDisableOrderSC, @NonNull LinearLayout generalSettingFragCloseStoreLL, @NonNull SwitchCompat generalSettingFragCloseStoreSC) {
    this.rootView = rootView;
    this.generalSettingFragAuthenticationLL = generalSettingFragAuthenticationLL;
    this.generalSettingFragSliderTV = generalSettingFragSliderTV;
    this.generalSettingFragShowcaseTV = generalSettingFragShowcaseTV;
    this.generalSettingFragCurrencyTV = generalSettingFragCurrencyTV;
    this.generalSettingFragCloseChatLL = generalSettingFragCloseChatLL;
    this.generalSettingFragCloseChatSC = generalSettingFragCloseChatSC;
    this.generalSettingFragDisableOrderLL = generalSettingFragDisableOrderLL;
    this.generalSettingFragDisableOrderSC = generalSettingFragDisableOrderSC;
    this.generalSettingFragCloseStoreLL = generalSettingFragCloseStoreLL;
    this.generalSettingFragCloseStoreSC = generalSettingFragCloseStoreSC;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopGeneralSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the layout's root have no parent to build
    // params from, so they are dropped until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopGeneralSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself rather than parent; a
    // given parent still shapes that root's layout params.
    View root = inflater.inflate(R.layout.shop_general_setting_fragment, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopGeneralSettingFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read whichever id
    // was tried last.
    int id;
    // Any failed check breaks out past the return. Checks follow field order and stop at the first
    // gap, so only that view is reported and the views after it are not looked up.
    missingId: {
      id = R.id.generalSettingFragAuthenticationLL;
      // findChildViewById searches the root's children and their subtrees and returns null when
      // the id is absent. Its result is cast to the variable's type, so a view of another class
      // under this id throws ClassCastException instead of breaking out.
      LinearLayout generalSettingFragAuthenticationLL = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingFragAuthenticationLL == null) {
        break missingId;
      }

      id = R.id.generalSettingFragSliderTV;
      TextView generalSettingFragSliderTV = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingFragSliderTV == null) {
        break missingId;
      }

      id = R.id.generalSettingFragShowcaseTV;
      TextView generalSettingFragShowcaseTV = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingFragShowcaseTV == null) {
        break missingId;
      }

      id = R.id.generalSettingFragCurrencyTV;
      TextView generalSettingFragCurrencyTV = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingFragCurrencyTV == null) {
        break missingId;
      }

      id = R.id.generalSettingFragCloseChatLL;
      LinearLayout generalSettingFragCloseChatLL = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingFragCloseChatLL == null) {
        break missingId;
      }

      id = R.id.generalSettingFragCloseChatSC;
      // The SwitchCompat and the LinearLayout above it are separate ids; both must exist for bind
      // to succeed.
      SwitchCompat generalSettingFragCloseChatSC = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingFragCloseChatSC == null) {
        break missingId;
      }

      id = R.id.generalSettingFragDisableOrderLL;
      LinearLayout generalSettingFragDisableOrderLL = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingFragDisableOrderLL == null) {
        break missingId;
      }

      id = R.id.generalSettingFragDisableOrderSC;
      SwitchCompat generalSettingFragDisableOrderSC = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingFragDisableOrderSC == null) {
        break missingId;
      }

      id = R.id.generalSettingFragCloseStoreLL;
      LinearLayout generalSettingFragCloseStoreLL = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingFragCloseStoreLL == null) {
        break missingId;
      }

      id = R.id.generalSettingFragCloseStoreSC;
      SwitchCompat generalSettingFragCloseStoreSC = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingFragCloseStoreSC == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view; the cast still requires the root to be
      // a ScrollView.
      return new ShopGeneralSettingFragmentBinding((ScrollView) rootView, generalSettingFragAuthenticationLL, generalSettingFragSliderTV, generalSettingFragShowcaseTV, generalSettingFragCurrencyTV, generalSettingFragCloseChatLL, generalSettingFragCloseChatSC, generalSettingFragDisableOrderLL, generalSettingFragDisableOrderSC, generalSettingFragCloseStoreLL, generalSettingFragCloseStoreSC);
    }
    // Example: if generalSettingFragCurrencyTV is missing, the three lookups before it pass and id
    // stays R.id.generalSettingFragCurrencyTV. The message then ends with its
    // package:id/generalSettingFragCurrencyTV name.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws this NullPointerException instead of returning null, so its @NonNull result
    // holds for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
