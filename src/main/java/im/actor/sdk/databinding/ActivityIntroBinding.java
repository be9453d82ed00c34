/*
 * Gives typed access to the activity_intro layout, whose three required views are looked up in
 * bind after inflate creates the tree. Lookup goes progress bar, percent text, then version text,
 * and the first one missing aborts with an exception naming it, so a partly built binding never
 * exists.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Holds the three views of R.layout.activity_intro: the loading bar, its percent and the app version.
 */
public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar introProgressPB;

  @NonNull
  public final TextView introProgressPercentTV;

  @NonNull
  public final TextView introAppInfoVersionTV;

  private ActivityIntroBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar introProgressPB,
      @NonNull TextView introProgressPercentTV,
      @NonNull TextView introAppInfoVersionTV) {
    this.rootView = rootView;
    this.introProgressPB = introProgressPB;
    this.introProgressPercentTV = introProgressPercentTV;
    this.introAppInfoVersionTV = introAppInfoVersionTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is this layout's root; when attachToParent is true the
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the progress bar is found but the percent text is not, id still holds
    // R.id.introProgressPercentTV at the break, the exception names that resource, and the version
    // text is never looked up.
    missingId: {
      id = R.id.introProgressPB;
      ProgressBar introProgressPB = ViewBindings.findChildViewById(rootView, id);
      if (introProgressPB == null) {
        break missingId;
      }

      id = R.id.introProgressPercentTV;
      TextView introProgressPercentTV = ViewBindings.findChildViewById(rootView, id);
      if (introProgressPercentTV == null) {
        break missingId;
      }

      id = R.id.introAppInfoVersionTV;
      TextView introAppInfoVersionTV = ViewBindings.findChildViewById(rootView, id);
      if (introAppInfoVersionTV == null) {
        break missingId;
      }

      // All three lookups succeeded; the root must be a LinearLayout or this cast throws.
      return new ActivityIntroBinding((LinearLayout) rootView, introProgressPB, introProgressPercentTV, introAppInfoVersionTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
