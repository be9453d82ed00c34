/*
 * Wraps the fragment_members layout so callers get its search view, list view and recycler view as
 * typed fields instead of repeated lookups. Both inflate overloads build the tree and pass it to
 * bind, which hands it to the private constructor. The constructor fetches each child through
 * require, in field order, and fails on the first one not found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Binding for fragment_members: searchMemberFragSV, itemsList, items.
 */
public final class FragmentMembersBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.SearchView searchMemberFragSV;

  @NonNull
  public final android.widget.ListView itemsList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView items;

  private FragmentMembersBinding(@NonNull View rootView) {
    // The root must be a LinearLayout; any other root type makes this cast throw
    // ClassCastException before any child is looked up.
    this.rootView = (android.widget.LinearLayout) rootView;
    this.searchMemberFragSV = require(rootView, R.id.searchMemberFragSV);
    this.itemsList = require(rootView, R.id.itemsList);
    this.items = require(rootView, R.id.items);
  }

  private static <T extends View> T require(View rootView, int id) {
    // findViewById searches the root itself as well as its descendants, and the generic result is
    // cast to the type of the field it is assigned to.
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false so the call returns the layout's own root rather than
    // parent; attaching, if asked for, is done next by hand.
    View root = inflater.inflate(R.layout.fragment_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMembersBinding bind(@NonNull View rootView) {
    return new FragmentMembersBinding(rootView);
  }
}
