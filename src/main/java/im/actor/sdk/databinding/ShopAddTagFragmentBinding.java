/*
 * Binds the add-tag screen layout: a FrameLayout root whose toolbar, name field, filterable check
 * box, colour cards, ColorPalette and three action image views are exposed as final fields.
 * inflate inflates the layout and hands the root to bind. bind looks up the ten children one at a
 * time; the first absent one stops the search and its resource name goes into a
 * NullPointerException, otherwise all ten go to the private constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.util.colors.picker.ColorPalette;

public final class ShopAddTagFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView projectTagAddBT;

  @NonNull
  public final LinearLayout projectTagAddLL;

  @NonNull
  public final AppCompatImageView projectTagCancelBT;

  @NonNull
  public final CardView projectTagColorCV;

  /**
   * Typed as the custom ColorPalette view, so the layout's view with this id must be that class
   * for bind to succeed.
   */
  @NonNull
  public final ColorPalette projectTagColorPalette;

  @NonNull
  public final CardView projectTagColorPaletteHolderCV;

  @NonNull
  public final AppCompatImageView projectTagDoneBT;

  @NonNull
  public final AppCompatEditText projectTagNameET;

  @NonNull
  public final AppCompatCheckBox shopTagIsFilterableCB;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Argument order must match the call in bind; three AppCompatImageViews, two CardViews and two
   * LinearLayouts share types, so a swap would compile but bind the wrong views.
   */
  private ShopAddTagFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView projectTagAddBT, @NonNull LinearLayout projectTagAddLL,
      @NonNull AppCompatImageView projectTagCancelBT, @NonNull CardView projectTagColorCV,
      @NonNull ColorPalette projectTagColorPalette,
      @NonNull CardView projectTagColorPaletteHolderCV, @NonNull AppCompatImageView projectTagDoneBT,
      @NonNull AppCompatEditText projectTagNameET, @NonNull AppCompatCheckBox shopTagIsFilterableCB,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.projectTagAddBT = projectTagAddBT;
    this.projectTagAddLL = projectTagAddLL;
    this.projectTagCancelBT = projectTagCancelBT;
    this.projectTagColorCV = projectTagColorCV;
    this.projectTagColorPalette = projectTagColorPalette;
    this.projectTagColorPaletteHolderCV = projectTagColorPaletteHolderCV;
    this.projectTagDoneBT = projectTagDoneBT;
    this.projectTagNameET = projectTagNameET;
    this.shopTagIsFilterableCB = shopTagIsFilterableCB;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopAddTagFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopAddTagFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout root itself is returned; the parent only supplies
    // layout params and is added to below when attachToParent is true.
    View root = inflater.inflate(R.layout.shop_add_tag_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopAddTagFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // id always holds the last id tried: if the four views before projectTagColorPalette are found
    // but the palette is not, the block exits with id set to R.id.projectTagColorPalette and the
    // five later lookups never run.
    missingId: {
      id = R.id.projectTagAddBT;
      AppCompatImageView projectTagAddBT = ViewBindings.findChildViewById(rootView, id);
      if (projectTagAddBT == null) {
        break missingId;
      }

      id = R.id.projectTagAddLL;
      LinearLayout projectTagAddLL = ViewBindings.findChildViewById(rootView, id);
      if (projectTagAddLL == null) {
        break missingId;
      }

      id = R.id.projectTagCancelBT;
      AppCompatImageView projectTagCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (projectTagCancelBT == null) {
        break missingId;
      }

      id = R.id.projectTagColorCV;
      CardView projectTagColorCV = ViewBindings.findChildViewById(rootView, id);
      if (projectTagColorCV == null) {
        break missingId;
      }

      id = R.id.projectTagColorPalette;
      // The generic lookup is cast to ColorPalette by this assignment, so a view of another class
      // under this id throws ClassCastException rather than reaching the missing-view path.
      ColorPalette projectTagColorPalette = ViewBindings.findChildViewById(rootView, id);
      if (projectTagColorPalette == null) {
        break missingId;
      }

      id = R.id.projectTagColorPaletteHolderCV;
      CardView projectTagColorPaletteHolderCV = ViewBindings.findChildViewById(rootView, id);
      if (projectTagColorPaletteHolderCV == null) {
        break missingId;
      }

      id = R.id.projectTagDoneBT;
      AppCompatImageView projectTagDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (projectTagDoneBT == null) {
        break missingId;
      }

      id = R.id.projectTagNameET;
      AppCompatEditText projectTagNameET = ViewBindings.findChildViewById(rootView, id);
      if (projectTagNameET == null) {
        break missingId;
      }

      id = R.id.shopTagIsFilterableCB;
      AppCompatCheckBox shopTagIsFilterableCB = ViewBindings.findChildViewById(rootView, id);
      if (shopTagIsFilterableCB == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as LinearLayout, so the layout's toolbar view must be a LinearLayout or one of its
      // subclasses.
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout, the type getRoot returns.
      return new ShopAddTagFragmentBinding((FrameLayout) rootView, projectTagAddBT, projectTagAddLL,
          projectTagCancelBT, projectTagColorCV, projectTagColorPalette,
          projectTagColorPaletteHolderCV, projectTagDoneBT, projectTagNameET,
          shopTagIsFilterableCB, toolbar);
    }
    // Turns the id of the failed lookup into its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
