/*
 * Turns the finance_report_fragment layout into typed view references. inflate builds the view
 * tree and hands its root to bind, which looks up each required child by id. Only when every
 * lookup succeeds does bind build the binding through the private constructor. Callers then reach
 * the views through the public final fields and getRoot. A missing child stops bind with a
 * NullPointerException that names its id, so no partly filled binding ever exists.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

/**
 * Views of finance_report_fragment: a search bar or a period bar (previous, date, next) above
 * the report list.
 */
public final class FinanceReportFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the view it is given to LinearLayout, so
   * a root of another class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is set once in the constructor. It is non-null because bind builds the
   * binding only after every lookup has returned a view.
   */
  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateToolbar;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView prev;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout searchToolbar;

  /**
   * Private, so bind is the only way to get an instance. The three TextViews and the two
   * LinearLayouts share types, so swapping two of them in the call would still compile and wire
   * the wrong views; bind must keep this parameter order.
   */
  private FinanceReportFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView collection, @NonNull TextView date, @NonNull LinearLayout dateToolbar,
      @NonNull DividerView divider, @NonNull TextView next, @NonNull TextView prev,
      @NonNull EditText searchInput, @NonNull LinearLayout searchToolbar) {
    this.rootView = rootView;
    this.collection = collection;
    this.date = date;
    this.dateToolbar = dateToolbar;
    this.divider = divider;
    this.next = next;
    this.prev = prev;
    this.searchInput = searchInput;
    this.searchToolbar = searchToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceReportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root from its XML
    // attributes, and the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root. Attach is false so that the inflater
    // returns the layout's own root rather than the parent, which is what bind needs; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.finance_report_fragment, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws. The view is added
    // before bind runs, so a missing id still throws after the view was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceReportFragmentBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookups, and id then names it.
    int id;
    missingId: {
      id = R.id.collection;
      // findChildViewById returns null when no view below rootView carries this id. The result
      // goes into a typed local, so a view of an unrelated class under this id throws
      // ClassCastException instead.
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateToolbar;
      LinearLayout dateToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dateToolbar == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.prev;
      TextView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchToolbar;
      LinearLayout searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view. The cast to LinearLayout happens here,
      // after the lookups, so a wrong root type is reported only when no id is missing.
      return new FinanceReportFragmentBinding((LinearLayout) rootView, collection, date,
          dateToolbar, divider, next, prev, searchInput, searchToolbar);
    }
    // Reached only through a break, with id still holding the failing constant. Lookups stop at
    // the first gap: if prev and searchInput were both absent, the message would be "Missing
    // required view with ID: <package>:id/prev" and searchInput would never be checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
