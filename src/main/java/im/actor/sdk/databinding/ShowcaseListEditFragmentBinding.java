/*
 * Gives typed access to the list editor's title field, item list and add button; both inflate
 * overloads inflate the layout and hand its root to bind, which resolves the three children and
 * throws if any is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

/**
 * The list row editor: the row's title, its items and the button adding one.
 */
public final class ShowcaseListEditFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Material TextInputEditText; the binding only locates it, and reading or writing its text is up
   * to the caller.
   */
  @NonNull
  public final TextInputEditText showcaseTitleET;

  @NonNull
  public final RecyclerView showcaseListEditRV;

  @NonNull
  public final AppCompatButton showcaseListEditAddBT;

  private ShowcaseListEditFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText showcaseTitleET, @NonNull RecyclerView showcaseListEditRV, @NonNull AppCompatButton showcaseListEditAddBT) {
    this.rootView = rootView;
    this.showcaseTitleET = showcaseTitleET;
    this.showcaseListEditRV = showcaseListEditRV;
    this.showcaseListEditAddBT = showcaseListEditAddBT;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseListEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument overload passes a null parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseListEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; when attachToParent is true it is added
    // to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.showcase_list_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseListEditFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so at the break it holds the ID of the first view not
    // found, in the order title, list, button.
    missingId: {
      id = R.id.showcaseTitleET;
      TextInputEditText showcaseTitleET = ViewBindings.findChildViewById(rootView, id);
      if (showcaseTitleET == null) {
        break missingId;
      }

      id = R.id.showcaseListEditRV;
      RecyclerView showcaseListEditRV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseListEditRV == null) {
        break missingId;
      }

      id = R.id.showcaseListEditAddBT;
      AppCompatButton showcaseListEditAddBT = ViewBindings.findChildViewById(rootView, id);
      if (showcaseListEditAddBT == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a LinearLayout; otherwise ClassCastException.
      return new ShowcaseListEditFragmentBinding((LinearLayout) rootView, showcaseTitleET, showcaseListEditRV, showcaseListEditAddBT);
    }
    // Builds the message from the missing ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
