/*
 * Gives typed access to the single list view of exam_info_entry_details. The only inflate form
 * takes a parent and an attach flag and hands the new root to bind. bind needs a FrameLayout root
 * with a RecyclerView of id collection below it, and throws otherwise.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for R.layout.exam_info_entry_details: a participant's info page answers in one list.
 */
public final class ExamInfoEntryDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView collection;

  private ExamInfoEntryDetailsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView collection) {
    this.rootView = rootView;
    this.collection = collection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamInfoEntryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens below and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.exam_info_entry_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamInfoEntryDetailsBinding bind(@NonNull View rootView) {
    // With one view to find, a direct check takes the place of a labelled block; a miss produces a
    // message like "Missing required view with ID: <package>:id/collection".
    int id = R.id.collection;
    RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
    if (collection == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the layout's root is not a FrameLayout.
    return new ExamInfoEntryDetailsBinding((FrameLayout) rootView, collection);
  }
}
