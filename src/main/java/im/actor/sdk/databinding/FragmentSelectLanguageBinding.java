/*
 * Ties the select-language layout to typed references for its root LinearLayout and five child
 * views. Both inflate overloads build the view tree from R.layout.fragment_select_language and
 * pass it to bind. bind looks up each required child by id, stops at the first one not found, and
 * throws with that id's resource name. Only when all five are found does it call the private
 * constructor, so callers afterwards just read the public fields and getRoot.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentSelectLanguageBinding implements ViewBinding {
  /**
   * The same view object that was handed to bind, kept so getRoot can return it with its concrete
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView selectLanguageFragmentAppLogoIM;

  @NonNull
  public final AppCompatImageView selectLanguageFragmentBackgroundLogoIM;

  @NonNull
  public final LinearLayout selectLanguageLogoParentLL;

  @NonNull
  public final AppCompatSpinner selectLanguagesChooserSP;

  @NonNull
  public final AppCompatButton selectLanguagesContinueBTN;

  /**
   * Private so that instances come only from bind, after every argument has been found non-null.
   */
  private FragmentSelectLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView selectLanguageFragmentAppLogoIM,
      @NonNull AppCompatImageView selectLanguageFragmentBackgroundLogoIM,
      @NonNull LinearLayout selectLanguageLogoParentLL,
      @NonNull AppCompatSpinner selectLanguagesChooserSP,
      @NonNull AppCompatButton selectLanguagesContinueBTN) {
    this.rootView = rootView;
    this.selectLanguageFragmentAppLogoIM = selectLanguageFragmentAppLogoIM;
    this.selectLanguageFragmentBackgroundLogoIM = selectLanguageFragmentBackgroundLogoIM;
    this.selectLanguageLogoParentLL = selectLanguageLogoParentLL;
    this.selectLanguagesChooserSP = selectLanguagesChooserSP;
    this.selectLanguagesContinueBTN = selectLanguagesContinueBTN;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params for the root;
    // attaching happens separately below, so the view is added at most once.
    View root = inflater.inflate(R.layout.fragment_select_language, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a null result id still holds the missing
      // view's id when control leaves the block.
      id = R.id.selectLanguageFragmentAppLogoIM;
      AppCompatImageView selectLanguageFragmentAppLogoIM = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguageFragmentAppLogoIM == null) {
        break missingId;
      }

      id = R.id.selectLanguageFragmentBackgroundLogoIM;
      AppCompatImageView selectLanguageFragmentBackgroundLogoIM = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguageFragmentBackgroundLogoIM == null) {
        break missingId;
      }

      id = R.id.selectLanguageLogoParentLL;
      LinearLayout selectLanguageLogoParentLL = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguageLogoParentLL == null) {
        break missingId;
      }

      id = R.id.selectLanguagesChooserSP;
      AppCompatSpinner selectLanguagesChooserSP = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguagesChooserSP == null) {
        break missingId;
      }

      id = R.id.selectLanguagesContinueBTN;
      AppCompatButton selectLanguagesContinueBTN = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguagesContinueBTN == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new FragmentSelectLanguageBinding((LinearLayout) rootView,
          selectLanguageFragmentAppLogoIM, selectLanguageFragmentBackgroundLogoIM,
          selectLanguageLogoParentLL, selectLanguagesChooserSP, selectLanguagesContinueBTN);
    }
    // Reached only through a break; for a missing selectLanguagesChooserSP, for example, the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
