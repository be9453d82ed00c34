/*
 * Gives a screen typed access to one DragListView under a LinearLayout root. Each inflate overload
 * ends in bind, which looks up the list by id and either returns a holder from the private
 * constructor or throws naming the missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

/**
 * Binds R.layout.shop_intro_slider_fragment, the list of the shop's banner images.
 */
public final class ShopIntroSliderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DragListView introSliderSettingFragImagesLV;

  private ShopIntroSliderFragmentBinding(@NonNull LinearLayout rootView, @NonNull DragListView introSliderSettingFragImagesLV) {
    this.rootView = rootView;
    this.introSliderSettingFragImagesLV = introSliderSettingFragImagesLV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopIntroSliderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopIntroSliderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout's root rather than parent because attachToRoot is false; parent
    // only lends layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.shop_intro_slider_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopIntroSliderFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup breaks out, id still holds this value, so the thrown message names
      // introSliderSettingFragImagesLV.
      id = R.id.introSliderSettingFragImagesLV;
      // A view of another class under this id throws ClassCastException here rather than reaching
      // the null check.
      DragListView introSliderSettingFragImagesLV = ViewBindings.findChildViewById(rootView, id);
      if (introSliderSettingFragImagesLV == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, otherwise ClassCastException.
      return new ShopIntroSliderFragmentBinding((LinearLayout) rootView, introSliderSettingFragImagesLV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
