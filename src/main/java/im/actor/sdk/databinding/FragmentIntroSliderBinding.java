/*
 * Each inflate overload ends in bind, which looks up the four ids under the LinearLayout root in
 * field order. bind either builds the binding or throws a NullPointerException naming the first id
 * it did not find; the root itself is reachable only through getRoot.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import im.actor.sdk.R;

/**
 * Holds the four views of R.layout.fragment_intro_slider: the pager, its dots and the skip and next buttons.
 */
public final class FragmentIntroSliderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 introSliderVp;

  @NonNull
  public final LinearLayout layoutDotsLl;

  @NonNull
  public final AppCompatButton skipBtn;

  @NonNull
  public final AppCompatButton nextBtn;

  /**
   * Private, one parameter per line in field order; bind passes the views in the same order.
   */
  private FragmentIntroSliderBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 introSliderVp,
      @NonNull LinearLayout layoutDotsLl,
      @NonNull AppCompatButton skipBtn,
      @NonNull AppCompatButton nextBtn) {
    this.rootView = rootView;
    this.introSliderVp = introSliderVp;
    this.layoutDotsLl = layoutDotsLl;
    this.skipBtn = skipBtn;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for LayoutParams but never lets the inflater attach; attaching
    // is the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_intro_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroSliderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id is intro_slider_vp while the field is introSliderVp; if this lookup fails,
      // getResourceName reports the snake_case entry name, not the field name.
      id = R.id.intro_slider_vp;
      ViewPager2 introSliderVp = ViewBindings.findChildViewById(rootView, id);
      if (introSliderVp == null) {
        break missingId;
      }

      id = R.id.layout_dots_ll;
      LinearLayout layoutDotsLl = ViewBindings.findChildViewById(rootView, id);
      if (layoutDotsLl == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      // Typed as AppCompatButton, so a plain Button under skip_btn would make this assignment
      // throw ClassCastException.
      AppCompatButton skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.next_btn;
      AppCompatButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      // Reached only after all four lookups return views; the cast needs a LinearLayout root.
      return new FragmentIntroSliderBinding((LinearLayout) rootView, introSliderVp, layoutDotsLl, skipBtn, nextBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
