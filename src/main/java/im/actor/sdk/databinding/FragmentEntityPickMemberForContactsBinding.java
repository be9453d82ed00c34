/*
 * Binds the fragment_entity_pick_member_for_contacts layout: a SearchView and a RecyclerView under
 * a LinearLayout root. The lookups happen in the constructor through require(), so bind() only
 * constructs the holder. A missing id surfaces as a NullPointerException thrown from inside the
 * constructor.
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
 * Binding for fragment_entity_pick_member_for_contacts: searchMemberFragSV, collection.
 */
public final class FragmentEntityPickMemberForContactsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.SearchView searchMemberFragSV;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView collection;

  private FragmentEntityPickMemberForContactsBinding(@NonNull View rootView) {
    // The root is cast first, so a wrong root type fails before any child lookup is attempted.
    this.rootView = (android.widget.LinearLayout) rootView;
    this.searchMemberFragSV = require(rootView, R.id.searchMemberFragSV);
    this.collection = require(rootView, R.id.collection);
  }

  /**
   * T is inferred from the field being assigned, so a view of the wrong class fails at that
   * assignment with ClassCastException. Unlike findChildViewById, View.findViewById also matches
   * the root itself.
   */
  private static <T extends View> T require(View rootView, int id) {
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
  public static FragmentEntityPickMemberForContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntityPickMemberForContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_entity_pick_member_for_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntityPickMemberForContactsBinding bind(@NonNull View rootView) {
    // Each call builds a new binding over the given root and repeats both lookups.
    return new FragmentEntityPickMemberForContactsBinding(rootView);
  }
}
