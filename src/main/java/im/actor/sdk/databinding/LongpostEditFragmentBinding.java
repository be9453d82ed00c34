/*
 * Binds the longpost_edit_fragment layout to typed fields, mixing plain EditText views, Material
 * text-input views and the Aztec rich-text editor with its toolbar. Creation always ends in bind,
 * whether it starts in inflate or on a view inflated elsewhere. bind resolves the seven ids in a
 * fixed order and aborts with a NullPointerException naming the first absent id. Only then does it
 * cast the root to LinearLayout, so a missing view is reported before a wrong root type.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.toolbar.AztecToolbar;

import im.actor.sdk.R;

/**
 * Views of longpost_edit_fragment: the long post's title, rich text editor with its formatting
 * toolbar, source fields and the raw HTML field.
 */
public final class LongpostEditFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AztecToolbar formattingToolbar;

  @NonNull
  public final AztecText longpostEditorET;

  @NonNull
  public final TextInputEditText longpostRawHtmlET;

  @NonNull
  public final TextInputLayout longpostRawHtmlIL;

  @NonNull
  public final EditText longpostSourceLinkET;

  @NonNull
  public final EditText longpostSourceTitleET;

  @NonNull
  public final EditText longpostTitleET;

  /**
   * Private, so only bind constructs instances, and only after all seven lookups return non-null
   * views.
   */
  private LongpostEditFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AztecToolbar formattingToolbar, @NonNull AztecText longpostEditorET,
      @NonNull TextInputEditText longpostRawHtmlET, @NonNull TextInputLayout longpostRawHtmlIL,
      @NonNull EditText longpostSourceLinkET, @NonNull EditText longpostSourceTitleET,
      @NonNull EditText longpostTitleET) {
    this.rootView = rootView;
    this.formattingToolbar = formattingToolbar;
    this.longpostEditorET = longpostEditorET;
    this.longpostRawHtmlET = longpostRawHtmlET;
    this.longpostRawHtmlIL = longpostRawHtmlIL;
    this.longpostSourceLinkET = longpostSourceLinkET;
    this.longpostSourceTitleET = longpostSourceTitleET;
    this.longpostTitleET = longpostTitleET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongpostEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongpostEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the inflater return the layout root rather than parent, which is
    // what bind expects; parent only contributes layout params.
    View root = inflater.inflate(R.layout.longpost_edit_fragment, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongpostEditFragmentBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookups, and id then names it.
    int id;
    missingId: {
      id = R.id.formattingToolbar;
      AztecToolbar formattingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (formattingToolbar == null) {
        break missingId;
      }

      id = R.id.longpostEditorET;
      // The assignment casts the generic lookup result, so a view with this id that is not an
      // AztecText throws ClassCastException rather than the missing-view error.
      AztecText longpostEditorET = ViewBindings.findChildViewById(rootView, id);
      if (longpostEditorET == null) {
        break missingId;
      }

      id = R.id.longpostRawHtmlET;
      // The raw HTML input and its TextInputLayout have separate ids and are checked
      // independently; both must exist for the binding to be built.
      TextInputEditText longpostRawHtmlET = ViewBindings.findChildViewById(rootView, id);
      if (longpostRawHtmlET == null) {
        break missingId;
      }

      id = R.id.longpostRawHtmlIL;
      TextInputLayout longpostRawHtmlIL = ViewBindings.findChildViewById(rootView, id);
      if (longpostRawHtmlIL == null) {
        break missingId;
      }

      id = R.id.longpostSourceLinkET;
      EditText longpostSourceLinkET = ViewBindings.findChildViewById(rootView, id);
      if (longpostSourceLinkET == null) {
        break missingId;
      }

      id = R.id.longpostSourceTitleET;
      EditText longpostSourceTitleET = ViewBindings.findChildViewById(rootView, id);
      if (longpostSourceTitleET == null) {
        break missingId;
      }

      id = R.id.longpostTitleET;
      EditText longpostTitleET = ViewBindings.findChildViewById(rootView, id);
      if (longpostTitleET == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the LinearLayout cast can still throw
      // ClassCastException if the root is another type.
      return new LongpostEditFragmentBinding((LinearLayout) rootView, formattingToolbar,
          longpostEditorET, longpostRawHtmlET, longpostRawHtmlIL, longpostSourceLinkET,
          longpostSourceTitleET, longpostTitleET);
    }
    // Turns the failed numeric id into its package:id/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
