/*
 * Holds the inflated compose bottom sheet under a LinearLayout root: three RecyclerViews and two
 * divider views, each reachable as a typed field. inflate passes the view tree to bind, which
 * finds all five children by id in a fixed order and throws if any is missing, so a returned
 * binding holds no null field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Holds the inflated fragment_compose_fab_bottom_sheet layout: the three lists of what can be
 * created (general, team, channel) and the dividers between them.
 */
public final class FragmentComposeFabBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so the dividers can be any view class in the layout.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final RecyclerView newDialogsChannel;

  @NonNull
  public final RecyclerView newDialogsGeneral;

  @NonNull
  public final RecyclerView newDialogsTeam;

  private FragmentComposeFabBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull View divider1, @NonNull View divider2, @NonNull RecyclerView newDialogsChannel,
      @NonNull RecyclerView newDialogsGeneral, @NonNull RecyclerView newDialogsTeam) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.newDialogsChannel = newDialogsChannel;
    this.newDialogsGeneral = newDialogsGeneral;
    this.newDialogsTeam = newDialogsTeam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComposeFabBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container builds layout params from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeFabBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_compose_fab_bottom_sheet, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComposeFabBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // Lookup order decides which id is reported when several views are missing. With both
      // dividers present and all three lists absent, the message names newDialogsChannel.
      id = R.id.newDialogsChannel;
      RecyclerView newDialogsChannel = ViewBindings.findChildViewById(rootView, id);
      if (newDialogsChannel == null) {
        break missingId;
      }

      id = R.id.newDialogsGeneral;
      RecyclerView newDialogsGeneral = ViewBindings.findChildViewById(rootView, id);
      if (newDialogsGeneral == null) {
        break missingId;
      }

      id = R.id.newDialogsTeam;
      RecyclerView newDialogsTeam = ViewBindings.findChildViewById(rootView, id);
      if (newDialogsTeam == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new FragmentComposeFabBottomSheetBinding((LinearLayout) rootView, divider1, divider2,
          newDialogsChannel, newDialogsGeneral, newDialogsTeam);
    }
    // Turns the int id into its package:type/entry name, so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
