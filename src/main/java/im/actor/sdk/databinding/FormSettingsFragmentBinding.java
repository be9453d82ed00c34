/*
 * Gives typed, final access to ten views of the form_settings_fragment layout: five check boxes,
 * two ConstraintLayout containers, an image view, a RecyclerView and an edit text. inflate builds
 * the view tree and passes its root to bind. bind looks up every child by id before creating the
 * object. bind can also be called on a tree that was inflated elsewhere, and it fails on the first
 * required view it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Holds the inflated form_settings_fragment layout: the form group's settings.
 */
public final class FormSettingsFragmentBinding implements ViewBinding {
  /**
   * The scrolling root. Callers reach it only through getRoot, which returns it typed as
   * NestedScrollView so scroll methods need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatCheckBox formCanReadSelfEntryChat;

  @NonNull
  public final AppCompatCheckBox formCanWriteSelfEntryChat;

  @NonNull
  public final AppCompatCheckBox formDeletableByUsersCB;

  @NonNull
  public final ConstraintLayout formDisabledContainerCL;

  @NonNull
  public final AppCompatCheckBox formEditableByUsersCB;

  @NonNull
  public final AppCompatCheckBox formSettingDisabledCB;

  @NonNull
  public final AppCompatImageView formValidationHeadersAddIV;

  @NonNull
  public final ConstraintLayout formValidationHeadersContainerCL;

  @NonNull
  public final RecyclerView formValidationHeadersRV;

  @NonNull
  public final AppCompatEditText formValidationUrlET;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private FormSettingsFragmentBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatCheckBox formCanReadSelfEntryChat, @NonNull AppCompatCheckBox formCanWriteSelfEntryChat, @NonNull AppCompatCheckBox formDeletableByUsersCB, @NonNull ConstraintLayout formDisabledContainerCL, @NonNull AppCompatCheckBox formEditableByUsersCB, @NonNull AppCompatCheckBox formSettingDisabledCB, @NonNull AppCompatImageView formValidationHeadersAddIV, @NonNull ConstraintLayout formValidationHeadersContainerCL, @NonNull RecyclerView formValidationHeadersRV, @NonNull AppCompatEditText formValidationUrlET) {
    this.rootView = rootView;
    this.formCanReadSelfEntryChat = formCanReadSelfEntryChat;
    this.formCanWriteSelfEntryChat = formCanWriteSelfEntryChat;
    this.formDeletableByUsersCB = formDeletableByUsersCB;
    this.formDisabledContainerCL = formDisabledContainerCL;
    this.formEditableByUsersCB = formEditableByUsersCB;
    this.formSettingDisabledCB = formSettingDisabledCB;
    this.formValidationHeadersAddIV = formValidationHeadersAddIV;
    this.formValidationHeadersContainerCL = formValidationHeadersContainerCL;
    this.formValidationHeadersRV = formValidationHeadersRV;
    this.formValidationUrlET = formValidationUrlET;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false; the caller places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. A non-null parent only lets the root's layout attributes become
    // LayoutParams.
    View root = inflater.inflate(R.layout.form_settings_fragment, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child. With attachToParent true and a null parent, this
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any of the ten failed lookups jump to the shared error code below,
    // with id still holding the id searched last. Only the first missing view is reported, even
    // when several are absent.
    missingId: {
      id = R.id.formCanReadSelfEntryChat;
      AppCompatCheckBox formCanReadSelfEntryChat = ViewBindings.findChildViewById(rootView, id);
      if (formCanReadSelfEntryChat == null) {
        break missingId;
      }

      id = R.id.formCanWriteSelfEntryChat;
      AppCompatCheckBox formCanWriteSelfEntryChat = ViewBindings.findChildViewById(rootView, id);
      if (formCanWriteSelfEntryChat == null) {
        break missingId;
      }

      id = R.id.formDeletableByUsersCB;
      AppCompatCheckBox formDeletableByUsersCB = ViewBindings.findChildViewById(rootView, id);
      if (formDeletableByUsersCB == null) {
        break missingId;
      }

      id = R.id.formDisabledContainerCL;
      ConstraintLayout formDisabledContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formDisabledContainerCL == null) {
        break missingId;
      }

      id = R.id.formEditableByUsersCB;
      AppCompatCheckBox formEditableByUsersCB = ViewBindings.findChildViewById(rootView, id);
      if (formEditableByUsersCB == null) {
        break missingId;
      }

      id = R.id.formSettingDisabledCB;
      AppCompatCheckBox formSettingDisabledCB = ViewBindings.findChildViewById(rootView, id);
      if (formSettingDisabledCB == null) {
        break missingId;
      }

      id = R.id.formValidationHeadersAddIV;
      AppCompatImageView formValidationHeadersAddIV = ViewBindings.findChildViewById(rootView, id);
      if (formValidationHeadersAddIV == null) {
        break missingId;
      }

      id = R.id.formValidationHeadersContainerCL;
      ConstraintLayout formValidationHeadersContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formValidationHeadersContainerCL == null) {
        break missingId;
      }

      id = R.id.formValidationHeadersRV;
      RecyclerView formValidationHeadersRV = ViewBindings.findChildViewById(rootView, id);
      if (formValidationHeadersRV == null) {
        break missingId;
      }

      id = R.id.formValidationUrlET;
      AppCompatEditText formValidationUrlET = ViewBindings.findChildViewById(rootView, id);
      if (formValidationUrlET == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views. A root that is not a NestedScrollView
      // makes the cast throw ClassCastException instead of the missing-view error.
      return new FormSettingsFragmentBinding((NestedScrollView) rootView, formCanReadSelfEntryChat, formCanWriteSelfEntryChat, formDeletableByUsersCB, formDisabledContainerCL, formEditableByUsersCB, formSettingDisabledCB, formValidationHeadersAddIV, formValidationHeadersContainerCL, formValidationHeadersRV, formValidationUrlET);
    }
    // getResourceName gives the full package:type/entry name of the missing id. It throws
    // Resources.NotFoundException if the id has no name in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
