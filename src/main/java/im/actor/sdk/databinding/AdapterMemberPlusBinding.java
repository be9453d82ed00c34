/*
 * Binds adapter_member_plus, a FrameLayout holding one AppCompatImageView, plusIV. inflate builds
 * the view tree and hands it to bind, whose single lookup either succeeds and wraps the root and
 * plusIV or throws a NullPointerException naming R.id.plusIV.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Views of adapter_member_plus: the chip that adds a member or a tag.
 */
public final class AdapterMemberPlusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView plusIV;

  /**
   * Private: instances come only from bind, which passes plusIV after checking it is non-null.
   */
  private AdapterMemberPlusBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView plusIV) {
    this.rootView = rootView;
    this.plusIV = plusIV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMemberPlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMemberPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; attaching is left to the check below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_member_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMemberPlusBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the lookups and is named in the exception.
    int id;
    missingId: {
      id = R.id.plusIV;
      AppCompatImageView plusIV = ViewBindings.findChildViewById(rootView, id);
      if (plusIV == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise the cast throws.
      return new AdapterMemberPlusBinding((FrameLayout) rootView, plusIV);
    }
    // With one lookup, id here is always R.id.plusIV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
