/*
 * Gives typed access to the transaction form views of finance_trans_fragment, whose root is a
 * ScrollView. inflate builds the layout and hands its root to bind, which looks up the eleven
 * views by id in alphabetical order of their ids. Only then does bind call the private
 * constructor. The first id that is not found ends the lookups with a NullPointerException naming
 * it. The binding only hands out views and sets no listeners, adapters or values on them.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import im.actor.core.modules.finance.view.TagInput;
import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

/**
 * Views of finance_trans_fragment: the transaction form (type, date, amount, description,
 * category, source, tags and members).
 */
public final class FinanceTransFragmentBinding implements ViewBinding {
  /**
   * Typed ScrollView because bind casts the given root to ScrollView. getRoot returns it under
   * that type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * DecimalEditText is a project class. bind accepts only that class or a subclass under this id,
   * and the binding reads no value from it.
   */
  @NonNull
  public final DecimalEditText amount;

  /**
   * The TextInputLayout is bound apart from the amount field, so error or hint calls go to
   * amountTitle while the text stays in amount.
   */
  @NonNull
  public final TextInputLayout amountTitle;

  @NonNull
  public final TextView assign;

  /**
   * category, source and type are all Spinners. The binding sets no adapter, so their items come
   * from the caller.
   */
  @NonNull
  public final Spinner category;

  @NonNull
  public final TextView date;

  @NonNull
  public final EditText description;

  /**
   * The binding sets no adapter or LayoutManager on this RecyclerView, and a caller must set both
   * before any row can be laid out.
   */
  @NonNull
  public final RecyclerView members;

  /**
   * Bound separately from members, so a caller can hide this LinearLayout and its whole subtree
   * with one setVisibility call.
   */
  @NonNull
  public final LinearLayout membersContainer;

  @NonNull
  public final Spinner source;

  /**
   * TagInput is a project view class found and cast like the others; the binding calls nothing on
   * it.
   */
  @NonNull
  public final TagInput tags;

  @NonNull
  public final Spinner type;

  /**
   * Several parameters share a type: three Spinners and the TextViews assign and date. A swap
   * between same-typed parameters would compile and wire the wrong views, so bind must keep this
   * order.
   */
  private FinanceTransFragmentBinding(@NonNull ScrollView rootView, @NonNull DecimalEditText amount,
      @NonNull TextInputLayout amountTitle, @NonNull TextView assign, @NonNull Spinner category,
      @NonNull TextView date, @NonNull EditText description, @NonNull RecyclerView members,
      @NonNull LinearLayout membersContainer, @NonNull Spinner source, @NonNull TagInput tags,
      @NonNull Spinner type) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountTitle = amountTitle;
    this.assign = assign;
    this.category = category;
    this.date = date;
    this.description = description;
    this.members = members;
    this.membersContainer = membersContainer;
    this.source = source;
    this.tags = tags;
    this.type = type;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceTransFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are built for the root, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceTransFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the ScrollView itself; attaching, if asked, happens
    // below with the same parent.
    View root = inflater.inflate(R.layout.finance_trans_fragment, parent, false);
    // A true flag needs a non-null parent, and the view is attached before bind has checked any
    // id.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceTransFragmentBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookups, and id then names it.
    int id;
    missingId: {
      // Order runs amount, amountTitle, assign, category, date, description, members,
      // membersContainer, source, tags, type. For example, with both date and tags missing, four
      // lookups pass, the fifth breaks, and the message names date.
      id = R.id.amount;
      DecimalEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amountTitle;
      TextInputLayout amountTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountTitle == null) {
        break missingId;
      }

      id = R.id.assign;
      TextView assign = ViewBindings.findChildViewById(rootView, id);
      if (assign == null) {
        break missingId;
      }

      id = R.id.category;
      Spinner category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.members;
      RecyclerView members = ViewBindings.findChildViewById(rootView, id);
      if (members == null) {
        break missingId;
      }

      id = R.id.membersContainer;
      LinearLayout membersContainer = ViewBindings.findChildViewById(rootView, id);
      if (membersContainer == null) {
        break missingId;
      }

      id = R.id.source;
      Spinner source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.tags;
      // A view under this id that is not a TagInput throws ClassCastException here instead of
      // taking the break.
      TagInput tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.type;
      Spinner type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The ScrollView cast happens after them, so
      // a wrong root type is reported only when no id is missing.
      return new FinanceTransFragmentBinding((ScrollView) rootView, amount, amountTitle, assign,
          category, date, description, members, membersContainer, source, tags, type);
    }
    // id still holds the constant set just before the failing lookup, and getResourceName expands
    // it to package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
