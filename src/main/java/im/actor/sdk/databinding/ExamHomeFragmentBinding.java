/*
 * Binds the exam_home_fragment layout, rooted in a ConstraintLayout, to typed fields for the start
 * screen. These cover the start button and description, a PhotoView, the empty-state card and
 * text, the scroll container, the footer and the timer views. The inflate overloads build the tree
 * and pass it to bind, which resolves the ten required children one by one. bind either constructs
 * the binding with all of them or throws an exception naming the first absent ID. Holders read the
 * fields directly, and nothing here changes view state.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.view.PhotoView;

public final class ExamHomeFragmentBinding implements ViewBinding {
  /**
   * Root kept private; getRoot returns it with its ConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout examFooterLL;

  @NonNull
  public final Button examStartBT;

  @NonNull
  public final TextView examStartDescTV;

  @NonNull
  public final AppCompatTextView examStartEmptyDescTV;

  @NonNull
  public final MaterialCardView examStartEmptyRootCV;

  @NonNull
  public final PhotoView examStartPV;

  @NonNull
  public final ScrollView examStartRootSV;

  @NonNull
  public final LinearLayout examTimerContainerLL;

  @NonNull
  public final AppCompatTextView examTimerDescTV;

  @NonNull
  public final AppCompatTextView examTimerTV;

  /**
   * Reachable only through bind, so every field is a view already found under the root.
   */
  private ExamHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout examFooterLL, @NonNull Button examStartBT,
      @NonNull TextView examStartDescTV, @NonNull AppCompatTextView examStartEmptyDescTV,
      @NonNull MaterialCardView examStartEmptyRootCV, @NonNull PhotoView examStartPV,
      @NonNull ScrollView examStartRootSV, @NonNull LinearLayout examTimerContainerLL,
      @NonNull AppCompatTextView examTimerDescTV, @NonNull AppCompatTextView examTimerTV) {
    this.rootView = rootView;
    this.examFooterLL = examFooterLL;
    this.examStartBT = examStartBT;
    this.examStartDescTV = examStartDescTV;
    this.examStartEmptyDescTV = examStartEmptyDescTV;
    this.examStartEmptyRootCV = examStartEmptyRootCV;
    this.examStartPV = examStartPV;
    this.examStartRootSV = examStartRootSV;
    this.examTimerContainerLL = examTimerContainerLL;
    this.examTimerDescTV = examTimerDescTV;
    this.examTimerTV = examTimerTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument form with a null parent and attachToParent set to
   * false.
   */
  @NonNull
  public static ExamHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; parent only shapes the root's layout parameters. When
   * attachToParent is true the root is added with addView, which needs a non-null parent.
   */
  @NonNull
  public static ExamHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of exam_home_fragment: children are matched by ID among rootView's
   * descendants, and rootView is cast to ConstraintLayout.
   */
  @NonNull
  public static ExamHomeFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported after the block.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the code after the block report exactly the
      // view whose lookup failed.
      id = R.id.examFooterLL;
      LinearLayout examFooterLL = ViewBindings.findChildViewById(rootView, id);
      if (examFooterLL == null) {
        break missingId;
      }

      id = R.id.examStartBT;
      Button examStartBT = ViewBindings.findChildViewById(rootView, id);
      if (examStartBT == null) {
        break missingId;
      }

      id = R.id.examStartDescTV;
      TextView examStartDescTV = ViewBindings.findChildViewById(rootView, id);
      if (examStartDescTV == null) {
        break missingId;
      }

      id = R.id.examStartEmptyDescTV;
      AppCompatTextView examStartEmptyDescTV = ViewBindings.findChildViewById(rootView, id);
      if (examStartEmptyDescTV == null) {
        break missingId;
      }

      id = R.id.examStartEmptyRootCV;
      MaterialCardView examStartEmptyRootCV = ViewBindings.findChildViewById(rootView, id);
      if (examStartEmptyRootCV == null) {
        break missingId;
      }

      id = R.id.examStartPV;
      // The lookup result is assigned as a PhotoView. The view with this ID in the layout must
      // therefore be that class or a subclass, or the assignment throws ClassCastException.
      PhotoView examStartPV = ViewBindings.findChildViewById(rootView, id);
      if (examStartPV == null) {
        break missingId;
      }

      id = R.id.examStartRootSV;
      ScrollView examStartRootSV = ViewBindings.findChildViewById(rootView, id);
      if (examStartRootSV == null) {
        break missingId;
      }

      id = R.id.examTimerContainerLL;
      LinearLayout examTimerContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (examTimerContainerLL == null) {
        break missingId;
      }

      id = R.id.examTimerDescTV;
      AppCompatTextView examTimerDescTV = ViewBindings.findChildViewById(rootView, id);
      if (examTimerDescTV == null) {
        break missingId;
      }

      id = R.id.examTimerTV;
      AppCompatTextView examTimerTV = ViewBindings.findChildViewById(rootView, id);
      if (examTimerTV == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the ConstraintLayout cast throws
      // ClassCastException for a different root type.
      return new ExamHomeFragmentBinding((ConstraintLayout) rootView, examFooterLL, examStartBT,
          examStartDescTV, examStartEmptyDescTV, examStartEmptyRootCV, examStartPV, examStartRootSV,
          examTimerContainerLL, examTimerDescTV, examTimerTV);
    }
    // If examTimerTV is missing, for example, id holds R.id.examTimerTV here and the message ends
    // in ":id/examTimerTV".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
