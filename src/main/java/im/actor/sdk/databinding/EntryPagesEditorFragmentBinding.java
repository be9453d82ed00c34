/*
 * Binds the views of the entry_pages_editor_fragment layout, whose root is a RelativeLayout, to
 * typed final fields. A fragment can then reach the pager, the page buttons, the page number text,
 * the empty-screen views and the audio notification container without doing its own lookups.
 * Either inflate overload creates the view tree and hands it to bind. bind resolves every required
 * child once, in field order, and either builds the instance or throws an exception naming an ID
 * it could not find. After construction the fields and getRoot only return stored references, so
 * no further view lookup happens.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import im.actor.sdk.R;

public final class EntryPagesEditorFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is private and exposed only through getRoot, which returns it
   * with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  @NonNull
  public final LinearLayout entryPagesEditorContentLL;

  @NonNull
  public final AppCompatImageView entryPagesEditorEmptyImageIV;

  @NonNull
  public final LinearLayout entryPagesEditorEmptyScreenLL;

  @NonNull
  public final AppCompatTextView entryPagesEditorEmptyTextTV;

  @NonNull
  public final AppCompatButton entryPagesEditorFinishBT;

  @NonNull
  public final AppCompatButton entryPagesEditorNextPageBT;

  @NonNull
  public final AppCompatTextView entryPagesEditorPageNumberTV;

  @NonNull
  public final AppCompatButton entryPagesEditorPreviousPageBT;

  @NonNull
  public final ViewPager2 entryPagesEditorVP;

  /**
   * Private so that instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private EntryPagesEditorFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout audioPlayerNotificationContainer,
      @NonNull LinearLayout entryPagesEditorContentLL,
      @NonNull AppCompatImageView entryPagesEditorEmptyImageIV,
      @NonNull LinearLayout entryPagesEditorEmptyScreenLL,
      @NonNull AppCompatTextView entryPagesEditorEmptyTextTV,
      @NonNull AppCompatButton entryPagesEditorFinishBT,
      @NonNull AppCompatButton entryPagesEditorNextPageBT,
      @NonNull AppCompatTextView entryPagesEditorPageNumberTV,
      @NonNull AppCompatButton entryPagesEditorPreviousPageBT,
      @NonNull ViewPager2 entryPagesEditorVP) {
    this.rootView = rootView;
    this.audioPlayerNotificationContainer = audioPlayerNotificationContainer;
    this.entryPagesEditorContentLL = entryPagesEditorContentLL;
    this.entryPagesEditorEmptyImageIV = entryPagesEditorEmptyImageIV;
    this.entryPagesEditorEmptyScreenLL = entryPagesEditorEmptyScreenLL;
    this.entryPagesEditorEmptyTextTV = entryPagesEditorEmptyTextTV;
    this.entryPagesEditorFinishBT = entryPagesEditorFinishBT;
    this.entryPagesEditorNextPageBT = entryPagesEditorNextPageBT;
    this.entryPagesEditorPageNumberTV = entryPagesEditorPageNumberTV;
    this.entryPagesEditorPreviousPageBT = entryPagesEditorPreviousPageBT;
    this.entryPagesEditorVP = entryPagesEditorVP;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is left
   * unattached.
   */
  @NonNull
  public static EntryPagesEditorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so the root gets layout parameters suited to it, always
   * with attachment off. It then adds the root by hand when attachToParent is true, and in that
   * case parent must not be null. The binding is returned either way, never the parent.
   */
  @NonNull
  public static EntryPagesEditorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.entry_pages_editor_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by ID and wraps them. rootView must be the root of
   * this layout, because it is cast to RelativeLayout when the instance is built.
   */
  @NonNull
  public static EntryPagesEditorFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported after the block.
    int id;
    missingId: {
      // Each step stores the ID it is about to look up before the lookup. When a lookup returns
      // null, id still holds that ID as control leaves the block.
      id = R.id.audioPlayerNotificationContainer;
      FrameLayout audioPlayerNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorContentLL;
      LinearLayout entryPagesEditorContentLL = ViewBindings.findChildViewById(rootView, id);
      if (entryPagesEditorContentLL == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorEmptyImageIV;
      AppCompatImageView entryPagesEditorEmptyImageIV = ViewBindings.findChildViewById(rootView, id);
      if (entryPagesEditorEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorEmptyScreenLL;
      LinearLayout entryPagesEditorEmptyScreenLL = ViewBindings.findChildViewById(rootView, id);
      if (entryPagesEditorEmptyScreenLL == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorEmptyTextTV;
      AppCompatTextView entryPagesEditorEmptyTextTV = ViewBindings.findChildViewById(rootView, id);
      if (entryPagesEditorEmptyTextTV == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorFinishBT;
      AppCompatButton entryPagesEditorFinishBT = ViewBindings.findChildViewById(rootView, id);
      if (entryPagesEditorFinishBT == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorNextPageBT;
      AppCompatButton entryPagesEditorNextPageBT = ViewBindings.findChildViewById(rootView, id);
      if (entryPagesEditorNextPageBT == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorPageNumberTV;
      AppCompatTextView entryPagesEditorPageNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (entryPagesEditorPageNumberTV == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorPreviousPageBT;
      AppCompatButton entryPagesEditorPreviousPageBT = ViewBindings.findChildViewById(rootView, id);
      if (entryPagesEditorPreviousPageBT == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorVP;
      ViewPager2 entryPagesEditorVP = ViewBindings.findChildViewById(rootView, id);
      if (entryPagesEditorVP == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new EntryPagesEditorFragmentBinding((RelativeLayout) rootView,
          audioPlayerNotificationContainer, entryPagesEditorContentLL, entryPagesEditorEmptyImageIV,
          entryPagesEditorEmptyScreenLL, entryPagesEditorEmptyTextTV, entryPagesEditorFinishBT,
          entryPagesEditorNextPageBT, entryPagesEditorPageNumberTV, entryPagesEditorPreviousPageBT,
          entryPagesEditorVP);
    }
    // getResourceName gives the full package:type/entry form. For example, if
    // entryPagesEditorContentLL were absent, id would hold R.id.entryPagesEditorContentLL and the
    // message would end in ":id/entryPagesEditorContentLL".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
