/*
 * Binds forum_subjects_fragment, a FrameLayout holding a DragListView, a register text view, an
 * emptyScreen LinearLayout, an image view and a second text view, to public final fields. inflate
 * builds the tree and hands the root to bind. bind looks up emptyImage, emptyScreen,
 * subjectsEmptyTV, subjectsItemsLV and subjectsRegisterTV in that order and returns a binding only
 * when all five are found. Any failure throws a NullPointerException naming the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.woxthebox.draglistview.DragListView;
import im.actor.sdk.R;

/**
 * Binds forum_subjects_fragment: the sections and subjects list, the register text and the empty screen.
 */
public final class ForumSubjectsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final LinearLayout emptyScreen;

  @NonNull
  public final TextView subjectsEmptyTV;

  /**
   * DragListView comes from the draglistview library, not the framework. The view at this id must
   * be that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DragListView subjectsItemsLV;

  @NonNull
  public final TextView subjectsRegisterTV;

  /**
   * Private; reached only from bind after all five lookups succeed.
   */
  private ForumSubjectsFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView emptyImage, @NonNull LinearLayout emptyScreen, @NonNull TextView subjectsEmptyTV, @NonNull DragListView subjectsItemsLV, @NonNull TextView subjectsRegisterTV) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.emptyScreen = emptyScreen;
    this.subjectsEmptyTV = subjectsEmptyTV;
    this.subjectsItemsLV = subjectsItemsLV;
    this.subjectsRegisterTV = subjectsRegisterTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumSubjectsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and not attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumSubjectsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a non-null parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.forum_subjects_fragment, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumSubjectsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups in a fixed order. For example, if only subjectsItemsLV is absent, the first
    // three succeed, the fourth returns null, and the message names subjectsItemsLV.
    missingId: {
      id = R.id.emptyImage;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.emptyScreen;
      LinearLayout emptyScreen = ViewBindings.findChildViewById(rootView, id);
      if (emptyScreen == null) {
        break missingId;
      }

      id = R.id.subjectsEmptyTV;
      TextView subjectsEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (subjectsEmptyTV == null) {
        break missingId;
      }

      id = R.id.subjectsItemsLV;
      DragListView subjectsItemsLV = ViewBindings.findChildViewById(rootView, id);
      if (subjectsItemsLV == null) {
        break missingId;
      }

      id = R.id.subjectsRegisterTV;
      TextView subjectsRegisterTV = ViewBindings.findChildViewById(rootView, id);
      if (subjectsRegisterTV == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ForumSubjectsFragmentBinding((FrameLayout) rootView, emptyImage, emptyScreen, subjectsEmptyTV, subjectsItemsLV, subjectsRegisterTV);
    }
    // id holds whichever of the five lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
