/*
 * Finds eighteen required children of a FrameLayout-rooted layout and stores each in a final
 * public field. The field types come from the platform, ConstraintLayout, Material's
 * FloatingActionButton and DragListView. inflate builds the tree without attaching it, adds it to
 * parent on request, and hands the root to bind. bind walks the ids in field order inside one
 * labeled block, reports the first one not found, and reaches the constructor only once the tree
 * is fully resolved. A view hidden by visibility still counts as present; only removing it from
 * the layout makes bind fail.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

/**
 * Binding for education_lessons_fragment: the course's list (a DragListView) under a section's
 * picture, title and description or the counts of the course's sections, lessons and exams, the
 * register button, the empty image and the add button.
 */
public final class EducationLessonsFragmentBinding implements ViewBinding {
  /**
   * The only member not found by id: bind casts the view it was given to FrameLayout, so this is
   * the layout's top element.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout eduLessonsToolbar;

  /**
   * Typed as androidx ConstraintLayout. If the layout swaps this container for another ViewGroup
   * class, the implicit cast on lookup throws ClassCastException in bind.
   */
  @NonNull
  public final ConstraintLayout lessonsItemPicContainerCL;

  @NonNull
  public final ImageView lessonsItemPicIV;

  /**
   * This field, lessonsDescEditFAB and educationAddFB are all Material FloatingActionButtons, and
   * their lookups cast the same way.
   */
  @NonNull
  public final FloatingActionButton lessonsPicEditFAB;

  @NonNull
  public final TextView lessonsTitleTV;

  @NonNull
  public final ConstraintLayout lessonsDescriptionContainerCL;

  @NonNull
  public final TextView lessonsDescriptionTV;

  @NonNull
  public final FloatingActionButton lessonsDescEditFAB;

  @NonNull
  public final ImageView lessonsDescriptionShowMoreIV;

  @NonNull
  public final LinearLayout lessonsDividerHeaderLL;

  @NonNull
  public final LinearLayout lessonsItemsInfoLL;

  @NonNull
  public final TextView lessonsItemsInfoSectionsTV;

  @NonNull
  public final TextView lessonsItemsInfoLessonsTV;

  @NonNull
  public final TextView lessonsItemsInfoExamsTV;

  @NonNull
  public final TextView lessonsRegisterTV;

  /**
   * Held as DragListView from com.woxthebox.draglistview, so callers reach its own API without
   * casting.
   */
  @NonNull
  public final DragListView lessonsItemsLV;

  /**
   * Resource ids are global to the app, but the lookup searches only under rootView. A view with
   * the same id in another layout on screen is therefore never picked up.
   */
  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final FloatingActionButton educationAddFB;

