/*
 * Binds a showcase_banner_item_edit_fragment tree, rooted in a ScrollView, to forty-eight typed
 * child fields. The fields fall into three bands: six for the image area and the position views,
 * nine pairs of a ConstraintLayout and a radio button, and nine input groups. The input groups
 * follow the same order as the pairs (services, free, live stream, nested, phone, video, audio,
 * file, text). inflate builds the tree and passes it to bind. bind looks up all forty-eight IDs in
 * declaration order and either returns a binding holding every one or throws, naming the first
 * view that is absent. The binding keeps only view references.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.AudioView;
import im.actor.sdk.controllers.media.view.MediaViewFlexible;
import im.actor.sdk.view.FileView;

/**
 * The banner item editor: the image, the roles, and one choice and field for each kind of link.
 */
public final class ShowcaseBannerItemEditFragmentBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot hands callers the scroll container itself rather than anything
   * inside it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Image band. This FrameLayout and the five fields after it are the first six IDs bind checks,
   * so a layout missing any of them fails before the radio pairs are reached.
   */
  @NonNull
  public final FrameLayout showcaseImageFL;

  @NonNull
  public final AppCompatImageView showcaseImageIV;

  @NonNull
  public final AppCompatImageView showcaseHolderIV;

  @NonNull
  public final AppCompatImageButton showcaseDeleteIB;

  @NonNull
  public final AppCompatImageView showcasePositionSelectIV;

  /**
   * FlexboxLayout comes from the Google flexbox library. It is fetched by ID and cast like any
   * platform view, so the layout must use that class under this ID.
   */
  @NonNull
  public final FlexboxLayout showcaseSelectedPositionFL;

  /**
   * Radio band. It has nine ConstraintLayout and AppCompatRadioButton pairs, each container
   * declared just before its button, and bind checks them in that same alternating order.
   */
  @NonNull
  public final ConstraintLayout showcaseServicesCL;

  @NonNull
  public final AppCompatRadioButton showcaseServicesRB;

  @NonNull
  public final ConstraintLayout showcaseFreeCL;

  @NonNull
  public final AppCompatRadioButton showcaseFreeRB;

  @NonNull
  public final ConstraintLayout showcaseLiveStreamCL;

  @NonNull
  public final AppCompatRadioButton showcaseLiveStreamRB;

  @NonNull
  public final ConstraintLayout showcaseNestedCL;

  @NonNull
  public final AppCompatRadioButton showcaseNestedRB;

  @NonNull
  public final ConstraintLayout showcasePhoneCL;

  @NonNull
  public final AppCompatRadioButton showcasePhoneRB;

  @NonNull
  public final ConstraintLayout showcaseVideoCL;

  @NonNull
  public final AppCompatRadioButton showcaseVideoRB;

  @NonNull
  public final ConstraintLayout showcaseAudioCL;

  @NonNull
  public final AppCompatRadioButton showcaseAudioRB;

  @NonNull
  public final ConstraintLayout showcaseFileCL;

  @NonNull
  public final AppCompatRadioButton showcaseFileRB;

  @NonNull
  public final ConstraintLayout showcaseTextCL;

  @NonNull
  public final AppCompatRadioButton showcaseTextRB;

  /**
   * The input band starts here. It has one group per radio pair, matched by name and in the same
   * order as the pairs, from services through text.
   */
  @NonNull
  public final FrameLayout showcaseServicesFL;

  /**
   * Services is the only text group held in a FrameLayout with an image button beside it, rather
   * than in a TextInputLayout.
   */
  @NonNull
  public final TextInputEditText showcaseServicesET;

  @NonNull
  public final AppCompatImageButton showcaseServicesIB;

  /**
   * The free group has four views, one more than services and two more than the live stream,
   * nested, phone and text groups. The hint text view and the check box exist only here.
   */
  @NonNull
  public final TextInputLayout showcaseFreeTIL;

  @NonNull
  public final TextInputEditText showcaseFreeET;

  @NonNull
  public final AppCompatTextView showcaseFreeHintTV;

  @NonNull
  public final AppCompatCheckBox showcaseFreeLinkSsoCB;

  /**
   * Live stream, nested, phone and text share one shape: a TextInputLayout followed by its
   * TextInputEditText, looked up in that order.
   */
  @NonNull
  public final TextInputLayout showcaseLiveStreamTIL;

  @NonNull
  public final TextInputEditText showcaseLiveStreamET;

  @NonNull
  public final TextInputLayout showcaseNestedTIL;

  @NonNull
  public final TextInputEditText showcaseNestedET;

  @NonNull
  public final TextInputLayout showcasePhoneTIL;

  @NonNull
  public final TextInputEditText showcasePhoneET;

  /**
   * The video, audio and file groups share one shape: a LinearLayout, an image button, and a view
   * of one of the SDK's own media classes.
   */
  @NonNull
  public final LinearLayout showcaseVideoLL;

  @NonNull
  public final AppCompatImageButton showcaseVideoIB;

  /**
   * MediaViewFlexible, AudioView and FileView are this SDK's classes. The lookup is cast to them
   * at the assignment, so a layout declaring another class under these IDs throws
   * ClassCastException in bind.
   */
  @NonNull
  public final MediaViewFlexible showcaseVideoMV;

  @NonNull
  public final LinearLayout showcaseAudioLL;

  @NonNull
  public final AppCompatImageButton showcaseAudioIB;

  @NonNull
  public final AudioView showcaseAudioAV;

  @NonNull
  public final LinearLayout showcaseFileLL;

  @NonNull
  public final AppCompatImageButton showcaseFileIB;

  @NonNull
  public final FileView showcaseFileView;

  @NonNull
  public final TextInputLayout showcaseTextTIL;

  @NonNull
  public final TextInputEditText showcaseTextET;

  /**
   * Forty-nine parameters: the root plus one per field, in field order. Several neighbouring
   * parameters share a type, so two swapped arguments of the same type would still compile; the
   * order here must match the field order and the call in bind.
   */
  private ShowcaseBannerItemEditFragmentBinding(@NonNull ScrollView rootView, @NonNull FrameLayout showcaseImageFL, @NonNull AppCompatImageView showcaseImageIV, @NonNull AppCompatImageView showcaseHolderIV, @NonNull AppCompatImageButton showcaseDeleteIB, @NonNull AppCompatImageView showcasePositionSelectIV, @NonNull FlexboxLayout showcaseSelectedPositionFL, @NonNull ConstraintLayout showcaseServicesCL, @NonNull AppCompatRadioButton showcaseServicesRB, @NonNull ConstraintLayout showcaseFreeCL, @NonNull AppCompatRadioButton showcaseFreeRB, @NonNull ConstraintLayout showcaseLiveStreamCL, @NonNull AppCompatRadioButton showcaseLiveStreamRB, @NonNull ConstraintLayout showcaseNestedCL, @NonNull AppCompatRadioButton showcaseNestedRB, @NonNull ConstraintLayout showcasePhoneCL, @NonNull AppCompatRadioButton showcasePhoneRB, @NonNull ConstraintLayout showcaseVideoCL, @NonNull AppCompatRadioButton showcaseVideoRB, @NonNull ConstraintLayout showcaseAudioCL, @NonNull AppCompatRadioButton showcaseAudioRB, @NonNull ConstraintLayout showcaseFileCL, @NonNull AppCompatRadioButton showcaseFileRB, @NonNull ConstraintLayout showcaseTextCL, @NonNull AppCompatRadioButton showcaseTextRB, @NonNull FrameLayout showcaseServicesFL, @NonNull TextInputEditText showcaseServicesET, @NonNull AppCompatImageButton showcaseServicesIB, @NonNull TextInputLayout showcaseFreeTIL, @NonNull TextInputEditText showcaseFreeET, @NonNull AppCompatTextView showcaseFreeHintTV, @NonNull AppCompatCheckBox showcaseFreeLinkSsoCB, @NonNull TextInputLayout showcaseLiveStreamTIL, @NonNull TextInputEditText showcaseLiveStreamET, @NonNull TextInputLayout showcaseNestedTIL, @NonNull TextInputEditText showcaseNestedET, @NonNull TextInputLayout showcasePhoneTIL, @NonNull TextInputEditText showcasePhoneET, @NonNull LinearLayout showcaseVideoLL, @NonNull AppCompatImageButton showcaseVideoIB, @NonNull MediaViewFlexible showcaseVideoMV, @NonNull LinearLayout showcaseAudioLL, @NonNull AppCompatImageButton showcaseAudioIB, @NonNull AudioView showcaseAudioAV, @NonNull LinearLayout showcaseFileLL, @NonNull AppCompatImageButton showcaseFileIB, @NonNull FileView showcaseFileView, @NonNull TextInputLayout showcaseTextTIL, @NonNull TextInputEditText showcaseTextET) {
    // Only bind reaches this, after checking each argument for null, which is what makes the
    // @NonNull marks on the fields hold.
    this.rootView = rootView;
    this.showcaseImageFL = showcaseImageFL;
    this.showcaseImageIV = showcaseImageIV;
    this.showcaseHolderIV = showcaseHolderIV;
    this.showcaseDeleteIB = showcaseDeleteIB;
    this.showcasePositionSelectIV = showcasePositionSelectIV;
    this.showcaseSelectedPositionFL = showcaseSelectedPositionFL;
    this.showcaseServicesCL = showcaseServicesCL;
    this.showcaseServicesRB = showcaseServicesRB;
    this.showcaseFreeCL = showcaseFreeCL;
    this.showcaseFreeRB = showcaseFreeRB;
    this.showcaseLiveStreamCL = showcaseLiveStreamCL;
    this.showcaseLiveStreamRB = showcaseLiveStreamRB;
    this.showcaseNestedCL = showcaseNestedCL;
    this.showcaseNestedRB = showcaseNestedRB;
    this.showcasePhoneCL = showcasePhoneCL;
    this.showcasePhoneRB = showcasePhoneRB;
    this.showcaseVideoCL = showcaseVideoCL;
    this.showcaseVideoRB = showcaseVideoRB;
    this.showcaseAudioCL = showcaseAudioCL;
    this.showcaseAudioRB = showcaseAudioRB;
    this.showcaseFileCL = showcaseFileCL;
    this.showcaseFileRB = showcaseFileRB;
    this.showcaseTextCL = showcaseTextCL;
    this.showcaseTextRB = showcaseTextRB;
    this.showcaseServicesFL = showcaseServicesFL;
    this.showcaseServicesET = showcaseServicesET;
    this.showcaseServicesIB = showcaseServicesIB;
    this.showcaseFreeTIL = showcaseFreeTIL;
    this.showcaseFreeET = showcaseFreeET;
    this.showcaseFreeHintTV = showcaseFreeHintTV;
    this.showcaseFreeLinkSsoCB = showcaseFreeLinkSsoCB;
    this.showcaseLiveStreamTIL = showcaseLiveStreamTIL;
    this.showcaseLiveStreamET = showcaseLiveStreamET;
    this.showcaseNestedTIL = showcaseNestedTIL;
    this.showcaseNestedET = showcaseNestedET;
    this.showcasePhoneTIL = showcasePhoneTIL;
    this.showcasePhoneET = showcasePhoneET;
    this.showcaseVideoLL = showcaseVideoLL;
    this.showcaseVideoIB = showcaseVideoIB;
    this.showcaseVideoMV = showcaseVideoMV;
    this.showcaseAudioLL = showcaseAudioLL;
    this.showcaseAudioIB = showcaseAudioIB;
    this.showcaseAudioAV = showcaseAudioAV;
    this.showcaseFileLL = showcaseFileLL;
    this.showcaseFileIB = showcaseFileIB;
    this.showcaseFileView = showcaseFileView;
    this.showcaseTextTIL = showcaseTextTIL;
    this.showcaseTextET = showcaseTextET;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent. The root's XML layout attributes are then not resolved
   * against any container, and nothing is attached.
   */
  @NonNull
  public static ShowcaseBannerItemEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseBannerItemEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the ScrollView itself, which bind needs as
    // its root. With true, it would return the parent instead.
    View root = inflater.inflate(R.layout.showcase_banner_item_edit_fragment, parent, false);
    // Attaching is done here by hand, so a true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseBannerItemEditFragmentBinding bind(@NonNull View rootView) {
    // id always holds the most recently tried ID. When a lookup returns null, the break leaves it
    // there for the message after the block.
    int id;
    // The labeled block lets any of the forty-eight checks jump to one shared error path instead
    // of repeating the throw.
    missingId: {
      // Lookups search the views beneath rootView, not rootView itself, which is why the
      // ScrollView root has no ID check of its own.
      id = R.id.showcaseImageFL;
      FrameLayout showcaseImageFL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseImageFL == null) {
        break missingId;
      }

      id = R.id.showcaseImageIV;
      AppCompatImageView showcaseImageIV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseImageIV == null) {
        break missingId;
      }

      id = R.id.showcaseHolderIV;
      AppCompatImageView showcaseHolderIV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseHolderIV == null) {
        break missingId;
      }

      id = R.id.showcaseDeleteIB;
      AppCompatImageButton showcaseDeleteIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseDeleteIB == null) {
        break missingId;
      }

      id = R.id.showcasePositionSelectIV;
      AppCompatImageView showcasePositionSelectIV = ViewBindings.findChildViewById(rootView, id);
      if (showcasePositionSelectIV == null) {
        break missingId;
      }

      id = R.id.showcaseSelectedPositionFL;
      FlexboxLayout showcaseSelectedPositionFL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseSelectedPositionFL == null) {
        break missingId;
      }

      // Radio pairs start at the seventh lookup. A layout with the image band complete but, for
      // example, no showcaseFreeRB stops at the tenth lookup, and the thirty-eight after it never
      // run.
      id = R.id.showcaseServicesCL;
      ConstraintLayout showcaseServicesCL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseServicesCL == null) {
        break missingId;
      }

      id = R.id.showcaseServicesRB;
      AppCompatRadioButton showcaseServicesRB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseServicesRB == null) {
        break missingId;
      }

      id = R.id.showcaseFreeCL;
      ConstraintLayout showcaseFreeCL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFreeCL == null) {
        break missingId;
      }

      id = R.id.showcaseFreeRB;
      AppCompatRadioButton showcaseFreeRB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFreeRB == null) {
        break missingId;
      }

      id = R.id.showcaseLiveStreamCL;
      ConstraintLayout showcaseLiveStreamCL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseLiveStreamCL == null) {
        break missingId;
      }

      id = R.id.showcaseLiveStreamRB;
      AppCompatRadioButton showcaseLiveStreamRB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseLiveStreamRB == null) {
        break missingId;
      }

      id = R.id.showcaseNestedCL;
      ConstraintLayout showcaseNestedCL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNestedCL == null) {
        break missingId;
      }

      id = R.id.showcaseNestedRB;
      AppCompatRadioButton showcaseNestedRB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNestedRB == null) {
        break missingId;
      }

      id = R.id.showcasePhoneCL;
      ConstraintLayout showcasePhoneCL = ViewBindings.findChildViewById(rootView, id);
      if (showcasePhoneCL == null) {
        break missingId;
      }

      id = R.id.showcasePhoneRB;
      AppCompatRadioButton showcasePhoneRB = ViewBindings.findChildViewById(rootView, id);
      if (showcasePhoneRB == null) {
        break missingId;
      }

      id = R.id.showcaseVideoCL;
      ConstraintLayout showcaseVideoCL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseVideoCL == null) {
        break missingId;
      }

      id = R.id.showcaseVideoRB;
      AppCompatRadioButton showcaseVideoRB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseVideoRB == null) {
        break missingId;
      }

      id = R.id.showcaseAudioCL;
      ConstraintLayout showcaseAudioCL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseAudioCL == null) {
        break missingId;
      }

      id = R.id.showcaseAudioRB;
      AppCompatRadioButton showcaseAudioRB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseAudioRB == null) {
        break missingId;
      }

      id = R.id.showcaseFileCL;
      ConstraintLayout showcaseFileCL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFileCL == null) {
        break missingId;
      }

      id = R.id.showcaseFileRB;
      AppCompatRadioButton showcaseFileRB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFileRB == null) {
        break missingId;
      }

      id = R.id.showcaseTextCL;
      ConstraintLayout showcaseTextCL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseTextCL == null) {
        break missingId;
      }

      id = R.id.showcaseTextRB;
      AppCompatRadioButton showcaseTextRB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseTextRB == null) {
        break missingId;
      }

      // Input groups start at the twenty-fifth lookup, after the six image IDs and the eighteen
      // radio IDs.
      id = R.id.showcaseServicesFL;
      FrameLayout showcaseServicesFL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseServicesFL == null) {
        break missingId;
      }

      id = R.id.showcaseServicesET;
      TextInputEditText showcaseServicesET = ViewBindings.findChildViewById(rootView, id);
      if (showcaseServicesET == null) {
        break missingId;
      }

      id = R.id.showcaseServicesIB;
      AppCompatImageButton showcaseServicesIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseServicesIB == null) {
        break missingId;
      }

      // The free group's four checks run back to back; a layout that drops only its hint text view
      // stops at the twenty-ninth lookup.
      id = R.id.showcaseFreeTIL;
      TextInputLayout showcaseFreeTIL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFreeTIL == null) {
        break missingId;
      }

      id = R.id.showcaseFreeET;
      TextInputEditText showcaseFreeET = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFreeET == null) {
        break missingId;
      }

      id = R.id.showcaseFreeHintTV;
      AppCompatTextView showcaseFreeHintTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFreeHintTV == null) {
        break missingId;
      }

      id = R.id.showcaseFreeLinkSsoCB;
      AppCompatCheckBox showcaseFreeLinkSsoCB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFreeLinkSsoCB == null) {
        break missingId;
      }

      id = R.id.showcaseLiveStreamTIL;
      TextInputLayout showcaseLiveStreamTIL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseLiveStreamTIL == null) {
        break missingId;
      }

      id = R.id.showcaseLiveStreamET;
      TextInputEditText showcaseLiveStreamET = ViewBindings.findChildViewById(rootView, id);
      if (showcaseLiveStreamET == null) {
        break missingId;
      }

      id = R.id.showcaseNestedTIL;
      TextInputLayout showcaseNestedTIL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNestedTIL == null) {
        break missingId;
      }

      id = R.id.showcaseNestedET;
      TextInputEditText showcaseNestedET = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNestedET == null) {
        break missingId;
      }

      id = R.id.showcasePhoneTIL;
      TextInputLayout showcasePhoneTIL = ViewBindings.findChildViewById(rootView, id);
      if (showcasePhoneTIL == null) {
        break missingId;
      }

      id = R.id.showcasePhoneET;
      TextInputEditText showcasePhoneET = ViewBindings.findChildViewById(rootView, id);
      if (showcasePhoneET == null) {
        break missingId;
      }

      // Video, audio and file each check their container first, then the button, then the media
      // view, matching the field order.
      id = R.id.showcaseVideoLL;
      LinearLayout showcaseVideoLL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseVideoLL == null) {
        break missingId;
      }

      id = R.id.showcaseVideoIB;
      AppCompatImageButton showcaseVideoIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseVideoIB == null) {
        break missingId;
      }

      id = R.id.showcaseVideoMV;
      MediaViewFlexible showcaseVideoMV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseVideoMV == null) {
        break missingId;
      }

      id = R.id.showcaseAudioLL;
      LinearLayout showcaseAudioLL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseAudioLL == null) {
        break missingId;
      }

      id = R.id.showcaseAudioIB;
      AppCompatImageButton showcaseAudioIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseAudioIB == null) {
        break missingId;
      }

      id = R.id.showcaseAudioAV;
      AudioView showcaseAudioAV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseAudioAV == null) {
        break missingId;
      }

      id = R.id.showcaseFileLL;
      LinearLayout showcaseFileLL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFileLL == null) {
        break missingId;
      }

      id = R.id.showcaseFileIB;
      AppCompatImageButton showcaseFileIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFileIB == null) {
        break missingId;
      }

      // This ID ends in View rather than a short type suffix, and the lookup uses it exactly as
      // the field is named.
      id = R.id.showcaseFileView;
      FileView showcaseFileView = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFileView == null) {
        break missingId;
      }

      id = R.id.showcaseTextTIL;
      TextInputLayout showcaseTextTIL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseTextTIL == null) {
        break missingId;
      }

      // Last of the forty-eight checks. Reaching the return below means every field is non-null.
      id = R.id.showcaseTextET;
      TextInputEditText showcaseTextET = ViewBindings.findChildViewById(rootView, id);
      if (showcaseTextET == null) {
        break missingId;
      }

      // Arguments are passed in field order. The cast throws ClassCastException if the root given
      // to bind is not a ScrollView, and bind does not check this beforehand.
      return new ShowcaseBannerItemEditFragmentBinding((ScrollView) rootView, showcaseImageFL, showcaseImageIV, showcaseHolderIV, showcaseDeleteIB, showcasePositionSelectIV, showcaseSelectedPositionFL, showcaseServicesCL, showcaseServicesRB, showcaseFreeCL, showcaseFreeRB, showcaseLiveStreamCL, showcaseLiveStreamRB, showcaseNestedCL, showcaseNestedRB, showcasePhoneCL, showcasePhoneRB, showcaseVideoCL, showcaseVideoRB, showcaseAudioCL, showcaseAudioRB, showcaseFileCL, showcaseFileRB, showcaseTextCL, showcaseTextRB, showcaseServicesFL, showcaseServicesET, showcaseServicesIB, showcaseFreeTIL, showcaseFreeET, showcaseFreeHintTV, showcaseFreeLinkSsoCB, showcaseLiveStreamTIL, showcaseLiveStreamET, showcaseNestedTIL, showcaseNestedET, showcasePhoneTIL, showcasePhoneET, showcaseVideoLL, showcaseVideoIB, showcaseVideoMV, showcaseAudioLL, showcaseAudioIB, showcaseAudioAV, showcaseFileLL, showcaseFileIB, showcaseFileView, showcaseTextTIL, showcaseTextET);
    }
    // The resource name has the form package:id/entry, so a missing text field yields "Missing
    // required view with ID: <package>:id/showcaseTextET".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the missing view even though nothing null was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
