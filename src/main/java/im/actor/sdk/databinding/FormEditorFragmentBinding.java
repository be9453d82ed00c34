/*
 * Gathers the views of the form_editor_fragment layout, whose FrameLayout root contains a
 * TabLayout, a TextView, a DragListView and a FloatingActionButton. bind checks all four by id in
 * declaration order and builds the instance only when each one is present, so callers can use the
 * fields without null checks.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.woxthebox.draglistview.DragListView;
import im.actor.sdk.R;

/**
 * Binds form_editor_fragment.
 */
public final class FormEditorFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TabLayout formEditorPagesTL;

  @NonNull
  public final TextView formEditorEmptyTV;

  /**
   * DragListView comes from an outside drag-list library, not the Android SDK; only the reference
   * is kept, and nothing is configured on it here.
   */
  @NonNull
  public final DragListView formEditorDLV;

  @NonNull
  public final FloatingActionButton formEditorAddFAB;

  private FormEditorFragmentBinding(@NonNull FrameLayout rootView, @NonNull TabLayout formEditorPagesTL,
      @NonNull TextView formEditorEmptyTV, @NonNull DragListView formEditorDLV,
      @NonNull FloatingActionButton formEditorAddFAB) {
    this.rootView = rootView;
    this.formEditorPagesTL = formEditorPagesTL;
    this.formEditorEmptyTV = formEditorEmptyTV;
    this.formEditorDLV = formEditorDLV;
    this.formEditorAddFAB = formEditorAddFAB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEditorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no layout params from a parent and no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEditorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the addView call below
    // attaches the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.form_editor_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEditorFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the tab layout and text view are found but the DragListView is not, the break
    // happens with id equal to R.id.formEditorDLV. The FAB is never searched for, and the
    // exception names the DragListView id.
    missingId: {
      id = R.id.formEditorPagesTL;
      TabLayout formEditorPagesTL = ViewBindings.findChildViewById(rootView, id);
      if (formEditorPagesTL == null) {
        break missingId;
      }

      id = R.id.formEditorEmptyTV;
      TextView formEditorEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (formEditorEmptyTV == null) {
        break missingId;
      }

      id = R.id.formEditorDLV;
      DragListView formEditorDLV = ViewBindings.findChildViewById(rootView, id);
      if (formEditorDLV == null) {
        break missingId;
      }

      id = R.id.formEditorAddFAB;
      FloatingActionButton formEditorAddFAB = ViewBindings.findChildViewById(rootView, id);
      if (formEditorAddFAB == null) {
        break missingId;
      }

      // The root's type is not checked until this cast, so a wrong root type shows up as
      // ClassCastException only after all four children are found.
      return new FormEditorFragmentBinding((FrameLayout) rootView, formEditorPagesTL,
          formEditorEmptyTV, formEditorDLV, formEditorAddFAB);
    }
    // Reached only through a break; the message combines a fixed prefix with the resource name of
    // the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
