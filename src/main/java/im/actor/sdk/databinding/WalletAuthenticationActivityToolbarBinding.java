/*
 * Binds the wallet_authentication_activity_toolbar layout, a LinearLayout root holding eight
 * required views: a toolbar image, a home image inside its own FrameLayout, a title container and
 * title text, a counter text, and two FrameLayout containers for audio and voice player
 * notifications. inflate creates the tree and calls bind, which looks up all eight ids in a fixed
 * order. bind throws at the first missing one and otherwise passes all eight to the private
 * constructor. Field names are camelCase forms of the ids, which is why some fields differ from
 * their resource names.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class WalletAuthenticationActivityToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id._walletToolbarCardIV; the field name keeps its leading capital and drops the
   * underscore, so searching for the id will not find this field by name.
   */
  @NonNull
  public final AppCompatImageView WalletToolbarCardIV;

  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  @NonNull
  public final TextView counter;

  @NonNull
  public final AppCompatImageView homeImage;

  /**
   * homeImageRoot is the FrameLayout bound from home_image_root; homeImage is bound separately
   * from home_image, and both must be present.
   */
  @NonNull
  public final FrameLayout homeImageRoot;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * audioPlayerNotificationContainer and voicePlayerNotificationContainer are both FrameLayouts
   * with separate ids; bind requires each of them.
   */
  @NonNull
  public final FrameLayout voicePlayerNotificationContainer;

  @NonNull
  public final TextView walletToolbarTitle;

  private WalletAuthenticationActivityToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView WalletToolbarCardIV,
      @NonNull FrameLayout audioPlayerNotificationContainer, @NonNull TextView counter,
      @NonNull AppCompatImageView homeImage, @NonNull FrameLayout homeImageRoot,
      @NonNull LinearLayout titleContainer,
      @NonNull FrameLayout voicePlayerNotificationContainer, @NonNull TextView walletToolbarTitle) {
    this.rootView = rootView;
    this.WalletToolbarCardIV = WalletToolbarCardIV;
    this.audioPlayerNotificationContainer = audioPlayerNotificationContainer;
    this.counter = counter;
    this.homeImage = homeImage;
    this.homeImageRoot = homeImageRoot;
    this.titleContainer = titleContainer;
    this.voicePlayerNotificationContainer = voicePlayerNotificationContainer;
    this.walletToolbarTitle = walletToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletAuthenticationActivityToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletAuthenticationActivityToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the toolbar root take layout params from it, while false keeps the
    // returned view as the toolbar's LinearLayout so bind can cast it.
    View root = inflater.inflate(R.layout.wallet_authentication_activity_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletAuthenticationActivityToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each of the eight lookups, so a break leaves it pointing at the exact
    // view that was not found.
    missingId: {
      id = R.id._walletToolbarCardIV;
      AppCompatImageView WalletToolbarCardIV = ViewBindings.findChildViewById(rootView, id);
      if (WalletToolbarCardIV == null) {
        break missingId;
      }

      id = R.id.audioPlayerNotificationContainer;
      FrameLayout audioPlayerNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      // Snake_case ids map to camelCase fields: home_image becomes homeImage and home_image_root
      // becomes homeImageRoot.
      id = R.id.home_image;
      AppCompatImageView homeImage = ViewBindings.findChildViewById(rootView, id);
      if (homeImage == null) {
        break missingId;
      }

      id = R.id.home_image_root;
      FrameLayout homeImageRoot = ViewBindings.findChildViewById(rootView, id);
      if (homeImageRoot == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationContainer;
      FrameLayout voicePlayerNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.walletToolbarTitle;
      TextView walletToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (walletToolbarTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast requires a LinearLayout root.
      return new WalletAuthenticationActivityToolbarBinding((LinearLayout) rootView,
          WalletToolbarCardIV, audioPlayerNotificationContainer, counter, homeImage, homeImageRoot,
          titleContainer, voicePlayerNotificationContainer, walletToolbarTitle);
    }
    // For a missing counter view the exception message ends with the resource name of
    // R.id.counter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
