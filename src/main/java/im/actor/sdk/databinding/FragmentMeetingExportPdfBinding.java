/*
 * Inflates the meeting PDF-export layout and binds its 28 id-bearing views to public final fields:
 * mostly TextViews and LinearLayouts, plus two RecyclerViews, one SimpleDraweeView and two
 * Buttons. The fields, the constructor parameters and bind's lookups all follow the same order,
 * sorted by id name. bind searches beneath the root for each id in turn. It either passes all 28
 * views to the private constructor or throws a NullPointerException naming the first id in that
 * order that it could not find. The outer LinearLayout is kept private and reached through
 * getRoot.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.sdk.R;

/**
 * Binding for fragment_meeting_export_pdf: the meeting's summary laid out for its PDF page (each
 * section with a header), then the cancel and print buttons.
 */
public final class FragmentMeetingExportPdfBinding implements ViewBinding {
  /**
   * The outer view passed to bind, narrowed to LinearLayout; a separate view from
   * meetingExportPdfRootLL below.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout meetingExportPdfAgendasContainerLL;

  /**
   * Typed as TextView; the cast in bind requires a TextView or subclass under this id.
   */
  @NonNull
  public final TextView meetingExportPdfAgendasHeaderRV;

  /**
   * bind only finds this RecyclerView; setting its adapter and layout manager is left to the code
   * that uses the binding.
   */
  @NonNull
  public final RecyclerView meetingExportPdfAgendasRV;

  @NonNull
  public final Button meetingExportPdfCancelBTN;

  @NonNull
  public final TextView meetingExportPdfDateHeaderTV;

  @NonNull
  public final TextView meetingExportPdfDateTV;

  @NonNull
  public final LinearLayout meetingExportPdfDecisionContainerLL;

  @NonNull
  public final TextView meetingExportPdfDecisionsHeaderRV;

  @NonNull
  public final RecyclerView meetingExportPdfDecisionsRV;

  @NonNull
  public final LinearLayout meetingExportPdfDescriptionContainerLL;

  @NonNull
  public final TextView meetingExportPdfDescriptionHeaderTV;

  @NonNull
  public final TextView meetingExportPdfDescriptionTV;

  @NonNull
  public final TextView meetingExportPdfDurationHeaderTV;

  @NonNull
  public final TextView meetingExportPdfDurationTV;

  @NonNull
  public final TextView meetingExportPdfLocationAddressTV;

  @NonNull
  public final LinearLayout meetingExportPdfLocationContainerLL;

  /**
   * Typed as TextView, unlike meetingExportPdfLocationSDV, which is the SimpleDraweeView; bind
   * casts to TextView for this id.
   */
  @NonNull
  public final TextView meetingExportPdfLocationHeaderSDV;

  @NonNull
  public final TextView meetingExportPdfLocationLinkTV;

  /**
   * The only image view here, typed as SimpleDraweeView, so the layout must use that class or a
   * subclass under this id.
   */
  @NonNull
  public final SimpleDraweeView meetingExportPdfLocationSDV;

  @NonNull
  public final LinearLayout meetingExportPdfMembersContainerLL;

  @NonNull
  public final TextView meetingExportPdfMembersHeaderTV;

  @NonNull
  public final TextView meetingExportPdfMembersTV;

  @NonNull
  public final Button meetingExportPdfPrintBTN;

  /**
   * A LinearLayout found beneath rootView, so it is a different view from the one getRoot returns
   * even though both are LinearLayouts; findChildViewById never matches rootView itself.
   */
  @NonNull
  public final LinearLayout meetingExportPdfRootLL;

  @NonNull
  public final TextView meetingExportPdfStatusHeaderTV;

  @NonNull
  public final TextView meetingExportPdfStatusTV;

  @NonNull
  public final TextView meetingExportPdfTitleHeaderTV;

  @NonNull
  public final TextView meetingExportPdfTitleTV;

