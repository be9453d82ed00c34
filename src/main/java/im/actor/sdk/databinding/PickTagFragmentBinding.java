/*
 * Gives typed access to the seventeen child views of the pick_tag_fragment layout, rooted in a
 * CoordinatorLayout. Among them is a ColorPalette from the project's own picker package, next to
 * standard AppCompat, CardView and RecyclerView widgets. inflate builds the view tree and passes
 * its root to bind. bind resolves every id in a fixed order and either returns a fully populated
 * binding or throws, naming the first id it could not find. Every field is final and non-null once
 * construction finishes, so callers never need null checks.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.util.colors.picker.ColorPalette;

public final class PickTagFragmentBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts the root to CoordinatorLayout before
   * storing it, so the narrower return type of getRoot always holds.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final FrameLayout sheetCancel;

  @NonNull
  public final AppCompatImageView tagAddBT;

  @NonNull
  public final LinearLayout tagAddLL;

  @NonNull
  public final AppCompatImageView tagCancelBT;

  @NonNull
  public final AppCompatImageView tagCancelTopBT;

  @NonNull
  public final CardView tagColorCV;

  /**
   * Declared with the project's own ColorPalette type, so the layout must use exactly that class,
   * or a subclass, under this id, or bind fails on a ClassCastException.
   */
  @NonNull
  public final ColorPalette tagColorPalette;

  @NonNull
  public final CardView tagColorPaletteHolderCV;

  @NonNull
  public final AppCompatImageView tagDoneBT;

  @NonNull
  public final AppCompatImageView tagDoneTopBT;

  @NonNull
  public final AppCompatImageView tagEditBT;

  @NonNull
  public final AppCompatImageView tagEditTopBT;

  @NonNull
  public final AppCompatEditText tagNameET;

  @NonNull
  public final RecyclerView tagRV;

  /**
   * Both toolbar and toolbarTop are required, just as the cancel, done and edit buttons each come
   * as a plain and a Top variant; bind checks each one separately.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarTop;

  /**
   * Only bind calls this constructor, after every argument has passed its null check, so the
   * fields can be assigned as they are.
   */
  private PickTagFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomSheet, @NonNull FrameLayout sheetCancel,
      @NonNull AppCompatImageView tagAddBT, @NonNull LinearLayout tagAddLL,
      @NonNull AppCompatImageView tagCancelBT, @NonNull AppCompatImageView tagCancelTopBT,
      @NonNull CardView tagColorCV, @NonNull ColorPalette tagColorPalette,
      @NonNull CardView tagColorPaletteHolderCV, @NonNull AppCompatImageView tagDoneBT,
      @NonNull AppCompatImageView tagDoneTopBT, @NonNull AppCompatImageView tagEditBT,
      @NonNull AppCompatImageView tagEditTopBT, @NonNull AppCompatEditText tagNameET,
      @NonNull RecyclerView tagRV, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout toolbarTop) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.sheetCancel = sheetCancel;
    this.tagAddBT = tagAddBT;
    this.tagAddLL = tagAddLL;
    this.tagCancelBT = tagCancelBT;
    this.tagCancelTopBT = tagCancelTopBT;
    this.tagColorCV = tagColorCV;
    this.tagColorPalette = tagColorPalette;
    this.tagColorPaletteHolderCV = tagColorPaletteHolderCV;
    this.tagDoneBT = tagDoneBT;
    this.tagDoneTopBT = tagDoneTopBT;
    this.tagEditBT = tagEditBT;
    this.tagEditTopBT = tagEditTopBT;
    this.tagNameET = tagNameET;
    this.tagRV = tagRV;
    this.toolbar = toolbar;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is returned
   * detached.
   */
  @NonNull
  public static PickTagFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickTagFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root's layout_ attributes; attaching
    // is done by hand below so that the returned view is the new root and not the parent.
    View root = inflater.inflate(R.layout.pick_tag_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view tree built elsewhere; the tree must contain all seventeen ids with the declared
   * types below rootView, and rootView itself must be a CoordinatorLayout.
   */
  @NonNull
  public static PickTagFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path with
    // id still holding the value being looked up at that moment.
    missingId: {
      // The lookup order fixes which id is reported when several are missing: with both tagRV and
      // sheetCancel absent, the error names sheetCancel because it comes second and tagRV
      // fifteenth.
      id = R.id.bottomSheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.sheetCancel;
      FrameLayout sheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (sheetCancel == null) {
        break missingId;
      }

      id = R.id.tagAddBT;
      AppCompatImageView tagAddBT = ViewBindings.findChildViewById(rootView, id);
      if (tagAddBT == null) {
        break missingId;
      }

      id = R.id.tagAddLL;
      LinearLayout tagAddLL = ViewBindings.findChildViewById(rootView, id);
      if (tagAddLL == null) {
        break missingId;
      }

      id = R.id.tagCancelBT;
      AppCompatImageView tagCancelBT = ViewBindings.findChildViewById(rootView, id);
      if (tagCancelBT == null) {
        break missingId;
      }

      id = R.id.tagCancelTopBT;
      AppCompatImageView tagCancelTopBT = ViewBindings.findChildViewById(rootView, id);
      if (tagCancelTopBT == null) {
        break missingId;
      }

      id = R.id.tagColorCV;
      CardView tagColorCV = ViewBindings.findChildViewById(rootView, id);
      if (tagColorCV == null) {
        break missingId;
      }

      id = R.id.tagColorPalette;
      ColorPalette tagColorPalette = ViewBindings.findChildViewById(rootView, id);
      if (tagColorPalette == null) {
        break missingId;
      }

      id = R.id.tagColorPaletteHolderCV;
      CardView tagColorPaletteHolderCV = ViewBindings.findChildViewById(rootView, id);
      if (tagColorPaletteHolderCV == null) {
        break missingId;
      }

      id = R.id.tagDoneBT;
      AppCompatImageView tagDoneBT = ViewBindings.findChildViewById(rootView, id);
      if (tagDoneBT == null) {
        break missingId;
      }

      id = R.id.tagDoneTopBT;
      AppCompatImageView tagDoneTopBT = ViewBindings.findChildViewById(rootView, id);
      if (tagDoneTopBT == null) {
        break missingId;
      }

      id = R.id.tagEditBT;
      AppCompatImageView tagEditBT = ViewBindings.findChildViewById(rootView, id);
      if (tagEditBT == null) {
        break missingId;
      }

      id = R.id.tagEditTopBT;
      AppCompatImageView tagEditTopBT = ViewBindings.findChildViewById(rootView, id);
      if (tagEditTopBT == null) {
        break missingId;
      }

      id = R.id.tagNameET;
      AppCompatEditText tagNameET = ViewBindings.findChildViewById(rootView, id);
      if (tagNameET == null) {
        break missingId;
      }

      id = R.id.tagRV;
      RecyclerView tagRV = ViewBindings.findChildViewById(rootView, id);
      if (tagRV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTop;
      LinearLayout toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; a root of any class other than
      // CoordinatorLayout fails here with a ClassCastException.
      return new PickTagFragmentBinding((CoordinatorLayout) rootView, bottomSheet, sheetCancel,
          tagAddBT, tagAddLL, tagCancelBT, tagCancelTopBT, tagColorCV, tagColorPalette,
          tagColorPaletteHolderCV, tagDoneBT, tagDoneTopBT, tagEditBT, tagEditTopBT, tagNameET,
          tagRV, toolbar, toolbarTop);
    }
    // getResourceName expands the int id into its full package:type/entry form for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException because the missing view would otherwise have been a null
    // in a field annotated as non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
