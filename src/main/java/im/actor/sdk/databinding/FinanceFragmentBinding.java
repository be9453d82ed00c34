/*
 * Gives typed access to finance_fragment's list, toolbar and two action buttons. inflate builds
 * the layout and hands its root to bind, or a caller binds an existing root. bind looks up
 * btnNewIn, btnNewOut, collection and toolbar in that order and throws naming the first one
 * absent. A returned binding never has a null field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Views of finance_fragment: the transaction list and the bottom bar with the new income and
 * new expense buttons.
 */
public final class FinanceFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNewIn;

  @NonNull
  public final Button btnNewOut;

  @NonNull
  public final RecyclerView collection;

  /**
   * Typed as ConstraintLayout, so the layout's view with id toolbar must be one; a view of another
   * type fails in bind with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Private, so only bind creates instances, after all four lookups succeed.
   */
  private FinanceFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnNewIn,
      @NonNull Button btnNewOut, @NonNull RecyclerView collection,
      @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.btnNewIn = btnNewIn;
    this.btnNewOut = btnNewOut;
    this.collection = collection;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means layout params on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is done below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.finance_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceFragmentBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookups, and id then names it.
    int id;
    missingId: {
      id = R.id.btnNewIn;
      Button btnNewIn = ViewBindings.findChildViewById(rootView, id);
      if (btnNewIn == null) {
        break missingId;
      }

      id = R.id.btnNewOut;
      Button btnNewOut = ViewBindings.findChildViewById(rootView, id);
      if (btnNewOut == null) {
        break missingId;
      }

      // The RecyclerView id collection is reused by ExamInfoEntryDetailsBinding; each lookup
      // searches only below its own root, so the two layouts do not clash.
      id = R.id.collection;
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the fragment layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new FinanceFragmentBinding((LinearLayout) rootView, btnNewIn, btnNewOut, collection,
          toolbar);
    }
    // With the buttons found but no list, id holds R.id.collection, and the message reads "Missing
    // required view with ID: <package>:id/collection".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
