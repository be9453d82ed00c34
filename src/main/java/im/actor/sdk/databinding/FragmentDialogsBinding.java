/*
 * Binds the fragment_dialogs layout, rooted in a RelativeLayout, to fifteen typed child views,
 * including a RecyclerView, a HorizontalDragListView and a DividerView. inflate builds the tree,
 * optionally adds it to a parent, and passes the root to bind. bind resolves every id in a fixed
 * order and builds the instance only if all fifteen are found. Otherwise it throws a
 * NullPointerException naming the first missing id. Several ids are snake_case while their fields
 * are camelCase, so errors show the id form.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.dragablerecyclerview.HorizontalDragListView;

/**
 * Created only through bind, because the constructor is private. All view fields are final and set
 * once, so they never change after binding.
 */
public final class FragmentDialogsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView addFilter;

  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final AppCompatImageView editFilterBackground;

  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final AppCompatImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final HorizontalDragListView filters;

  @NonNull
  public final RelativeLayout filtersContainer;

  @NonNull
  public final AppCompatImageView filtersSetting;

  @NonNull
  public final LinearLayout filtersSettingContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout syncInProgress;

  @NonNull
  public final TextView syncText;

  @NonNull
  public final TextView waitText;

  /**
   * Stores already-checked views; it performs no lookups or null tests itself.
   */
  private FragmentDialogsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView addFilter, @NonNull RecyclerView collection,
      @NonNull DividerView divider, @NonNull AppCompatImageView editFilterBackground,
      @NonNull ConstraintLayout empty, @NonNull AppCompatImageView emptyImage,
      @NonNull TextView emptyText, @NonNull HorizontalDragListView filters,
      @NonNull RelativeLayout filtersContainer, @NonNull AppCompatImageView filtersSetting,
      @NonNull LinearLayout filtersSettingContainer, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout syncInProgress, @NonNull TextView syncText,
      @NonNull TextView waitText) {
    this.rootView = rootView;
    this.addFilter = addFilter;
    this.collection = collection;
    this.divider = divider;
    this.editFilterBackground = editFilterBackground;
    this.empty = empty;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.filters = filters;
    this.filtersContainer = filtersContainer;
    this.filtersSetting = filtersSetting;
    this.filtersSettingContainer = filtersSettingContainer;
    this.progressBar = progressBar;
    this.syncInProgress = syncInProgress;
    this.syncText = syncText;
    this.waitText = waitText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout_ attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attach false so the inflater returns the new root rather than parent, while parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_dialogs, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent calls addView on null and throws. The root is
      // added before bind, so a bind failure leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, keeping its id for the error.
    int id;
    // Example: if only sync_text were missing, the first thirteen lookups succeed, the fourteenth
    // breaks with id equal to R.id.sync_text, and wait_text is never looked up.
    missingId: {
      id = R.id.addFilter;
      AppCompatImageView addFilter = ViewBindings.findChildViewById(rootView, id);
      if (addFilter == null) {
        break missingId;
      }

      id = R.id.collection;
      // The generic lookup casts to RecyclerView at this assignment. A view of another class under
      // this id throws ClassCastException instead of breaking out.
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.editFilterBackground;
      AppCompatImageView editFilterBackground = ViewBindings.findChildViewById(rootView, id);
      if (editFilterBackground == null) {
        break missingId;
      }

      id = R.id.empty;
      ConstraintLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      // The id is empty_image while the field is emptyImage. A missing view is reported by its
      // resource name, so the message shows empty_image, not the field name.
      id = R.id.empty_image;
      AppCompatImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.filters;
      // The same implicit cast applies to the custom HorizontalDragListView class. A view with
      // this id but a different class fails here with ClassCastException.
      HorizontalDragListView filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.filtersContainer;
      RelativeLayout filtersContainer = ViewBindings.findChildViewById(rootView, id);
      if (filtersContainer == null) {
        break missingId;
      }

      id = R.id.filtersSetting;
      AppCompatImageView filtersSetting = ViewBindings.findChildViewById(rootView, id);
      if (filtersSetting == null) {
        break missingId;
      }

      id = R.id.filtersSettingContainer;
      LinearLayout filtersSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (filtersSettingContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sync_in_progress;
      LinearLayout syncInProgress = ViewBindings.findChildViewById(rootView, id);
      if (syncInProgress == null) {
        break missingId;
      }

      id = R.id.sync_text;
      TextView syncText = ViewBindings.findChildViewById(rootView, id);
      if (syncText == null) {
        break missingId;
      }

      id = R.id.wait_text;
      TextView waitText = ViewBindings.findChildViewById(rootView, id);
      if (waitText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups return views. rootView is cast to RelativeLayout
      // last, so a root of another class throws only after every child is found.
      return new FragmentDialogsBinding((RelativeLayout) rootView, addFilter, collection, divider,
          editFilterBackground, empty, emptyImage, emptyText, filters, filtersContainer,
          filtersSetting, filtersSettingContainer, progressBar, syncInProgress, syncText, waitText);
    }
    // Only the first missing view in lookup order is reported, even if later ones are absent too,
    // because those lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
