/*
 * Exposes the single TextInputEditText of dialog_with_edit_text under its FrameLayout root. An
 * inflate overload builds the layout and calls bind, which finds the field by ID and either
 * returns the binding or throws a NullPointerException naming the missing ID.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Binds dialog_with_edit_text.
 */
public final class DialogWithEditTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText dialogTitle;

  private DialogWithEditTextBinding(@NonNull FrameLayout rootView, @NonNull TextInputEditText dialogTitle) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root is added at most once, by the addView below when
    // attachToParent is true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_with_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithEditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialogTitle;
      TextInputEditText dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        // With the field absent, id still holds R.id.dialogTitle, so the message names that
        // resource.
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new DialogWithEditTextBinding((FrameLayout) rootView, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
