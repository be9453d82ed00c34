/*
 * Binds the exam settings screen: a ConstraintLayout root containing a Material AppBarLayout, a
 * FrameLayout content container and an androidx Toolbar, each exposed as a public final field. The
 * inflate overloads build the tree from R.layout.activity_exam_setting and pass it to bind. bind
 * resolves the three views in declaration order and throws on the first one it cannot find, so a
 * returned binding always has every field set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import im.actor.sdk.R;

public final class ActivityExamSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final Toolbar topToolbar;

  /**
   * Private; bind passes the views in the order they are declared here.
   */
  private ActivityExamSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout content,
      @NonNull Toolbar topToolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.content = content;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the layout root; passing attachToParent as true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_exam_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If appBarLayout exists but content does not, the break leaves id as R.id.content, and
    // topToolbar is never looked up.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // This is this module's R.id.content, and the search covers only the children under this
      // root.
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.topToolbar;
      // The lookup expects the androidx appcompat Toolbar class; a view of another class with this
      // id throws ClassCastException on assignment.
      Toolbar topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityExamSettingBinding((ConstraintLayout) rootView, appBarLayout, content,
          topToolbar);
    }
    // The resource name of the failed id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
