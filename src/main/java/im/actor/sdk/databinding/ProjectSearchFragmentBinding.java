/*
 * Binds the views of project_search_fragment: a BoardView and two TextViews found by id, plus the
 * root FrameLayout stored twice. inflate builds the tree and delegates to bind, which throws
 * instead of returning a binding with a null view.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.woxthebox.draglistview.BoardView;
import im.actor.sdk.R;

public final class ProjectSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind fills it from the root rather than from a lookup.
   */
  @NonNull
  public final FrameLayout projectSearchRootFL;

  @NonNull
  public final BoardView projectSearchBV;

  @NonNull
  public final TextView projectSearchEmptyTV;

  @NonNull
  public final TextView projectSearchHintTV;

  private ProjectSearchFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout projectSearchRootFL,
      @NonNull BoardView projectSearchBV,
      @NonNull TextView projectSearchEmptyTV,
      @NonNull TextView projectSearchHintTV) {
    this.rootView = rootView;
    this.projectSearchRootFL = projectSearchRootFL;
    this.projectSearchBV = projectSearchBV;
    this.projectSearchEmptyTV = projectSearchEmptyTV;
    this.projectSearchHintTV = projectSearchHintTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }


  @NonNull
  public static ProjectSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. addView attaches it afterwards only when asked,
    // and that needs a non-null parent.
    View root = inflater.inflate(R.layout.project_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }


  @NonNull
  public static ProjectSearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Only three lookups happen. findChildViewById searches below rootView and cannot match the
    // root, so projectSearchRootFL is taken from rootView itself.
    missingId: {

      id = R.id.projectSearchBV;
      BoardView projectSearchBV = ViewBindings.findChildViewById(rootView, id);
      if (projectSearchBV == null) {
        break missingId;
      }


      id = R.id.projectSearchEmptyTV;
      TextView projectSearchEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (projectSearchEmptyTV == null) {
        break missingId;
      }


      id = R.id.projectSearchHintTV;
      TextView projectSearchHintTV = ViewBindings.findChildViewById(rootView, id);
      if (projectSearchHintTV == null) {
        break missingId;
      }


      // rootView fills both the private root and projectSearchRootFL, and both casts throw
      // ClassCastException if it is not a FrameLayout.
      return new ProjectSearchFragmentBinding((FrameLayout) rootView, (FrameLayout) rootView, projectSearchBV, projectSearchEmptyTV, projectSearchHintTV);
    }

    // Example: with projectSearchBV present and projectSearchEmptyTV absent, id is
    // R.id.projectSearchEmptyTV and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
