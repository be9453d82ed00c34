/*
 * Gives typed access to the views of the education_profile_info_fragment layout: a LinearLayout
 * root with two FrameLayouts, eduProInfoToolbar and eduProInfoContent. The three-argument inflate
 * builds the view tree and passes it to bind. bind finds both children by id and returns a binding
 * over all three views, or throws NullPointerException naming the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for R.layout.education_profile_info_fragment: a student's toolbar over the course as
 * that student went through it.
 */
public final class EducationProfileInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout eduProInfoToolbar;

  @NonNull
  public final FrameLayout eduProInfoContent;

  private EducationProfileInfoFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout eduProInfoToolbar, @NonNull FrameLayout eduProInfoContent) {
    this.rootView = rootView;
    this.eduProInfoToolbar = eduProInfoToolbar;
    this.eduProInfoContent = eduProInfoContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationProfileInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attachToParent is true, so parent only lends
    // layout params here and the next step does the attach; a true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.education_profile_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationProfileInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so breaking out of this block leaves it holding the id
    // whose view came back null.
    missingId: {
      id = R.id.eduProInfoToolbar;
      FrameLayout eduProInfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (eduProInfoToolbar == null) {
        break missingId;
      }
      id = R.id.eduProInfoContent;
      FrameLayout eduProInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (eduProInfoContent == null) {
        break missingId;
      }
      return new EducationProfileInfoFragmentBinding((LinearLayout) rootView, eduProInfoToolbar, eduProInfoContent);
    }
    // With eduProInfoToolbar found but eduProInfoContent absent, this resolves to a full resource
    // name ending in :id/eduProInfoContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
