/*
 * Wraps an inflated form_entries layout whose root is a ConstraintLayout and holds typed
 * references to thirteen of its child views. inflate builds the tree and passes its root to bind;
 * bind checks each ID in turn and builds the binding only when all thirteen are found. A missing
 * view ends the lookups and raises an exception naming its ID, so a layout that drops or renames
 * any of these IDs fails as soon as it is bound, not later when a field is read. The only shared
 * state is the set of final view references, fixed at construction.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class FormEntriesBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field keeps the exact widget type used in the lookup, so callers reach
   * type-specific methods without casting.
   */
  @NonNull
  public final AppCompatTextView count;

  /**
   * Typed as the project's own DividerView, so the view in the layout under this ID must be that
   * class or a subclass.
   */
  @NonNull
  public final DividerView divider;

  /**
   * Found by its own ID from the root, not through entryEmptyScreenLL, so this field does not
   * depend on how the two are nested in the layout.
   */
  @NonNull
  public final AppCompatImageView entryEmptyImageIV;

  @NonNull
  public final LinearLayout entryEmptyScreenLL;

  @NonNull
  public final AppCompatTextView entryEmptyTextTV;

  @NonNull
  public final ProgressBar entryLoadingPB;

  @NonNull
  public final RecyclerView formEntryCollectionRV;

  @NonNull
  public final AppCompatTextView formEntryFilterAllTV;

  @NonNull
  public final LinearLayout formEntryFilterContainerLL;

  @NonNull
  public final AppCompatTextView formEntryFilterNewTV;

  @NonNull
  public final FrameLayout forwardSheet;

  @NonNull
  public final FloatingActionButton newFAB;

  @NonNull
  public final AppCompatTextView selectedCount;

  /**
   * Takes every view as an argument and stores it unchanged; no lookups or checks happen here, as
   * bind does them first.
   */
  private FormEntriesBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView count,
      @NonNull DividerView divider, @NonNull AppCompatImageView entryEmptyImageIV,
      @NonNull LinearLayout entryEmptyScreenLL, @NonNull AppCompatTextView entryEmptyTextTV,
      @NonNull ProgressBar entryLoadingPB, @NonNull RecyclerView formEntryCollectionRV,
      @NonNull AppCompatTextView formEntryFilterAllTV,
      @NonNull LinearLayout formEntryFilterContainerLL,
      @NonNull AppCompatTextView formEntryFilterNewTV, @NonNull FrameLayout forwardSheet,
      @NonNull FloatingActionButton newFAB, @NonNull AppCompatTextView selectedCount) {
    this.rootView = rootView;
    this.count = count;
    this.divider = divider;
    this.entryEmptyImageIV = entryEmptyImageIV;
    this.entryEmptyScreenLL = entryEmptyScreenLL;
    this.entryEmptyTextTV = entryEmptyTextTV;
    this.entryLoadingPB = entryLoadingPB;
    this.formEntryCollectionRV = formEntryCollectionRV;
    this.formEntryFilterAllTV = formEntryFilterAllTV;
    this.formEntryFilterContainerLL = formEntryFilterContainerLL;
    this.formEntryFilterNewTV = formEntryFilterNewTV;
    this.forwardSheet = forwardSheet;
    this.newFAB = newFAB;
    this.selectedCount = selectedCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEntriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the result is a detached tree with no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEntriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false here so the inflater returns the layout root itself and not the
    // parent; attaching, if asked, happens on the next lines.
    View root = inflater.inflate(R.layout.form_entries, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, in which case parent has to be non-null since addView
      // is called on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEntriesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Any failed lookup jumps past the constructor call with id set to the ID that was not found.
    missingId: {
      id = R.id.count;
      // findChildViewById returns null when no descendant of rootView has this ID; the same test
      // follows every lookup.
      AppCompatTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.divider;
      // The result must be a DividerView; a view of another class under this ID fails with
      // ClassCastException, not the missing-view error.
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.entryEmptyImageIV;
      AppCompatImageView entryEmptyImageIV = ViewBindings.findChildViewById(rootView, id);
      if (entryEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.entryEmptyScreenLL;
      LinearLayout entryEmptyScreenLL = ViewBindings.findChildViewById(rootView, id);
      if (entryEmptyScreenLL == null) {
        break missingId;
      }

      id = R.id.entryEmptyTextTV;
      AppCompatTextView entryEmptyTextTV = ViewBindings.findChildViewById(rootView, id);
      if (entryEmptyTextTV == null) {
        break missingId;
      }

      id = R.id.entryLoadingPB;
      ProgressBar entryLoadingPB = ViewBindings.findChildViewById(rootView, id);
      if (entryLoadingPB == null) {
        break missingId;
      }

      id = R.id.formEntryCollectionRV;
      RecyclerView formEntryCollectionRV = ViewBindings.findChildViewById(rootView, id);
      if (formEntryCollectionRV == null) {
        break missingId;
      }

      id = R.id.formEntryFilterAllTV;
      AppCompatTextView formEntryFilterAllTV = ViewBindings.findChildViewById(rootView, id);
      if (formEntryFilterAllTV == null) {
        break missingId;
      }

      id = R.id.formEntryFilterContainerLL;
      LinearLayout formEntryFilterContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (formEntryFilterContainerLL == null) {
        break missingId;
      }

      id = R.id.formEntryFilterNewTV;
      AppCompatTextView formEntryFilterNewTV = ViewBindings.findChildViewById(rootView, id);
      if (formEntryFilterNewTV == null) {
        break missingId;
      }

      id = R.id.forwardSheet;
      FrameLayout forwardSheet = ViewBindings.findChildViewById(rootView, id);
      if (forwardSheet == null) {
        break missingId;
      }

      // Lookups run in field order, so with both newFAB and selectedCount absent, the break
      // happens here and only newFAB is named.
      id = R.id.newFAB;
      FloatingActionButton newFAB = ViewBindings.findChildViewById(rootView, id);
      if (newFAB == null) {
        break missingId;
      }

      id = R.id.selectedCount;
      AppCompatTextView selectedCount = ViewBindings.findChildViewById(rootView, id);
      if (selectedCount == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views; the cast then requires the root to
      // be a ConstraintLayout.
      return new FormEntriesBinding((ConstraintLayout) rootView, count, divider, entryEmptyImageIV,
          entryEmptyScreenLL, entryEmptyTextTV, entryLoadingPB, formEntryCollectionRV,
          formEntryFilterAllTV, formEntryFilterContainerLL, formEntryFilterNewTV, forwardSheet,
          newFAB, selectedCount);
    }
    // Turns the failing numeric ID into its resource name for the message; views already found
    // before the break are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