  /**
   * Private; the 28 view parameters follow the same order as the fields and as the arguments bind
   * passes. Many share a type, TextView above all, so a swap would compile unnoticed and the two
   * lists must be kept aligned.
   */
  private FragmentMeetingExportPdfBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout meetingExportPdfAgendasContainerLL,
      @NonNull TextView meetingExportPdfAgendasHeaderRV,
      @NonNull RecyclerView meetingExportPdfAgendasRV,
      @NonNull Button meetingExportPdfCancelBTN,
      @NonNull TextView meetingExportPdfDateHeaderTV,
      @NonNull TextView meetingExportPdfDateTV,
      @NonNull LinearLayout meetingExportPdfDecisionContainerLL,
      @NonNull TextView meetingExportPdfDecisionsHeaderRV,
      @NonNull RecyclerView meetingExportPdfDecisionsRV,
      @NonNull LinearLayout meetingExportPdfDescriptionContainerLL,
      @NonNull TextView meetingExportPdfDescriptionHeaderTV,
      @NonNull TextView meetingExportPdfDescriptionTV,
      @NonNull TextView meetingExportPdfDurationHeaderTV,
      @NonNull TextView meetingExportPdfDurationTV,
      @NonNull TextView meetingExportPdfLocationAddressTV,
      @NonNull LinearLayout meetingExportPdfLocationContainerLL,
      @NonNull TextView meetingExportPdfLocationHeaderSDV,
      @NonNull TextView meetingExportPdfLocationLinkTV,
      @NonNull SimpleDraweeView meetingExportPdfLocationSDV,
      @NonNull LinearLayout meetingExportPdfMembersContainerLL,
      @NonNull TextView meetingExportPdfMembersHeaderTV,
      @NonNull TextView meetingExportPdfMembersTV,
      @NonNull Button meetingExportPdfPrintBTN,
      @NonNull LinearLayout meetingExportPdfRootLL,
      @NonNull TextView meetingExportPdfStatusHeaderTV,
      @NonNull TextView meetingExportPdfStatusTV,
      @NonNull TextView meetingExportPdfTitleHeaderTV,
      @NonNull TextView meetingExportPdfTitleTV) {
    this.rootView = rootView;
    this.meetingExportPdfAgendasContainerLL = meetingExportPdfAgendasContainerLL;
    this.meetingExportPdfAgendasHeaderRV = meetingExportPdfAgendasHeaderRV;
    this.meetingExportPdfAgendasRV = meetingExportPdfAgendasRV;
    this.meetingExportPdfCancelBTN = meetingExportPdfCancelBTN;
    this.meetingExportPdfDateHeaderTV = meetingExportPdfDateHeaderTV;
    this.meetingExportPdfDateTV = meetingExportPdfDateTV;
    this.meetingExportPdfDecisionContainerLL = meetingExportPdfDecisionContainerLL;
    this.meetingExportPdfDecisionsHeaderRV = meetingExportPdfDecisionsHeaderRV;
    this.meetingExportPdfDecisionsRV = meetingExportPdfDecisionsRV;
    this.meetingExportPdfDescriptionContainerLL = meetingExportPdfDescriptionContainerLL;
    this.meetingExportPdfDescriptionHeaderTV = meetingExportPdfDescriptionHeaderTV;
    this.meetingExportPdfDescriptionTV = meetingExportPdfDescriptionTV;
    this.meetingExportPdfDurationHeaderTV = meetingExportPdfDurationHeaderTV;
    this.meetingExportPdfDurationTV = meetingExportPdfDurationTV;
    this.meetingExportPdfLocationAddressTV = meetingExportPdfLocationAddressTV;
    this.meetingExportPdfLocationContainerLL = meetingExportPdfLocationContainerLL;
    this.meetingExportPdfLocationHeaderSDV = meetingExportPdfLocationHeaderSDV;
    this.meetingExportPdfLocationLinkTV = meetingExportPdfLocationLinkTV;
    this.meetingExportPdfLocationSDV = meetingExportPdfLocationSDV;
    this.meetingExportPdfMembersContainerLL = meetingExportPdfMembersContainerLL;
    this.meetingExportPdfMembersHeaderTV = meetingExportPdfMembersHeaderTV;
    this.meetingExportPdfMembersTV = meetingExportPdfMembersTV;
    this.meetingExportPdfPrintBTN = meetingExportPdfPrintBTN;
    this.meetingExportPdfRootLL = meetingExportPdfRootLL;
    this.meetingExportPdfStatusHeaderTV = meetingExportPdfStatusHeaderTV;
    this.meetingExportPdfStatusTV = meetingExportPdfStatusTV;
    this.meetingExportPdfTitleHeaderTV = meetingExportPdfTitleHeaderTV;
    this.meetingExportPdfTitleTV = meetingExportPdfTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outer LinearLayout, not meetingExportPdfRootLL.
    return rootView;
  }

  @NonNull
  public static FragmentMeetingExportPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the addView branch is skipped and the root gets no
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingExportPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build LayoutParams for it; the inflater never
    // attaches, and the addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_meeting_export_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing id makes bind throw after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingExportPdfBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it is the id that was not found.
    int id;
    // Every failed lookup breaks out of this block to the exception; views found before it are
    // discarded.
    missingId: {
      id = R.id.meetingExportPdfAgendasContainerLL;
      // findChildViewById searches beneath rootView only and returns null for a root that is not a
      // ViewGroup, so such a root fails at this first id. The generic result is cast at this
      // assignment, so a wrong view class throws ClassCastException instead of returning null.
      LinearLayout meetingExportPdfAgendasContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfAgendasContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfAgendasHeaderRV;
      TextView meetingExportPdfAgendasHeaderRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfAgendasHeaderRV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfAgendasRV;
      RecyclerView meetingExportPdfAgendasRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfAgendasRV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfCancelBTN;
      // Because lookups follow id-name order, a layout lacking both meetingExportPdfTitleTV and
      // this button fails here, at lookup 4 of 28, after three views were found. The message then
      // names meetingExportPdfCancelBTN, never the title.
      Button meetingExportPdfCancelBTN = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfCancelBTN == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfDateHeaderTV;
      TextView meetingExportPdfDateHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfDateHeaderTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfDateTV;
      TextView meetingExportPdfDateTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfDateTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfDecisionContainerLL;
      LinearLayout meetingExportPdfDecisionContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfDecisionContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfDecisionsHeaderRV;
      TextView meetingExportPdfDecisionsHeaderRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfDecisionsHeaderRV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfDecisionsRV;
      RecyclerView meetingExportPdfDecisionsRV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfDecisionsRV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfDescriptionContainerLL;
      LinearLayout meetingExportPdfDescriptionContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfDescriptionContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfDescriptionHeaderTV;
      TextView meetingExportPdfDescriptionHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfDescriptionHeaderTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfDescriptionTV;
      TextView meetingExportPdfDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfDescriptionTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfDurationHeaderTV;
      TextView meetingExportPdfDurationHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfDurationHeaderTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfDurationTV;
      TextView meetingExportPdfDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfDurationTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfLocationAddressTV;
      TextView meetingExportPdfLocationAddressTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfLocationAddressTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfLocationContainerLL;
      LinearLayout meetingExportPdfLocationContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfLocationContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfLocationHeaderSDV;
      TextView meetingExportPdfLocationHeaderSDV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfLocationHeaderSDV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfLocationLinkTV;
      TextView meetingExportPdfLocationLinkTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfLocationLinkTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfLocationSDV;
      // If the layout lacks this image view, the 18 lookups before it succeed and this 19th one
      // breaks with id set to meetingExportPdfLocationSDV.
      SimpleDraweeView meetingExportPdfLocationSDV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfLocationSDV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfMembersContainerLL;
      LinearLayout meetingExportPdfMembersContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfMembersContainerLL == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfMembersHeaderTV;
      TextView meetingExportPdfMembersHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfMembersHeaderTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfMembersTV;
      TextView meetingExportPdfMembersTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfMembersTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfPrintBTN;
      Button meetingExportPdfPrintBTN = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfPrintBTN == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfRootLL;
      LinearLayout meetingExportPdfRootLL = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfRootLL == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfStatusHeaderTV;
      TextView meetingExportPdfStatusHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfStatusHeaderTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfStatusTV;
      TextView meetingExportPdfStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfStatusTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfTitleHeaderTV;
      TextView meetingExportPdfTitleHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfTitleHeaderTV == null) {
        break missingId;
      }

      id = R.id.meetingExportPdfTitleTV;
      TextView meetingExportPdfTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (meetingExportPdfTitleTV == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded; the cast to LinearLayout throws
      // ClassCastException for any other root class.
      return new FragmentMeetingExportPdfBinding((LinearLayout) rootView,
          meetingExportPdfAgendasContainerLL,
          meetingExportPdfAgendasHeaderRV,
          meetingExportPdfAgendasRV,
          meetingExportPdfCancelBTN,
          meetingExportPdfDateHeaderTV,
          meetingExportPdfDateTV,
          meetingExportPdfDecisionContainerLL,
          meetingExportPdfDecisionsHeaderRV,
          meetingExportPdfDecisionsRV,
          meetingExportPdfDescriptionContainerLL,
          meetingExportPdfDescriptionHeaderTV,
          meetingExportPdfDescriptionTV,
          meetingExportPdfDurationHeaderTV,
          meetingExportPdfDurationTV,
          meetingExportPdfLocationAddressTV,
          meetingExportPdfLocationContainerLL,
          meetingExportPdfLocationHeaderSDV,
          meetingExportPdfLocationLinkTV,
          meetingExportPdfLocationSDV,
          meetingExportPdfMembersContainerLL,
          meetingExportPdfMembersHeaderTV,
          meetingExportPdfMembersTV,
          meetingExportPdfPrintBTN,
          meetingExportPdfRootLL,
          meetingExportPdfStatusHeaderTV,
          meetingExportPdfStatusTV,
          meetingExportPdfTitleHeaderTV,
          meetingExportPdfTitleTV);
    }
    // The local String takes the label's name without a clash, since labels and variables are
    // separate namespaces in Java; getResourceName yields the package:type/entry form of the
    // failed id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers catching this failure must catch NullPointerException; the inflated tree is left as
    // it was.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
