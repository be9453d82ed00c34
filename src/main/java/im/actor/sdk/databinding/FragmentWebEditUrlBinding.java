/*
 * Keeps typed references to the views of the fragment_web_edit_url layout, whose root is a
 * CoordinatorLayout. Both inflate methods end in bind, which finds twelve required children by id
 * in a fixed order. Only then does bind call the private constructor to store them in final
 * fields. A missing child stops the lookups and raises a NullPointerException naming that id, so
 * no instance exists with a null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

public final class FragmentWebEditUrlBinding implements ViewBinding {
  /**
   * The view bind received, cast to CoordinatorLayout only after all twelve children were found;
   * getRoot returns it unchanged.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatEditText webEditSecretKeyET;

  /**
   * Looked up separately from webEditSecretKeyET; bind checks only that each id exists under the
   * root, not that the edit text sits inside this layout. The same holds for webEditUrlTIL and
   * webEditUrlET.
   */
  @NonNull
  public final TextInputLayout webEditSecretKeyTIL;

  @NonNull
  public final ConstraintLayout webEditUrlBottomSheet;

  @NonNull
  public final AppCompatImageView webEditUrlCancelIV;

  @NonNull
  public final AppCompatImageView webEditUrlDoneIV;

  @NonNull
  public final AppCompatEditText webEditUrlET;

  @NonNull
  public final FrameLayout webEditUrlSheetCancel;

  @NonNull
  public final TextInputLayout webEditUrlTIL;

  @NonNull
  public final LinearLayout webEditUrlToolbar;

  @NonNull
  public final LinearLayout webEditUrlToolbarTop;

  @NonNull
  public final AppCompatImageView webEditUrlTopCancelIV;

  @NonNull
  public final AppCompatImageView webEditUrlTopDoneIV;

  /**
   * Called only from bind with references already checked non-null; it copies them into fields and
   * performs no checks itself.
   */
  private FragmentWebEditUrlBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatEditText webEditSecretKeyET,
      @NonNull TextInputLayout webEditSecretKeyTIL,
      @NonNull ConstraintLayout webEditUrlBottomSheet,
      @NonNull AppCompatImageView webEditUrlCancelIV,
      @NonNull AppCompatImageView webEditUrlDoneIV, @NonNull AppCompatEditText webEditUrlET,
      @NonNull FrameLayout webEditUrlSheetCancel, @NonNull TextInputLayout webEditUrlTIL,
      @NonNull LinearLayout webEditUrlToolbar, @NonNull LinearLayout webEditUrlToolbarTop,
      @NonNull AppCompatImageView webEditUrlTopCancelIV,
      @NonNull AppCompatImageView webEditUrlTopDoneIV) {
    this.rootView = rootView;
    this.webEditSecretKeyET = webEditSecretKeyET;
    this.webEditSecretKeyTIL = webEditSecretKeyTIL;
    this.webEditUrlBottomSheet = webEditUrlBottomSheet;
    this.webEditUrlCancelIV = webEditUrlCancelIV;
    this.webEditUrlDoneIV = webEditUrlDoneIV;
    this.webEditUrlET = webEditUrlET;
    this.webEditUrlSheetCancel = webEditUrlSheetCancel;
    this.webEditUrlTIL = webEditUrlTIL;
    this.webEditUrlToolbar = webEditUrlToolbar;
    this.webEditUrlToolbarTop = webEditUrlToolbarTop;
    this.webEditUrlTopCancelIV = webEditUrlTopCancelIV;
    this.webEditUrlTopDoneIV = webEditUrlTopDoneIV;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root receives no layout parameters from a container and is
   * attached to nothing.
   */
  @NonNull
  public static FragmentWebEditUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebEditUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so the inflater returns the layout's root rather than the parent.
    // The parent still supplies layout parameters, and attaching happens by hand below so that
    // bind receives the right view.
    View root = inflater.inflate(R.layout.fragment_web_edit_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebEditUrlBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a break leaves the block it holds the id of the first view
    // not found.
    int id;
    // Leaving this labeled block with break skips the constructor and reaches the error path; the
    // only normal exit is the return at its end.
    missingId: {
      id = R.id.webEditSecretKeyET;
      AppCompatEditText webEditSecretKeyET = ViewBindings.findChildViewById(rootView, id);
      if (webEditSecretKeyET == null) {
        break missingId;
      }

      id = R.id.webEditSecretKeyTIL;
      TextInputLayout webEditSecretKeyTIL = ViewBindings.findChildViewById(rootView, id);
      if (webEditSecretKeyTIL == null) {
        break missingId;
      }

      id = R.id.webEditUrlBottomSheet;
      ConstraintLayout webEditUrlBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (webEditUrlBottomSheet == null) {
        break missingId;
      }

      id = R.id.webEditUrlCancelIV;
      AppCompatImageView webEditUrlCancelIV = ViewBindings.findChildViewById(rootView, id);
      if (webEditUrlCancelIV == null) {
        break missingId;
      }

      id = R.id.webEditUrlDoneIV;
      AppCompatImageView webEditUrlDoneIV = ViewBindings.findChildViewById(rootView, id);
      if (webEditUrlDoneIV == null) {
        break missingId;
      }

      id = R.id.webEditUrlET;
      AppCompatEditText webEditUrlET = ViewBindings.findChildViewById(rootView, id);
      if (webEditUrlET == null) {
        break missingId;
      }

      id = R.id.webEditUrlSheetCancel;
      FrameLayout webEditUrlSheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (webEditUrlSheetCancel == null) {
        break missingId;
      }

      id = R.id.webEditUrlTIL;
      TextInputLayout webEditUrlTIL = ViewBindings.findChildViewById(rootView, id);
      if (webEditUrlTIL == null) {
        break missingId;
      }

      id = R.id.webEditUrlToolbar;
      LinearLayout webEditUrlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (webEditUrlToolbar == null) {
        break missingId;
      }

      id = R.id.webEditUrlToolbarTop;
      LinearLayout webEditUrlToolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (webEditUrlToolbarTop == null) {
        break missingId;
      }

      id = R.id.webEditUrlTopCancelIV;
      AppCompatImageView webEditUrlTopCancelIV = ViewBindings.findChildViewById(rootView, id);
      if (webEditUrlTopCancelIV == null) {
        break missingId;
      }

      id = R.id.webEditUrlTopDoneIV;
      AppCompatImageView webEditUrlTopDoneIV = ViewBindings.findChildViewById(rootView, id);
      if (webEditUrlTopDoneIV == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters exactly, because many of them share
      // a type and a swap would still compile.
      return new FragmentWebEditUrlBinding((CoordinatorLayout) rootView, webEditSecretKeyET,
          webEditSecretKeyTIL, webEditUrlBottomSheet, webEditUrlCancelIV, webEditUrlDoneIV,
          webEditUrlET, webEditUrlSheetCancel, webEditUrlTIL, webEditUrlToolbar,
          webEditUrlToolbarTop, webEditUrlTopCancelIV, webEditUrlTopDoneIV);
    }
    // For example, if the first five views exist but webEditUrlET does not, id equals
    // R.id.webEditUrlET, and the message carries its package:type/name form from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
