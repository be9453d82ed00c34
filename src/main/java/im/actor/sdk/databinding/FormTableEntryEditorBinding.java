/*
 * Wraps the form_table_entry_editor layout, whose one required child is the RecyclerView named
 * collection. inflate turns the layout into views and passes the root to bind, which finds that
 * list and wraps it together with the LinearLayout root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for form_table_entry_editor: the list the table row's fields are built in.
 */
public final class FormTableEntryEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView collection;

  private FormTableEntryEditorBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView collection) {
    this.rootView = rootView;
    this.collection = collection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTableEntryEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTableEntryEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_table_entry_editor, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTableEntryEditorBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the block has two outcomes: either the list is found and returned, or
    // id still holds R.id.collection for the error message.
    missingId: {
      id = R.id.collection;
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FormTableEntryEditorBinding((LinearLayout) rootView, collection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
