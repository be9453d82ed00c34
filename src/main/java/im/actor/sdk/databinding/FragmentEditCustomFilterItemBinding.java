/*
 * Inflates the fragment_edit_custom_filter_item layout and binds a text view, a RecyclerView and a
 * title input under a LinearLayout root. Both inflate overloads pass the root to bind(), which
 * looks up the three children in order and builds the holder only when all are present. Otherwise
 * it throws a NullPointerException naming the first absent id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

/**
 * Immutable holder: every field is final and assigned once by the private constructor, which only
 * bind() calls after every lookup has succeeded.
 */
public final class FragmentEditCustomFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView customFilterEditSubSet;

  @NonNull
  public final RecyclerView customFilterSubset;

  @NonNull
  public final TextInputEditText customFilterTitle;

  private FragmentEditCustomFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView customFilterEditSubSet, @NonNull RecyclerView customFilterSubset,
      @NonNull TextInputEditText customFilterTitle) {
    this.rootView = rootView;
    this.customFilterEditSubSet = customFilterEditSubSet;
    this.customFilterSubset = customFilterSubset;
    this.customFilterTitle = customFilterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCustomFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCustomFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root, not the parent, is returned and bound; attaching
    // happens afterwards only if requested.
    View root = inflater.inflate(R.layout.fragment_edit_custom_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCustomFilterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run as customFilterEditSubSet, customFilterSubset, customFilterTitle. If the first
      // two are both absent, only customFilterEditSubSet is reported.
      id = R.id.customFilterEditSubSet;
      AppCompatTextView customFilterEditSubSet = ViewBindings.findChildViewById(rootView, id);
      if (customFilterEditSubSet == null) {
        break missingId;
      }

      id = R.id.customFilterSubset;
      RecyclerView customFilterSubset = ViewBindings.findChildViewById(rootView, id);
      if (customFilterSubset == null) {
        break missingId;
      }

      id = R.id.customFilterTitle;
      TextInputEditText customFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (customFilterTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type gives a ClassCastException
      // rather than the missing-view message.
      return new FragmentEditCustomFilterItemBinding((LinearLayout) rootView, customFilterEditSubSet,
          customFilterSubset, customFilterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
