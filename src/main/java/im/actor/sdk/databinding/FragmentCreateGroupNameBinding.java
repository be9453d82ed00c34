/*
 * Binds the fragment_create_group_name layout, whose root is a KeyboardLayout, to eleven child
 * views. These include an AvatarView, two spinners, a TextInputLayout and a TextInputEditText.
 * Control runs from inflate, which builds and optionally attaches the tree, to bind. bind finds
 * each view by id in a fixed order and builds the instance only when every one is present. Any
 * missing id ends in a NullPointerException carrying that id's resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.KeyboardLayout;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * The views are exposed as public final fields, so callers read them directly. Nothing here
 * rebinds or clears them once set.
 */
public final class FragmentCreateGroupNameBinding implements ViewBinding {
  @NonNull
  private final KeyboardLayout rootView;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final AvatarView createGroupAvatarAV;

  @NonNull
  public final AppCompatImageView createGroupEmojiIV;

  @NonNull
  public final TextView createGroupHintTV;

  @NonNull
  public final TextView createGroupNetworkOrganHintTV;

  @NonNull
  public final LinearLayout createGroupOrganContainerLL;

  @NonNull
  public final AppCompatSpinner createGroupOrganSelectorSP;

  @NonNull
  public final AppCompatImageButton createGroupPickAvatarIB;

  @NonNull
  public final TextInputEditText createGroupTitleTIET;

  @NonNull
  public final TextInputLayout createGroupTitleTIL;

  /**
   * Declared as a plain Spinner, unlike createGroupOrganSelectorSP, which is an AppCompatSpinner.
   * Each field's declared class decides the cast applied to its lookup in bind.
   */
  @NonNull
  public final Spinner createGroupTypeSelectorSP;

  /**
   * Just copies the arguments; bind has already ensured none of them is null.
   */
  private FragmentCreateGroupNameBinding(@NonNull KeyboardLayout rootView,
      @NonNull ScrollView container, @NonNull AvatarView createGroupAvatarAV,
      @NonNull AppCompatImageView createGroupEmojiIV, @NonNull TextView createGroupHintTV,
      @NonNull TextView createGroupNetworkOrganHintTV,
      @NonNull LinearLayout createGroupOrganContainerLL,
      @NonNull AppCompatSpinner createGroupOrganSelectorSP,
      @NonNull AppCompatImageButton createGroupPickAvatarIB,
      @NonNull TextInputEditText createGroupTitleTIET, @NonNull TextInputLayout createGroupTitleTIL,
      @NonNull Spinner createGroupTypeSelectorSP) {
    this.rootView = rootView;
    this.container = container;
    this.createGroupAvatarAV = createGroupAvatarAV;
    this.createGroupEmojiIV = createGroupEmojiIV;
    this.createGroupHintTV = createGroupHintTV;
    this.createGroupNetworkOrganHintTV = createGroupNetworkOrganHintTV;
    this.createGroupOrganContainerLL = createGroupOrganContainerLL;
    this.createGroupOrganSelectorSP = createGroupOrganSelectorSP;
    this.createGroupPickAvatarIB = createGroupPickAvatarIB;
    this.createGroupTitleTIET = createGroupTitleTIET;
    this.createGroupTitleTIL = createGroupTitleTIL;
    this.createGroupTypeSelectorSP = createGroupTypeSelectorSP;
  }

  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the root's layout_ attributes
    // are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here on purpose. With true, LayoutInflater.inflate would
    // return parent, and bind would be handed the wrong root.
    View root = inflater.inflate(R.layout.fragment_create_group_name, parent, false);
    // Requires a non-null parent when true; with null, addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateGroupNameBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, keeping its id for the error.
    int id;
    // Example: if createGroupEmojiIV is missing, container and createGroupAvatarAV have already
    // been found but are dropped, and the message names R.id.createGroupEmojiIV.
    missingId: {
      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.createGroupAvatarAV;
      AvatarView createGroupAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (createGroupAvatarAV == null) {
        break missingId;
      }

      id = R.id.createGroupEmojiIV;
      AppCompatImageView createGroupEmojiIV = ViewBindings.findChildViewById(rootView, id);
      if (createGroupEmojiIV == null) {
        break missingId;
      }

      id = R.id.createGroupHintTV;
      TextView createGroupHintTV = ViewBindings.findChildViewById(rootView, id);
      if (createGroupHintTV == null) {
        break missingId;
      }

      id = R.id.createGroupNetworkOrganHintTV;
      TextView createGroupNetworkOrganHintTV = ViewBindings.findChildViewById(rootView, id);
      if (createGroupNetworkOrganHintTV == null) {
        break missingId;
      }

      id = R.id.createGroupOrganContainerLL;
      LinearLayout createGroupOrganContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (createGroupOrganContainerLL == null) {
        break missingId;
      }

      id = R.id.createGroupOrganSelectorSP;
      // The assignment casts to AppCompatSpinner. A plain Spinner under this id would throw
      // ClassCastException here rather than reach the missing-view error.
      AppCompatSpinner createGroupOrganSelectorSP = ViewBindings.findChildViewById(rootView, id);
      if (createGroupOrganSelectorSP == null) {
        break missingId;
      }

      id = R.id.createGroupPickAvatarIB;
      AppCompatImageButton createGroupPickAvatarIB = ViewBindings.findChildViewById(rootView, id);
      if (createGroupPickAvatarIB == null) {
        break missingId;
      }

      id = R.id.createGroupTitleTIET;
      TextInputEditText createGroupTitleTIET = ViewBindings.findChildViewById(rootView, id);
      if (createGroupTitleTIET == null) {
        break missingId;
      }

      id = R.id.createGroupTitleTIL;
      TextInputLayout createGroupTitleTIL = ViewBindings.findChildViewById(rootView, id);
      if (createGroupTitleTIL == null) {
        break missingId;
      }

      id = R.id.createGroupTypeSelectorSP;
      // Only Spinner is required here, so an AppCompatSpinner under this id also passes, being a
      // subclass of Spinner.
      Spinner createGroupTypeSelectorSP = ViewBindings.findChildViewById(rootView, id);
      if (createGroupTypeSelectorSP == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast of the root to KeyboardLayout
      // happens last and throws ClassCastException if the root has another class.
      return new FragmentCreateGroupNameBinding((KeyboardLayout) rootView, container,
          createGroupAvatarAV, createGroupEmojiIV, createGroupHintTV, createGroupNetworkOrganHintTV,
          createGroupOrganContainerLL, createGroupOrganSelectorSP, createGroupPickAvatarIB,
          createGroupTitleTIET, createGroupTitleTIL, createGroupTypeSelectorSP);
    }
    // Runs only after a break, with id holding the first failed lookup. The int id is turned into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
