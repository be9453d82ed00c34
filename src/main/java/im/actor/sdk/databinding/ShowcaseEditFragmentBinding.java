/*
 * Gives typed access to the showcase editor's drag list, its remove-old notice container and that
 * notice's button; both inflate overloads end in bind, which resolves the three children once and
 * throws if any one is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

/**
 * The showcase editor: its rows' drag list, and the notice with its button to remove the old slides and categories first.
 */
public final class ShowcaseEditFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * DragListView comes from the draglistview library; bind only locates it.
   */
  @NonNull
  public final DragListView showcaseEditDragLV;

  @NonNull
  public final LinearLayout showcaseMustRemoveOldLL;

  @NonNull
  public final AppCompatButton showcaseRemoveOldBT;

  private ShowcaseEditFragmentBinding(@NonNull FrameLayout rootView, @NonNull DragListView showcaseEditDragLV, @NonNull LinearLayout showcaseMustRemoveOldLL, @NonNull AppCompatButton showcaseRemoveOldBT) {
    this.rootView = rootView;
    this.showcaseEditDragLV = showcaseEditDragLV;
    this.showcaseMustRemoveOldLL = showcaseMustRemoveOldLL;
    this.showcaseRemoveOldBT = showcaseRemoveOldBT;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with a null parent and no attachment, so the root has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflating, with addView, so that the inflater returns the
    // layout root; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.showcase_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseEditFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Checks follow the order drag list, notice, button; id is updated before each, so the
    // exception reports the first gap.
    missingId: {
      id = R.id.showcaseEditDragLV;
      DragListView showcaseEditDragLV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseEditDragLV == null) {
        break missingId;
      }

      id = R.id.showcaseMustRemoveOldLL;
      LinearLayout showcaseMustRemoveOldLL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseMustRemoveOldLL == null) {
        break missingId;
      }

      id = R.id.showcaseRemoveOldBT;
      AppCompatButton showcaseRemoveOldBT = ViewBindings.findChildViewById(rootView, id);
      if (showcaseRemoveOldBT == null) {
        break missingId;
      }

      // Root cast to FrameLayout; any other root type throws ClassCastException.
      return new ShowcaseEditFragmentBinding((FrameLayout) rootView, showcaseEditDragLV, showcaseMustRemoveOldLL, showcaseRemoveOldBT);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
