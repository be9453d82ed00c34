/*
 * Gives typed access to seven views of a showcase_banner_edit_row tree under its LinearLayout
 * root, including a DragListView from the draglistview library. Both inflate overloads end in
 * bind, which is also the entry point when a root already exists. bind checks the IDs one by one
 * and either builds the binding from all seven or throws, so a caller never sees a partly filled
 * instance. A binding refers only to views and holds no other state.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

/**
 * A banner row in the showcase editor: title, pending mark, delete and enable buttons, and its items' drag list.
 */
public final class ShowcaseBannerEditRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView showcaseBannerTitleTV;

  @NonNull
  public final AppCompatImageButton showcaseBannerTitleIB;

  @NonNull
  public final AppCompatImageView showcasePendingIV;

  @NonNull
  public final AppCompatImageButton showcaseDeleteRowIB;

  @NonNull
  public final FrameLayout showcaseRowEnabledFL;

  @NonNull
  public final AppCompatCheckBox showcaseRowEnabledCB;

  /**
   * DragListView comes from an outside library. bind gets it by ID and casts it like the platform
   * views, so the layout must declare that class or a subclass under this ID, or the assignment
   * throws ClassCastException.
   */
  @NonNull
  public final DragListView showcaseRowItemDragLV;

  /**
   * Private, so bind is the only path to an instance, and every argument has been null-checked
   * before it arrives. The arguments follow the field order.
   */
  private ShowcaseBannerEditRowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView showcaseBannerTitleTV, @NonNull AppCompatImageButton showcaseBannerTitleIB, @NonNull AppCompatImageView showcasePendingIV, @NonNull AppCompatImageButton showcaseDeleteRowIB, @NonNull FrameLayout showcaseRowEnabledFL, @NonNull AppCompatCheckBox showcaseRowEnabledCB, @NonNull DragListView showcaseRowItemDragLV) {
    this.rootView = rootView;
    this.showcaseBannerTitleTV = showcaseBannerTitleTV;
    this.showcaseBannerTitleIB = showcaseBannerTitleIB;
    this.showcasePendingIV = showcasePendingIV;
    this.showcaseDeleteRowIB = showcaseDeleteRowIB;
    this.showcaseRowEnabledFL = showcaseRowEnabledFL;
    this.showcaseRowEnabledCB = showcaseRowEnabledCB;
    this.showcaseRowItemDragLV = showcaseRowItemDragLV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseBannerEditRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout attributes are not resolved against any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseBannerEditRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout's LinearLayout and never the
    // parent. addView below does the attaching when asked, and parent must be non-null then.
    View root = inflater.inflate(R.layout.showcase_banner_edit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseBannerEditRowBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups, one per field. id is reassigned before each one so that the message after the
    // block can name whichever view was not found; for example, a missing showcaseDeleteRowIB
    // stops at the fourth lookup.
    missingId: {
      id = R.id.showcaseBannerTitleTV;
      AppCompatTextView showcaseBannerTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerTitleTV == null) {
        break missingId;
      }

      id = R.id.showcaseBannerTitleIB;
      AppCompatImageButton showcaseBannerTitleIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseBannerTitleIB == null) {
        break missingId;
      }

      id = R.id.showcasePendingIV;
      AppCompatImageView showcasePendingIV = ViewBindings.findChildViewById(rootView, id);
      if (showcasePendingIV == null) {
        break missingId;
      }

      id = R.id.showcaseDeleteRowIB;
      AppCompatImageButton showcaseDeleteRowIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseDeleteRowIB == null) {
        break missingId;
      }

      id = R.id.showcaseRowEnabledFL;
      FrameLayout showcaseRowEnabledFL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseRowEnabledFL == null) {
        break missingId;
      }

      id = R.id.showcaseRowEnabledCB;
      AppCompatCheckBox showcaseRowEnabledCB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseRowEnabledCB == null) {
        break missingId;
      }

      id = R.id.showcaseRowItemDragLV;
      DragListView showcaseRowItemDragLV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseRowItemDragLV == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast requires the root passed to bind to
      // be a LinearLayout and throws ClassCastException otherwise.
      return new ShowcaseBannerEditRowBinding((LinearLayout) rootView, showcaseBannerTitleTV, showcaseBannerTitleIB, showcasePendingIV, showcaseDeleteRowIB, showcaseRowEnabledFL, showcaseRowEnabledCB, showcaseRowItemDragLV);
    }
    // The name comes from the ID still held in id, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports the missing view even though nothing null was dereferenced,
    // so callers catching by type should expect this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
