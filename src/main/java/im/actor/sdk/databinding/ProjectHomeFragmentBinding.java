/*
 * Wraps the views of the project_home_fragment layout so callers reach them as typed fields
 * instead of repeated id lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind finds each required child by id, casts the root to FrameLayout and passes everything
 * to the private constructor. bind can also be used on its own for a tree inflated elsewhere. Each
 * binding holds only final references into one tree, set once in the constructor, and nothing is
 * shared between instances.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.woxthebox.draglistview.BoardView;
import im.actor.core.modules.project.view.ExtendedFloatingActionButton;
import im.actor.sdk.R;

/**
 * Every public field refers to a descendant of the root held in rootView. The constructor is
 * private, so bind is the only way to build one.
 */
public final class ProjectHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BoardView boardView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView emptyPanel;

  @NonNull
  public final ExtendedFloatingActionButton projectAddItemFAB;

  @NonNull
  public final TextView projectAddListTV;

  @NonNull
  public final ImageView projectCancelNewListIV;

  @NonNull
  public final ImageView projectEmojiNewListIV;

  @NonNull
  public final FrameLayout projectSearchFL;

  @NonNull
  public final LinearLayout projectStreamLL;

  @NonNull
  public final TextView projectStreamTV;

  @NonNull
  public final ImageView projectSubmitNewListIV;

  @NonNull
  public final EditText projectTitleNewListET;

  private ProjectHomeFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull BoardView boardView,
      @NonNull LinearLayout container,
      @NonNull ImageView emptyPanel,
      @NonNull ExtendedFloatingActionButton projectAddItemFAB,
      @NonNull TextView projectAddListTV,
      @NonNull ImageView projectCancelNewListIV,
      @NonNull ImageView projectEmojiNewListIV,
      @NonNull FrameLayout projectSearchFL,
      @NonNull LinearLayout projectStreamLL,
      @NonNull TextView projectStreamTV,
      @NonNull ImageView projectSubmitNewListIV,
      @NonNull EditText projectTitleNewListET) {
    this.rootView = rootView;
    this.boardView = boardView;
    this.container = container;
    this.emptyPanel = emptyPanel;
    this.projectAddItemFAB = projectAddItemFAB;
    this.projectAddListTV = projectAddListTV;
    this.projectCancelNewListIV = projectCancelNewListIV;
    this.projectEmojiNewListIV = projectEmojiNewListIV;
    this.projectSearchFL = projectSearchFL;
    this.projectStreamLL = projectStreamLL;
    this.projectStreamTV = projectStreamTV;
    this.projectSubmitNewListIV = projectSubmitNewListIV;
    this.projectTitleNewListET = projectTitleNewListET;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ProjectHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }


  @NonNull
  public static ProjectHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and the explicit
    // addView below does the attaching. If attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.project_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }


  /**
   * Looks up the twelve child views in a fixed order and stops at the first one not found.
   * findChildViewById searches only the children of rootView, so the root itself is never matched
   * by id. When several views are absent, lookup order decides which id the error names.
   */
  @NonNull
  public static ProjectHomeFragmentBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the id that failed.
    int id;
    missingId: {

      id = R.id.boardView;
      BoardView boardView = ViewBindings.findChildViewById(rootView, id);
      if (boardView == null) {
        break missingId;
      }


      // Example: if boardView is found but container is not, the block breaks with id equal to
      // R.id.container, and the exception message ends with that id's resource name.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }


      id = R.id.emptyPanel;
      ImageView emptyPanel = ViewBindings.findChildViewById(rootView, id);
      if (emptyPanel == null) {
        break missingId;
      }


      id = R.id.projectAddItemFAB;
      ExtendedFloatingActionButton projectAddItemFAB = ViewBindings.findChildViewById(rootView, id);
      if (projectAddItemFAB == null) {
        break missingId;
      }


      id = R.id.projectAddListTV;
      TextView projectAddListTV = ViewBindings.findChildViewById(rootView, id);
      if (projectAddListTV == null) {
        break missingId;
      }


      id = R.id.projectCancelNewListIV;
      ImageView projectCancelNewListIV = ViewBindings.findChildViewById(rootView, id);
      if (projectCancelNewListIV == null) {
        break missingId;
      }


      id = R.id.projectEmojiNewListIV;
      ImageView projectEmojiNewListIV = ViewBindings.findChildViewById(rootView, id);
      if (projectEmojiNewListIV == null) {
        break missingId;
      }


      id = R.id.projectSearchFL;
      FrameLayout projectSearchFL = ViewBindings.findChildViewById(rootView, id);
      if (projectSearchFL == null) {
        break missingId;
      }


      id = R.id.projectStreamLL;
      LinearLayout projectStreamLL = ViewBindings.findChildViewById(rootView, id);
      if (projectStreamLL == null) {
        break missingId;
      }


      id = R.id.projectStreamTV;
      TextView projectStreamTV = ViewBindings.findChildViewById(rootView, id);
      if (projectStreamTV == null) {
        break missingId;
      }


      id = R.id.projectSubmitNewListIV;
      ImageView projectSubmitNewListIV = ViewBindings.findChildViewById(rootView, id);
      if (projectSubmitNewListIV == null) {
        break missingId;
      }


      id = R.id.projectTitleNewListET;
      EditText projectTitleNewListET = ViewBindings.findChildViewById(rootView, id);
      if (projectTitleNewListET == null) {
        break missingId;
      }


      // The cast throws ClassCastException if the view passed to bind is not a FrameLayout, even
      // after all twelve children were found.
      return new ProjectHomeFragmentBinding((FrameLayout) rootView, boardView, container, emptyPanel, projectAddItemFAB, projectAddListTV, projectCancelNewListIV, projectEmojiNewListIV, projectSearchFL, projectStreamLL, projectStreamTV, projectSubmitNewListIV, projectTitleNewListET);
    }

    // getResourceName yields the package:type/entry form, so the text reads like Missing required
    // view with ID: <package>:id/container.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception, so callers never receive a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
