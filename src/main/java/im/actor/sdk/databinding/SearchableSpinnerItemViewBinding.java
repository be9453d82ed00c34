/*
 * Wraps the searchable spinner item layout, whose ConstraintLayout root holds a check box and two
 * text views, and gives typed access to them. Callers get an instance from inflate, which inflates
 * the layout and hands the root to bind, or from bind on a view they already have. bind resolves
 * every child before the constructor runs, so each public field is set once and is non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class SearchableSpinnerItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox searchableSpinnerItemCheckboxCB;

  @NonNull
  public final AppCompatTextView searchableSpinnerItemTV;

  @NonNull
  public final AppCompatTextView searchableSpinnerItemTagTV;

  /**
   * Private, so an instance exists only after bind has found every child view.
   */
  private SearchableSpinnerItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox searchableSpinnerItemCheckboxCB,
      @NonNull AppCompatTextView searchableSpinnerItemTV,
      @NonNull AppCompatTextView searchableSpinnerItemTagTV) {
    this.rootView = rootView;
    this.searchableSpinnerItemCheckboxCB = searchableSpinnerItemCheckboxCB;
    this.searchableSpinnerItemTV = searchableSpinnerItemTV;
    this.searchableSpinnerItemTagTV = searchableSpinnerItemTagTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchableSpinnerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchableSpinnerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params and inflate returns the item
    // root itself rather than the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.searchable_spinner_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchableSpinnerItemViewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // id always holds the last id tried, so after a break it names the missing view: if the check
    // box is found but searchableSpinnerItemTV is not, the block exits with id set to
    // R.id.searchableSpinnerItemTV and the tag view is never looked up.
    missingId: {
      id = R.id.searchableSpinnerItemCheckboxCB;
      AppCompatCheckBox searchableSpinnerItemCheckboxCB = ViewBindings.findChildViewById(rootView, id);
      if (searchableSpinnerItemCheckboxCB == null) {
        break missingId;
      }

      id = R.id.searchableSpinnerItemTV;
      AppCompatTextView searchableSpinnerItemTV = ViewBindings.findChildViewById(rootView, id);
      if (searchableSpinnerItemTV == null) {
        break missingId;
      }

      id = R.id.searchableSpinnerItemTagTV;
      AppCompatTextView searchableSpinnerItemTagTV = ViewBindings.findChildViewById(rootView, id);
      if (searchableSpinnerItemTagTV == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new SearchableSpinnerItemViewBinding((ConstraintLayout) rootView,
          searchableSpinnerItemCheckboxCB, searchableSpinnerItemTV, searchableSpinnerItemTagTV);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
