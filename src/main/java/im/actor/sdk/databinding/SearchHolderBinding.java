/*
 * Binds one search result row. bind looks up the avatar, the content container, the divider and
 * two text views beneath a root LinearLayout and stores them in public final fields, and both
 * inflate overloads route through it. Lookups run in declaration order, and the first one that
 * fails stops bind with a NullPointerException. A holder using this class therefore gets all five
 * views or none.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Views of search_holder: one search result (avatar, title, handle and kind, divider).
 */
public final class SearchHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView searchHolderAvatarAV;

  @NonNull
  public final LinearLayout searchHolderContentLL;

  @NonNull
  public final DividerView searchHolderDividerDV;

  @NonNull
  public final TextView searchHolderIdTypeTV;

  @NonNull
  public final TextView searchHolderTitleTV;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; nothing is checked
   * here.
   */
  private SearchHolderBinding(@NonNull LinearLayout rootView, @NonNull AvatarView searchHolderAvatarAV, @NonNull LinearLayout searchHolderContentLL, @NonNull DividerView searchHolderDividerDV, @NonNull TextView searchHolderIdTypeTV, @NonNull TextView searchHolderTitleTV) {
    this.rootView = rootView;
    this.searchHolderAvatarAV = searchHolderAvatarAV;
    this.searchHolderContentLL = searchHolderContentLL;
    this.searchHolderDividerDV = searchHolderDividerDV;
    this.searchHolderIdTypeTV = searchHolderIdTypeTV;
    this.searchHolderTitleTV = searchHolderTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the layout file have no container to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose: addView below attaches the root only when asked, and bind always
    // receives the inflated root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.search_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHolderBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the lookups and is named in the exception.
    int id;
    missingId: {
      id = R.id.searchHolderAvatarAV;
      AvatarView searchHolderAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (searchHolderAvatarAV == null) {
        break missingId;
      }

      id = R.id.searchHolderContentLL;
      LinearLayout searchHolderContentLL = ViewBindings.findChildViewById(rootView, id);
      if (searchHolderContentLL == null) {
        break missingId;
      }

      id = R.id.searchHolderDividerDV;
      DividerView searchHolderDividerDV = ViewBindings.findChildViewById(rootView, id);
      if (searchHolderDividerDV == null) {
        break missingId;
      }

      id = R.id.searchHolderIdTypeTV;
      TextView searchHolderIdTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (searchHolderIdTypeTV == null) {
        break missingId;
      }

      id = R.id.searchHolderTitleTV;
      TextView searchHolderTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (searchHolderTitleTV == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SearchHolderBinding((LinearLayout) rootView, searchHolderAvatarAV, searchHolderContentLL, searchHolderDividerDV, searchHolderIdTypeTV, searchHolderTitleTV);
    }
    // For example, if the avatar and content lookups succeed but the divider lookup returns null,
    // id still holds R.id.searchHolderDividerDV and the message ends with that resource's name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
