/*
 * Holds the views of the form_entry_detail_item layout: a LinearLayout root with two
 * AppCompatTextViews, an AppCompatImageView and a RecyclerView. All four are looked up by id in
 * bind, and the instance is created only if each one exists, so the public final fields stay
 * non-null for the life of the instance.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Binds form_entry_detail_item.
 */
public final class FormEntryDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView formEntryDetailTitleTV;

  @NonNull
  public final AppCompatTextView formEntryDetailValueTV;

  @NonNull
  public final AppCompatImageView formEntryDetailImageIV;

  @NonNull
  public final RecyclerView formEntryDetailRV;

  private FormEntryDetailItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView formEntryDetailTitleTV, @NonNull AppCompatTextView formEntryDetailValueTV, @NonNull AppCompatImageView formEntryDetailImageIV, @NonNull RecyclerView formEntryDetailRV) {
    this.rootView = rootView;
    this.formEntryDetailTitleTV = formEntryDetailTitleTV;
    this.formEntryDetailValueTV = formEntryDetailValueTV;
    this.formEntryDetailImageIV = formEntryDetailImageIV;
    this.formEntryDetailRV = formEntryDetailRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEntryDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller decides where to add getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEntryDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater read parent's layout params
    // without adding the view. The manual addView below keeps attaching and binding in one step.
    View root = inflater.inflate(R.layout.form_entry_detail_item, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEntryDetailItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go title, value, image, then RecyclerView. The first null stops the search, and id
    // then names that view in the thrown message.
    missingId: {
      id = R.id.formEntryDetailTitleTV;
      AppCompatTextView formEntryDetailTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (formEntryDetailTitleTV == null) {
        break missingId;
      }

      id = R.id.formEntryDetailValueTV;
      AppCompatTextView formEntryDetailValueTV = ViewBindings.findChildViewById(rootView, id);
      if (formEntryDetailValueTV == null) {
        break missingId;
      }

      id = R.id.formEntryDetailImageIV;
      AppCompatImageView formEntryDetailImageIV = ViewBindings.findChildViewById(rootView, id);
      if (formEntryDetailImageIV == null) {
        break missingId;
      }

      id = R.id.formEntryDetailRV;
      RecyclerView formEntryDetailRV = ViewBindings.findChildViewById(rootView, id);
      if (formEntryDetailRV == null) {
        break missingId;
      }

      // A ClassCastException here means the root given to bind is not a LinearLayout.
      return new FormEntryDetailItemBinding((LinearLayout) rootView, formEntryDetailTitleTV, formEntryDetailValueTV, formEntryDetailImageIV, formEntryDetailRV);
    }
    // Example: if only the image view is missing, the first two lookups succeed, the third breaks,
    // and the message ends with the full resource name of R.id.formEntryDetailImageIV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
