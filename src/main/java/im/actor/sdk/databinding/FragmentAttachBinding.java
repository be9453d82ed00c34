/*
 * Holds the inflated attachment sheet under a FrameLayout root: four tab text views, a send text
 * view, a container frame, a shadow view and the sheet layout, all as typed fields. bind looks up
 * the eight children by id in a fixed order and throws on the first one missing, so every field of
 * a returned binding is non-null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import im.actor.sdk.R;

/**
 * Implements ViewBinding so code that knows only that interface can still reach the root through
 * getRoot.
 */
public final class FragmentAttachBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView contactTab;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView fileTab;

  @NonNull
  public final TextView galleryTab;

  @NonNull
  public final TextView locationTab;

  @NonNull
  public final TextView send;

  /**
   * Typed only as View, so the layout may use any view class for it.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final LinearLayout sheet;

  private FragmentAttachBinding(@NonNull FrameLayout rootView, @NonNull TextView contactTab, @NonNull FrameLayout container, @NonNull TextView fileTab, @NonNull TextView galleryTab, @NonNull TextView locationTab, @NonNull TextView send, @NonNull View shadow, @NonNull LinearLayout sheet) {
    this.rootView = rootView;
    this.contactTab = contactTab;
    this.container = container;
    this.fileTab = fileTab;
    this.galleryTab = galleryTab;
    this.locationTab = locationTab;
    this.send = send;
    this.shadow = shadow;
    this.sheet = sheet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so root is the layout's own view rather than the parent, which LayoutInflater
    // would return when attaching.
    View root = inflater.inflate(R.layout.fragment_attach, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachBinding bind(@NonNull View rootView) {
    // After a break this still holds the id whose lookup returned null.
    int id;
    missingId: {
      id = R.id.contactTab;
      TextView contactTab = ViewBindings.findChildViewById(rootView, id);
      if (contactTab == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fileTab;
      TextView fileTab = ViewBindings.findChildViewById(rootView, id);
      if (fileTab == null) {
        break missingId;
      }

      id = R.id.galleryTab;
      TextView galleryTab = ViewBindings.findChildViewById(rootView, id);
      if (galleryTab == null) {
        break missingId;
      }

      id = R.id.locationTab;
      TextView locationTab = ViewBindings.findChildViewById(rootView, id);
      if (locationTab == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.sheet;
      LinearLayout sheet = ViewBindings.findChildViewById(rootView, id);
      if (sheet == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a FrameLayout.
      return new FragmentAttachBinding((FrameLayout) rootView, contactTab, container, fileTab, galleryTab, locationTab, send, shadow, sheet);
    }
    // Example: if send is missing, id is R.id.send and the message ends with its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
