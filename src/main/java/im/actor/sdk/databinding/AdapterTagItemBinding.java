/*
 * Binds adapter_tag_item: a FrameLayout root holding a CheckBox, a CardView container and a title
 * TextView. bind looks these up in the order check box, card, title and stops at the first missing
 * one, throwing with its resource name; otherwise it wraps the root and all three views. Both
 * inflate methods build the tree first and then go through bind, so inflated and bound instances
 * are checked the same way.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Views of adapter_tag_item: a tag's chip in its colour, with a check box that pickers show.
 */
public final class AdapterTagItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox tagCheckedBoxCB;

  @NonNull
  public final CardView tagMainContainerCV;

  @NonNull
  public final TextView tagTitleTV;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private AdapterTagItemBinding(@NonNull FrameLayout rootView, @NonNull CheckBox tagCheckedBoxCB,
      @NonNull CardView tagMainContainerCV, @NonNull TextView tagTitleTV) {
    this.rootView = rootView;
    this.tagCheckedBoxCB = tagCheckedBoxCB;
    this.tagMainContainerCV = tagMainContainerCV;
    this.tagTitleTV = tagTitleTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the chip is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true, so the chip's own root is
    // returned; attaching happens through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTagItemBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the lookups and is named in the exception.
    int id;
    missingId: {
      id = R.id.tagCheckedBoxCB;
      CheckBox tagCheckedBoxCB = ViewBindings.findChildViewById(rootView, id);
      if (tagCheckedBoxCB == null) {
        break missingId;
      }

      id = R.id.tagMainContainerCV;
      // Because lookups run in order, a layout lacking both the card and the title reports only
      // R.id.tagMainContainerCV.
      CardView tagMainContainerCV = ViewBindings.findChildViewById(rootView, id);
      if (tagMainContainerCV == null) {
        break missingId;
      }

      id = R.id.tagTitleTV;
      TextView tagTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (tagTitleTV == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root, or it throws ClassCastException.
      return new AdapterTagItemBinding((FrameLayout) rootView, tagCheckedBoxCB, tagMainContainerCV,
          tagTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