  /**
   * Private, so bind is the only route to an instance. bind passes the views in the same order as
   * the fields are declared.
   */
  private EducationLessonsFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout eduLessonsToolbar, @NonNull ConstraintLayout lessonsItemPicContainerCL, @NonNull ImageView lessonsItemPicIV, @NonNull FloatingActionButton lessonsPicEditFAB, @NonNull TextView lessonsTitleTV, @NonNull ConstraintLayout lessonsDescriptionContainerCL, @NonNull TextView lessonsDescriptionTV, @NonNull FloatingActionButton lessonsDescEditFAB, @NonNull ImageView lessonsDescriptionShowMoreIV, @NonNull LinearLayout lessonsDividerHeaderLL, @NonNull LinearLayout lessonsItemsInfoLL, @NonNull TextView lessonsItemsInfoSectionsTV, @NonNull TextView lessonsItemsInfoLessonsTV, @NonNull TextView lessonsItemsInfoExamsTV, @NonNull TextView lessonsRegisterTV, @NonNull DragListView lessonsItemsLV, @NonNull ImageView emptyImage, @NonNull FloatingActionButton educationAddFB) {
    this.rootView = rootView;
    this.eduLessonsToolbar = eduLessonsToolbar;
    this.lessonsItemPicContainerCL = lessonsItemPicContainerCL;
    this.lessonsItemPicIV = lessonsItemPicIV;
    this.lessonsPicEditFAB = lessonsPicEditFAB;
    this.lessonsTitleTV = lessonsTitleTV;
    this.lessonsDescriptionContainerCL = lessonsDescriptionContainerCL;
    this.lessonsDescriptionTV = lessonsDescriptionTV;
    this.lessonsDescEditFAB = lessonsDescEditFAB;
    this.lessonsDescriptionShowMoreIV = lessonsDescriptionShowMoreIV;
    this.lessonsDividerHeaderLL = lessonsDividerHeaderLL;
    this.lessonsItemsInfoLL = lessonsItemsInfoLL;
    this.lessonsItemsInfoSectionsTV = lessonsItemsInfoSectionsTV;
    this.lessonsItemsInfoLessonsTV = lessonsItemsInfoLessonsTV;
    this.lessonsItemsInfoExamsTV = lessonsItemsInfoExamsTV;
    this.lessonsRegisterTV = lessonsRegisterTV;
    this.lessonsItemsLV = lessonsItemsLV;
    this.emptyImage = emptyImage;
    this.educationAddFB = educationAddFB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationLessonsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with no parent available to build layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationLessonsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag here is fixed. attachToParent is honored by the addView below, so the
    // returned binding always wraps the layout root.
    View root = inflater.inflate(R.layout.education_lessons_fragment, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationLessonsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup and read only after the block, so it always names the
    // lookup that failed.
    missingId: {
      id = R.id.eduLessonsToolbar;
      FrameLayout eduLessonsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (eduLessonsToolbar == null) {
        break missingId;
      }

      id = R.id.lessonsItemPicContainerCL;
      // Every check here follows the same pattern. Reordering them changes only which id is
      // reported when several views are absent.
      ConstraintLayout lessonsItemPicContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (lessonsItemPicContainerCL == null) {
        break missingId;
      }

      id = R.id.lessonsItemPicIV;
      ImageView lessonsItemPicIV = ViewBindings.findChildViewById(rootView, id);
      if (lessonsItemPicIV == null) {
        break missingId;
      }

      id = R.id.lessonsPicEditFAB;
      FloatingActionButton lessonsPicEditFAB = ViewBindings.findChildViewById(rootView, id);
      if (lessonsPicEditFAB == null) {
        break missingId;
      }

      id = R.id.lessonsTitleTV;
      TextView lessonsTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (lessonsTitleTV == null) {
        break missingId;
      }

      id = R.id.lessonsDescriptionContainerCL;
      ConstraintLayout lessonsDescriptionContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (lessonsDescriptionContainerCL == null) {
        break missingId;
      }

      id = R.id.lessonsDescriptionTV;
      TextView lessonsDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (lessonsDescriptionTV == null) {
        break missingId;
      }

      id = R.id.lessonsDescEditFAB;
      FloatingActionButton lessonsDescEditFAB = ViewBindings.findChildViewById(rootView, id);
      if (lessonsDescEditFAB == null) {
        break missingId;
      }

      id = R.id.lessonsDescriptionShowMoreIV;
      ImageView lessonsDescriptionShowMoreIV = ViewBindings.findChildViewById(rootView, id);
      if (lessonsDescriptionShowMoreIV == null) {
        break missingId;
      }

      id = R.id.lessonsDividerHeaderLL;
      LinearLayout lessonsDividerHeaderLL = ViewBindings.findChildViewById(rootView, id);
      if (lessonsDividerHeaderLL == null) {
        break missingId;
      }

      id = R.id.lessonsItemsInfoLL;
      LinearLayout lessonsItemsInfoLL = ViewBindings.findChildViewById(rootView, id);
      if (lessonsItemsInfoLL == null) {
        break missingId;
      }

      id = R.id.lessonsItemsInfoSectionsTV;
      TextView lessonsItemsInfoSectionsTV = ViewBindings.findChildViewById(rootView, id);
      if (lessonsItemsInfoSectionsTV == null) {
        break missingId;
      }

      id = R.id.lessonsItemsInfoLessonsTV;
      TextView lessonsItemsInfoLessonsTV = ViewBindings.findChildViewById(rootView, id);
      if (lessonsItemsInfoLessonsTV == null) {
        break missingId;
      }

      id = R.id.lessonsItemsInfoExamsTV;
      TextView lessonsItemsInfoExamsTV = ViewBindings.findChildViewById(rootView, id);
      if (lessonsItemsInfoExamsTV == null) {
        break missingId;
      }

      id = R.id.lessonsRegisterTV;
      TextView lessonsRegisterTV = ViewBindings.findChildViewById(rootView, id);
      if (lessonsRegisterTV == null) {
        break missingId;
      }

      id = R.id.lessonsItemsLV;
      // A miss here, after all fifteen earlier views were found, reports lessonsItemsLV.
      DragListView lessonsItemsLV = ViewBindings.findChildViewById(rootView, id);
      if (lessonsItemsLV == null) {
        break missingId;
      }

      id = R.id.emptyImage;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.educationAddFB;
      FloatingActionButton educationAddFB = ViewBindings.findChildViewById(rootView, id);
      if (educationAddFB == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of the root to FrameLayout happens
      // here, after the children, so a wrong root type surfaces as ClassCastException rather than
      // the missing-view message.
      return new EducationLessonsFragmentBinding((FrameLayout) rootView, eduLessonsToolbar, lessonsItemPicContainerCL, lessonsItemPicIV, lessonsPicEditFAB, lessonsTitleTV, lessonsDescriptionContainerCL, lessonsDescriptionTV, lessonsDescEditFAB, lessonsDescriptionShowMoreIV, lessonsDividerHeaderLL, lessonsItemsInfoLL, lessonsItemsInfoSectionsTV, lessonsItemsInfoLessonsTV, lessonsItemsInfoExamsTV, lessonsRegisterTV, lessonsItemsLV, emptyImage, educationAddFB);
    }
    // getResourceName gives the package:id/entry form, so the message names the view by its layout
    // id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
