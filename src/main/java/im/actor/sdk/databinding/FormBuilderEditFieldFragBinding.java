/*
 * Gives typed access to every view of form_builder_edit_field_frag, whose root is a ScrollView.
 * inflate builds the layout and hands its root to bind. bind looks up each view by id in the order
 * the fields are declared and returns a binding only once all are found. Many fields come in runs
 * of a LinearLayout followed by the TextView, CheckBox, input, ImageView or list declared after
 * it. The private constructor only stores the results, so every field is non-null once bind
 * returns, and a missing id stops bind with a NullPointerException naming it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.woxthebox.draglistview.DragListView;
import im.actor.sdk.R;
import im.actor.sdk.util.colors.picker.ColorPalette;

/**
 * Binds form_builder_edit_field_frag.
 */
public final class FormBuilderEditFieldFragBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to ScrollView, so a tree whose
   * root is another class fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared first and looked up first in bind, so a layout lacking this TextView fails on its id
   * before any other view is checked.
   */
  @NonNull
  public final TextView formBuilderFieldHintTV;

  /**
   * TextInputEditText extends EditText, so text is read with getText and written with setText as
   * on any EditText. The binding itself never touches the content.
   */
  @NonNull
  public final TextInputEditText formBuilderTitleET;

  /**
   * The TextInputLayout and the TextInputEditText after it are separate fields. Calls such as
   * setError or setHint go to the layout, while typed text lives in the edit field, so a caller
   * needs both references.
   */
  @NonNull
  public final TextInputLayout formBuilderHintTIL;

  @NonNull
  public final TextInputEditText formBuilderHintET;

  /**
   * Same pairing as the hint fields: formBuilderCodeTIL carries the layout-level decoration and
   * formBuilderCodeET the text, and bind looks them up in that order.
   */
  @NonNull
  public final TextInputLayout formBuilderCodeTIL;

  @NonNull
  public final TextInputEditText formBuilderCodeET;

  /**
   * The RadioGroup and the two RadioButtons declared after it are bound independently. Whether the
   * buttons sit inside this group is set by the layout and not checked here, so a caller may use
   * the group's checked id or each button's isChecked.
   */
  @NonNull
  public final RadioGroup formBuilderTextTypeRG;

  @NonNull
  public final RadioButton formBuilderTextTypeSingleRB;

  @NonNull
  public final RadioButton formBuilderTextTypeMultiRB;

  /**
   * Built like the text type trio: a RadioGroup followed by two RadioButtons, each its own lookup,
   * so a missing button is reported by its own id rather than the group's.
   */
  @NonNull
  public final RadioGroup formBuilderChoiceTypeRG;

  @NonNull
  public final RadioButton formBuilderChoiceTypeSingleRB;

  @NonNull
  public final RadioButton formBuilderChoiceTypeMultiRB;

  /**
   * A LinearLayout field lets a caller show or hide its whole subtree with one setVisibility call.
   * The binding leaves every visibility as the layout declares it.
   */
  @NonNull
  public final LinearLayout formBuilderOptionsContainerCL;

  /**
   * Looked up right after its container, so when both are missing only
   * formBuilderOptionsContainerCL appears in the exception.
   */
  @NonNull
  public final TextInputEditText formBuilderOptionsET;

  @NonNull
  public final LinearLayout formBuilderColorLL;

  /**
   * ColorPalette is a project view class. bind accepts the view under this id only if it is a
   * ColorPalette or a subclass; otherwise the typed assignment throws ClassCastException.
   */
  @NonNull
  public final ColorPalette formBuilderColorCP;

  /**
   * The container, TextView and ImageView are bound one by one. The ImageView is a plain view
   * here, and any click listener on it must be set by the caller.
   */
  @NonNull
  public final LinearLayout formBuilderTableContainerLL;

  @NonNull
  public final TextView formBuilderTableTitle;

  @NonNull
  public final ImageView formBuilderEditTableIV;

  /**
   * Same three-part shape as the table fields, looked up as container, title, then ImageView.
   */
  @NonNull
  public final LinearLayout formBuilderComputationalContainerLL;

  @NonNull
  public final TextView formBuilderComputationalTitle;

  @NonNull
  public final ImageView formBuilderEditComputationalIV;

  /**
   * This LinearLayout and the six CheckBoxes after it are separate fields. The binding keeps no
   * rule across the checkboxes, so any combination that must hold between them has to be enforced
   * by the caller.
   */
  @NonNull
  public final LinearLayout formBuilderCountryDivisionsListLL;

  @NonNull
  public final CheckBox formCDCountryCB;

  @NonNull
  public final CheckBox formCDProvinceCB;

  @NonNull
  public final CheckBox formCDTownshipCB;

  @NonNull
  public final CheckBox formCDCityCB;

  @NonNull
  public final CheckBox formCDDistrictCB;

  @NonNull
  public final CheckBox formCDVillageCB;

  /**
   * Container for the views that follow it: two TextInputEditTexts, a Button, a TextView, an
   * ImageView and a DragListView, each its own lookup in that order.
   */
  @NonNull
  public final LinearLayout formBuilderCascadeComboBoxLL;

  /**
   * Holds raw text only. Nothing here checks the text's format or uses it to fetch anything; that
   * is left to the caller.
   */
  @NonNull
  public final TextInputEditText formBuilderCascadeUrlET;

  @NonNull
  public final TextInputEditText formBuilderCascadeHeaderKeyET;

  /**
   * Declared as Button, so bind accepts a Button subclass under this id but rejects a plain
   * TextView with ClassCastException.
   */
  @NonNull
  public final Button formBuilderCascadeFetchUrlBT;

  @NonNull
  public final TextView formBuilderCascadeLevelTitle;

  @NonNull
  public final ImageView formBuilderCascadeLevelAddIV;

  /**
   * DragListView comes from the draglistview library. The binding only finds it and configures
   * nothing, so its adapter and any other setup are left to the caller.
   */
  @NonNull
  public final DragListView formBuilderCascadeLevelDLV;

  /**
   * Unlike the flag fields that follow, this CheckBox has no container or title field of its own,
   * so hiding it alone means calling setVisibility on the CheckBox itself.
   */
  @NonNull
  public final CheckBox formBuilderFlagsRequiredCB;

  /**
   * From here the flags come as runs of LinearLayout, TextView and CheckBox, and bind checks each
   * run in that same order.
   */
  @NonNull
  public final LinearLayout formBuilderFlagsInSummaryContainerCL;

  @NonNull
  public final TextView formBuilderFlagsInSummaryTitle;

  @NonNull
  public final CheckBox formBuilderFlagsInSummaryCB;

  @NonNull
  public final LinearLayout formBuilderFlagsForAdminContainerCL;

  @NonNull
  public final TextView formBuilderFlagsForAdminTitle;

  @NonNull
  public final CheckBox formBuilderFlagsForAdminCB;

  @NonNull
  public final LinearLayout formBuilderFlagsHideCharContainerCL;

  @NonNull
  public final TextView formBuilderFlagsHideCharTitle;

  @NonNull
  public final CheckBox formBuilderFlagsHideCharCB;

  /**
   * These ids are longer, but the views are handled the same way: container first, then title,
   * then CheckBox.
   */
  @NonNull
  public final LinearLayout formBuilderFlagsReadOnlyForNonAdminsContainerCL;

  @NonNull
  public final TextView formBuilderFlagsReadOnlyForNonAdminsTitle;

  @NonNull
  public final CheckBox formBuilderFlagsReadOnlyForNonAdminsCB;

  @NonNull
  public final LinearLayout formBuilderFlagsReadOnlyContainerCL;

  @NonNull
  public final TextView formBuilderFlagsReadOnlyTitle;

  @NonNull
  public final CheckBox formBuilderFlagsReadOnlyCB;

  /**
   * These four CheckBoxes stand without container or title fields, so each is found, checked and
   * hidden on its own.
   */
  @NonNull
  public final CheckBox formBuilderFlagsIsJustShowForNonAdminCB;

  @NonNull
  public final CheckBox formBuilderFlagsIsCurrentCB;

  @NonNull
  public final CheckBox formBuilderFlagsIsPriceCB;

  @NonNull
  public final CheckBox formBuilderFlagsManualBarcodeCB;

  /**
   * Runs of LinearLayout, TextView, CheckBox and TextInputEditText start here. The input is a
   * separate field from the CheckBox, so any link such as enabling the input when the box is
   * ticked is left to the caller.
   */
  @NonNull
  public final LinearLayout formBuilderMaxUserCountContainerCL;

  @NonNull
  public final TextView formBuilderMaxUserCountTV;

  @NonNull
  public final CheckBox formBuilderMaxUserCountCB;

  /**
   * Holds text only. Turning it into a number, and handling an empty or non-numeric entry, happens
   * outside the binding.
   */
  @NonNull
  public final TextInputEditText formBuilderMaxUserCountET;

  /**
   * Back to the three-view shape with no input field: container, title, CheckBox.
   */
  @NonNull
  public final LinearLayout formBuilderFlagsCanChooseFromGalleryContainerCL;

  @NonNull
  public final TextView formBuilderFlagsCanChooseFromGalleryTitle;

  @NonNull
  public final CheckBox formBuilderFlagsCanChooseFromGalleryCB;

  /**
   * Four views again: container, TextView, CheckBox and TextInputEditText, looked up in that order
   * here and in the two runs that follow.
   */
  @NonNull
  public final LinearLayout formBuilderMaxFileCountContainerCL;

  @NonNull
  public final TextView formBuilderMaxFileCountTV;

  @NonNull
  public final CheckBox formBuilderMaxFileCountCB;

  @NonNull
  public final TextInputEditText formBuilderMaxFileCountET;

  @NonNull
  public final LinearLayout formBuilderVideoDurationLimitContainerCL;

  @NonNull
  public final TextView formBuilderVideoDurationLimitTV;

  @NonNull
  public final CheckBox formBuilderVideoDurationLimitCB;

  @NonNull
  public final TextInputEditText formBuilderVideoDurationLimitET;

  @NonNull
  public final LinearLayout formBuilderFileSizeLimitContainerCL;

  @NonNull
  public final TextView formBuilderFileSizeLimitTV;

  @NonNull
  public final CheckBox formBuilderFileSizeLimitCB;

  @NonNull
  public final TextInputEditText formBuilderFileSizeLimitET;

  /**
   * This run has no TextView title. The container is followed by the CheckBox, the
   * TextInputEditText and then formBuilderFileTypesSelectedTV, which bind checks last.
   */
  @NonNull
  public final LinearLayout formBuilderFileTypesContainerCL;

  @NonNull
  public final CheckBox formBuilderFileTypesCB;

  @NonNull
  public final TextInputEditText formBuilderFileTypesET;

  @NonNull
  public final TextView formBuilderFileTypesSelectedTV;

  /**
   * Bound on its own before the validation runs, so it and each inner container can be hidden
   * separately.
   */
  @NonNull
  public final LinearLayout formBuilderValidationLL;

  /**
   * This run has a container, a TextView and a CheckBox but no input, while the min, max and regex
   * runs after it each add a TextInputEditText.
   */
  @NonNull
  public final LinearLayout formBuilderValidationMobileContainerCL;

  @NonNull
  public final TextView formBuilderValidationMobileTV;

  @NonNull
  public final CheckBox formBuilderValidationMobileCB;

  @NonNull
  public final LinearLayout formBuilderValidationMinContainerCL;

  @NonNull
  public final TextView formBuilderValidationMinTV;

  @NonNull
  public final CheckBox formBuilderValidationMinCB;

  @NonNull
  public final TextInputEditText formBuilderValidationMinET;

  @NonNull
  public final LinearLayout formBuilderValidationMaxContainerCL;

  @NonNull
  public final TextView formBuilderValidationMaxTV;

  @NonNull
  public final CheckBox formBuilderValidationMaxCB;

  /**
   * The min and max edit fields hold raw text. Comparing the two values, or treating an empty one
   * as no limit, is not done here.
   */
  @NonNull
  public final TextInputEditText formBuilderValidationMaxET;

  @NonNull
  public final LinearLayout formBuilderValidationRegexContainerCL;

  @NonNull
  public final TextView formBuilderValidationRegexTV;

  @NonNull
  public final CheckBox formBuilderValidationRegexCB;

  /**
   * The text is kept exactly as typed; the binding neither compiles it as a pattern nor tests it.
   */
  @NonNull
  public final TextInputEditText formBuilderValidationRegexET;

  /**
   * This run has a fifth view, formBuilderMaskHelpTV, which is looked up right after
   * formBuilderMaskET.
   */
  @NonNull
  public final LinearLayout formBuilderMaskContainerCL;

  @NonNull
  public final TextView formBuilderMaskTV;

  @NonNull
  public final CheckBox formBuilderMaskCB;

  @NonNull
  public final TextInputEditText formBuilderMaskET;

  @NonNull
  public final TextView formBuilderMaskHelpTV;

  /**
   * Another standalone LinearLayout, looked up between the mask run and the validation-by-click
   * views.
   */
  @NonNull
  public final LinearLayout formBuilderValuesLL;

  /**
   * The views here form two runs: a container with a TextView and a TextInputEditText, then a
   * headers container with a TextView, an ImageView and a RecyclerView.
   */
  @NonNull
  public final LinearLayout formBuilderValidationByClickContainerCL;

  @NonNull
  public final TextView formBuilderValidationByClickTV;

  @NonNull
  public final TextInputEditText formBuilderValidationByClickET;

  @NonNull
  public final LinearLayout formBuilderValidationByClickHeadersContainerCL;

  @NonNull
  public final TextView formBuilderValidationByClickHeadersTV;

  @NonNull
  public final ImageView formBuilderValidationByClickHeaderAddIV;

  /**
   * The binding sets no adapter or LayoutManager on this RecyclerView, and a caller must set both
   * before any row can be laid out.
   */
  @NonNull
  public final RecyclerView formBuilderValidationByClickHeaderRV;

  /**
   * Same shape as the validation-by-click views, except that in the headers run the RecyclerView
   * is declared and looked up before its ImageView, the reverse of the earlier run.
   */
  @NonNull
  public final LinearLayout formBuilderAutoCompleteContainerCL;

  @NonNull
  public final TextView formBuilderAutoCompleteTV;

  @NonNull
  public final TextInputEditText formBuilderAutoCompleteET;

  @NonNull
  public final LinearLayout formBuilderAutoCompleteHeadersContainerCL;

  @NonNull
  public final RecyclerView formBuilderAutoCompleteHeaderRV;

  @NonNull
  public final ImageView formBuilderAutoCompleteHeaderAddIV;

  @NonNull
  public final LinearLayout formBuilderDefaultValueContainerCL;

  @NonNull
  public final TextView formBuilderDefaultValueTV;

  /**
   * A third RecyclerView under the same rule: its adapter and LayoutManager must come from the
   * caller.
   */
  @NonNull
  public final RecyclerView formBuilderDefaultValueElementRV;

  /**
   * This group is a container, a title, two ImageViews and a TextView. Both ImageViews are plain
   * views whose click handling is left to the caller.
   */
  @NonNull
  public final LinearLayout formBuilderDisplayConditionContainerLL;

  @NonNull
  public final TextView formBuilderDisplayConditionsTitle;

  @NonNull
  public final ImageView formBuilderEditDisplayConditionsIV;

  @NonNull
  public final ImageView formBuilderDeleteDisplayConditionsIV;

  @NonNull
  public final TextView formBuilderDisplayConditionsTV;

  /**
   * Last field declared and last id checked by bind, so it is named in an exception only when
   * every other view was found.
   */
  @NonNull
  public final TextView formBuilderMoreOptionsTV;

  /**
   * Parameters follow the field declaration order one to one. Many neighbours share a type, so
   * swapping two of the same type still compiles and silently wires the wrong views; the call in
   * bind must keep this exact order.
   */
  private FormBuilderEditFieldFragBinding(@NonNull ScrollView rootView,
      @NonNull TextView formBuilderFieldHintTV,
      @NonNull TextInputEditText formBuilderTitleET,
      @NonNull TextInputLayout formBuilderHintTIL,
      @NonNull TextInputEditText formBuilderHintET,
      @NonNull TextInputLayout formBuilderCodeTIL,
      @NonNull TextInputEditText formBuilderCodeET,
      @NonNull RadioGroup formBuilderTextTypeRG,
      @NonNull RadioButton formBuilderTextTypeSingleRB,
      @NonNull RadioButton formBuilderTextTypeMultiRB,
      @NonNull RadioGroup formBuilderChoiceTypeRG,
      @NonNull RadioButton formBuilderChoiceTypeSingleRB,
      @NonNull RadioButton formBuilderChoiceTypeMultiRB,
      @NonNull LinearLayout formBuilderOptionsContainerCL,
      @NonNull TextInputEditText formBuilderOptionsET,
      @NonNull LinearLayout formBuilderColorLL,
      @NonNull ColorPalette formBuilderColorCP,
      @NonNull LinearLayout formBuilderTableContainerLL,
      @NonNull TextView formBuilderTableTitle,
      @NonNull ImageView formBuilderEditTableIV,
      @NonNull LinearLayout formBuilderComputationalContainerLL,
      @NonNull TextView formBuilderComputationalTitle,
      @NonNull ImageView formBuilderEditComputationalIV,
      @NonNull LinearLayout formBuilderCountryDivisionsListLL,
      @NonNull CheckBox formCDCountryCB,
      @NonNull CheckBox formCDProvinceCB,
      @NonNull CheckBox formCDTownshipCB,
      @NonNull CheckBox formCDCityCB,
      @NonNull CheckBox formCDDistrictCB,
      @NonNull CheckBox formCDVillageCB,
      @NonNull LinearLayout formBuilderCascadeComboBoxLL,
      @NonNull TextInputEditText formBuilderCascadeUrlET,
      @NonNull TextInputEditText formBuilderCascadeHeaderKeyET,
      @NonNull Button formBuilderCascadeFetchUrlBT,
      @NonNull TextView formBuilderCascadeLevelTitle,
      @NonNull ImageView formBuilderCascadeLevelAddIV,
      @NonNull DragListView formBuilderCascadeLevelDLV,
      @NonNull CheckBox formBuilderFlagsRequiredCB,
      @NonNull LinearLayout formBuilderFlagsInSummaryContainerCL,
      @NonNull TextView formBuilderFlagsInSummaryTitle,
      @NonNull CheckBox formBuilderFlagsInSummaryCB,
      @NonNull LinearLayout formBuilderFlagsForAdminContainerCL,
      @NonNull TextView formBuilderFlagsForAdminTitle,
      @NonNull CheckBox formBuilderFlagsForAdminCB,
      @NonNull LinearLayout formBuilderFlagsHideCharContainerCL,
      @NonNull TextView formBuilderFlagsHideCharTitle,
      @NonNull CheckBox formBuilderFlagsHideCharCB,
      @NonNull LinearLayout formBuilderFlagsReadOnlyForNonAdminsContainerCL,
      @NonNull TextView formBuilderFlagsReadOnlyForNonAdminsTitle,
      @NonNull CheckBox formBuilderFlagsReadOnlyForNonAdminsCB,
      @NonNull LinearLayout formBuilderFlagsReadOnlyContainerCL,
      @NonNull TextView formBuilderFlagsReadOnlyTitle,
      @NonNull CheckBox formBuilderFlagsReadOnlyCB,
      @NonNull CheckBox formBuilderFlagsIsJustShowForNonAdminCB,
      @NonNull CheckBox formBuilderFlagsIsCurrentCB,
      @NonNull CheckBox formBuilderFlagsIsPriceCB,
      @NonNull CheckBox formBuilderFlagsManualBarcodeCB,
      @NonNull LinearLayout formBuilderMaxUserCountContainerCL,
      @NonNull TextView formBuilderMaxUserCountTV,
      @NonNull CheckBox formBuilderMaxUserCountCB,
      @NonNull TextInputEditText formBuilderMaxUserCountET,
      @NonNull LinearLayout formBuilderFlagsCanChooseFromGalleryContainerCL,
      @NonNull TextView formBuilderFlagsCanChooseFromGalleryTitle,
      @NonNull CheckBox formBuilderFlagsCanChooseFromGalleryCB,
      @NonNull LinearLayout formBuilderMaxFileCountContainerCL,
      @NonNull TextView formBuilderMaxFileCountTV,
      @NonNull CheckBox formBuilderMaxFileCountCB,
      @NonNull TextInputEditText formBuilderMaxFileCountET,
      @NonNull LinearLayout formBuilderVideoDurationLimitContainerCL,
      @NonNull TextView formBuilderVideoDurationLimitTV,
      @NonNull CheckBox formBuilderVideoDurationLimitCB,
      @NonNull TextInputEditText formBuilderVideoDurationLimitET,
      @NonNull LinearLayout formBuilderFileSizeLimitContainerCL,
      @NonNull TextView formBuilderFileSizeLimitTV,
      @NonNull CheckBox formBuilderFileSizeLimitCB,
      @NonNull TextInputEditText formBuilderFileSizeLimitET,
      @NonNull LinearLayout formBuilderFileTypesContainerCL,
      @NonNull CheckBox formBuilderFileTypesCB,
      @NonNull TextInputEditText formBuilderFileTypesET,
      @NonNull TextView formBuilderFileTypesSelectedTV,
      @NonNull LinearLayout formBuilderValidationLL,
      @NonNull LinearLayout formBuilderValidationMobileContainerCL,
      @NonNull TextView formBuilderValidationMobileTV,
      @NonNull CheckBox formBuilderValidationMobileCB,
      @NonNull LinearLayout formBuilderValidationMinContainerCL,
      @NonNull TextView formBuilderValidationMinTV,
      @NonNull CheckBox formBuilderValidationMinCB,
      @NonNull TextInputEditText formBuilderValidationMinET,
      @NonNull LinearLayout formBuilderValidationMaxContainerCL,
      @NonNull TextView formBuilderValidationMaxTV,
      @NonNull CheckBox formBuilderValidationMaxCB,
      @NonNull TextInputEditText formBuilderValidationMaxET,
      @NonNull LinearLayout formBuilderValidationRegexContainerCL,
      @NonNull TextView formBuilderValidationRegexTV,
      @NonNull CheckBox formBuilderValidationRegexCB,
      @NonNull TextInputEditText formBuilderValidationRegexET,
      @NonNull LinearLayout formBuilderMaskContainerCL,
      @NonNull TextView formBuilderMaskTV,
      @NonNull CheckBox formBuilderMaskCB,
      @NonNull TextInputEditText formBuilderMaskET,
      @NonNull TextView formBuilderMaskHelpTV,
      @NonNull LinearLayout formBuilderValuesLL,
      @NonNull LinearLayout formBuilderValidationByClickContainerCL,
      @NonNull TextView formBuilderValidationByClickTV,
      @NonNull TextInputEditText formBuilderValidationByClickET,
      @NonNull LinearLayout formBuilderValidationByClickHeadersContainerCL,
      @NonNull TextView formBuilderValidationByClickHeadersTV,
      @NonNull ImageView formBuilderValidationByClickHeaderAddIV,
      @NonNull RecyclerView formBuilderValidationByClickHeaderRV,
      @NonNull LinearLayout formBuilderAutoCompleteContainerCL,
      @NonNull TextView formBuilderAutoCompleteTV,
      @NonNull TextInputEditText formBuilderAutoCompleteET,
      @NonNull LinearLayout formBuilderAutoCompleteHeadersContainerCL,
      @NonNull RecyclerView formBuilderAutoCompleteHeaderRV,
      @NonNull ImageView formBuilderAutoCompleteHeaderAddIV,
      @NonNull LinearLayout formBuilderDefaultValueContainerCL,
      @NonNull TextView formBuilderDefaultValueTV,
      @NonNull RecyclerView formBuilderDefaultValueElementRV,
      @NonNull LinearLayout formBuilderDisplayConditionContainerLL,
      @NonNull TextView formBuilderDisplayConditionsTitle,
      @NonNull ImageView formBuilderEditDisplayConditionsIV,
      @NonNull ImageView formBuilderDeleteDisplayConditionsIV,
      @NonNull TextView formBuilderDisplayConditionsTV,
      @NonNull TextView formBuilderMoreOptionsTV) {
    // Plain assignments with no checks. The non-null guarantee on every field rests on bind, the
    // only caller.
    this.rootView = rootView;
    this.formBuilderFieldHintTV = formBuilderFieldHintTV;
    this.formBuilderTitleET = formBuilderTitleET;
    this.formBuilderHintTIL = formBuilderHintTIL;
    this.formBuilderHintET = formBuilderHintET;
    this.formBuilderCodeTIL = formBuilderCodeTIL;
    this.formBuilderCodeET = formBuilderCodeET;
    this.formBuilderTextTypeRG = formBuilderTextTypeRG;
    this.formBuilderTextTypeSingleRB = formBuilderTextTypeSingleRB;
    this.formBuilderTextTypeMultiRB = formBuilderTextTypeMultiRB;
    this.formBuilderChoiceTypeRG = formBuilderChoiceTypeRG;
    this.formBuilderChoiceTypeSingleRB = formBuilderChoiceTypeSingleRB;
    this.formBuilderChoiceTypeMultiRB = formBuilderChoiceTypeMultiRB;
    this.formBuilderOptionsContainerCL = formBuilderOptionsContainerCL;
    this.formBuilderOptionsET = formBuilderOptionsET;
    this.formBuilderColorLL = formBuilderColorLL;
    this.formBuilderColorCP = formBuilderColorCP;
    this.formBuilderTableContainerLL = formBuilderTableContainerLL;
    this.formBuilderTableTitle = formBuilderTableTitle;
    this.formBuilderEditTableIV = formBuilderEditTableIV;
    this.formBuilderComputationalContainerLL = formBuilderComputationalContainerLL;
    this.formBuilderComputationalTitle = formBuilderComputationalTitle;
    this.formBuilderEditComputationalIV = formBuilderEditComputationalIV;
    this.formBuilderCountryDivisionsListLL = formBuilderCountryDivisionsListLL;
    this.formCDCountryCB = formCDCountryCB;
    this.formCDProvinceCB = formCDProvinceCB;
    this.formCDTownshipCB = formCDTownshipCB;
    this.formCDCityCB = formCDCityCB;
    this.formCDDistrictCB = formCDDistrictCB;
    this.formCDVillageCB = formCDVillageCB;
    this.formBuilderCascadeComboBoxLL = formBuilderCascadeComboBoxLL;
    this.formBuilderCascadeUrlET = formBuilderCascadeUrlET;
    this.formBuilderCascadeHeaderKeyET = formBuilderCascadeHeaderKeyET;
    this.formBuilderCascadeFetchUrlBT = formBuilderCascadeFetchUrlBT;
    this.formBuilderCascadeLevelTitle = formBuilderCascadeLevelTitle;
    this.formBuilderCascadeLevelAddIV = formBuilderCascadeLevelAddIV;
    this.formBuilderCascadeLevelDLV = formBuilderCascadeLevelDLV;
    this.formBuilderFlagsRequiredCB = formBuilderFlagsRequiredCB;
    this.formBuilderFlagsInSummaryContainerCL = formBuilderFlagsInSummaryContainerCL;
    this.formBuilderFlagsInSummaryTitle = formBuilderFlagsInSummaryTitle;
    this.formBuilderFlagsInSummaryCB = formBuilderFlagsInSummaryCB;
    this.formBuilderFlagsForAdminContainerCL = formBuilderFlagsForAdminContainerCL;
    this.formBuilderFlagsForAdminTitle = formBuilderFlagsForAdminTitle;
    this.formBuilderFlagsForAdminCB = formBuilderFlagsForAdminCB;
    this.formBuilderFlagsHideCharContainerCL = formBuilderFlagsHideCharContainerCL;
    this.formBuilderFlagsHideCharTitle = formBuilderFlagsHideCharTitle;
    this.formBuilderFlagsHideCharCB = formBuilderFlagsHideCharCB;
    this.formBuilderFlagsReadOnlyForNonAdminsContainerCL = formBuilderFlagsReadOnlyForNonAdminsContainerCL;
    this.formBuilderFlagsReadOnlyForNonAdminsTitle = formBuilderFlagsReadOnlyForNonAdminsTitle;
    this.formBuilderFlagsReadOnlyForNonAdminsCB = formBuilderFlagsReadOnlyForNonAdminsCB;
    this.formBuilderFlagsReadOnlyContainerCL = formBuilderFlagsReadOnlyContainerCL;
    this.formBuilderFlagsReadOnlyTitle = formBuilderFlagsReadOnlyTitle;
    this.formBuilderFlagsReadOnlyCB = formBuilderFlagsReadOnlyCB;
    this.formBuilderFlagsIsJustShowForNonAdminCB = formBuilderFlagsIsJustShowForNonAdminCB;
    this.formBuilderFlagsIsCurrentCB = formBuilderFlagsIsCurrentCB;
    this.formBuilderFlagsIsPriceCB = formBuilderFlagsIsPriceCB;
    this.formBuilderFlagsManualBarcodeCB = formBuilderFlagsManualBarcodeCB;
    this.formBuilderMaxUserCountContainerCL = formBuilderMaxUserCountContainerCL;
    this.formBuilderMaxUserCountTV = formBuilderMaxUserCountTV;
    this.formBuilderMaxUserCountCB = formBuilderMaxUserCountCB;
    this.formBuilderMaxUserCountET = formBuilderMaxUserCountET;
    this.formBuilderFlagsCanChooseFromGalleryContainerCL = formBuilderFlagsCanChooseFromGalleryContainerCL;
    this.formBuilderFlagsCanChooseFromGalleryTitle = formBuilderFlagsCanChooseFromGalleryTitle;
    this.formBuilderFlagsCanChooseFromGalleryCB = formBuilderFlagsCanChooseFromGalleryCB;
    this.formBuilderMaxFileCountContainerCL = formBuilderMaxFileCountContainerCL;
    this.formBuilderMaxFileCountTV = formBuilderMaxFileCountTV;
    this.formBuilderMaxFileCountCB = formBuilderMaxFileCountCB;
    this.formBuilderMaxFileCountET = formBuilderMaxFileCountET;
    this.formBuilderVideoDurationLimitContainerCL = formBuilderVideoDurationLimitContainerCL;
    this.formBuilderVideoDurationLimitTV = formBuilderVideoDurationLimitTV;
    this.formBuilderVideoDurationLimitCB = formBuilderVideoDurationLimitCB;
    this.formBuilderVideoDurationLimitET = formBuilderVideoDurationLimitET;
    this.formBuilderFileSizeLimitContainerCL = formBuilderFileSizeLimitContainerCL;
    this.formBuilderFileSizeLimitTV = formBuilderFileSizeLimitTV;
    this.formBuilderFileSizeLimitCB = formBuilderFileSizeLimitCB;
    this.formBuilderFileSizeLimitET = formBuilderFileSizeLimitET;
    this.formBuilderFileTypesContainerCL = formBuilderFileTypesContainerCL;
    this.formBuilderFileTypesCB = formBuilderFileTypesCB;
    this.formBuilderFileTypesET = formBuilderFileTypesET;
    this.formBuilderFileTypesSelectedTV = formBuilderFileTypesSelectedTV;
    this.formBuilderValidationLL = formBuilderValidationLL;
    this.formBuilderValidationMobileContainerCL = formBuilderValidationMobileContainerCL;
    this.formBuilderValidationMobileTV = formBuilderValidationMobileTV;
    this.formBuilderValidationMobileCB = formBuilderValidationMobileCB;
    this.formBuilderValidationMinContainerCL = formBuilderValidationMinContainerCL;
    this.formBuilderValidationMinTV = formBuilderValidationMinTV;
    this.formBuilderValidationMinCB = formBuilderValidationMinCB;
    this.formBuilderValidationMinET = formBuilderValidationMinET;
    this.formBuilderValidationMaxContainerCL = formBuilderValidationMaxContainerCL;
    this.formBuilderValidationMaxTV = formBuilderValidationMaxTV;
    this.formBuilderValidationMaxCB = formBuilderValidationMaxCB;
    this.formBuilderValidationMaxET = formBuilderValidationMaxET;
    this.formBuilderValidationRegexContainerCL = formBuilderValidationRegexContainerCL;
    this.formBuilderValidationRegexTV = formBuilderValidationRegexTV;
    this.formBuilderValidationRegexCB = formBuilderValidationRegexCB;
    this.formBuilderValidationRegexET = formBuilderValidationRegexET;
    this.formBuilderMaskContainerCL = formBuilderMaskContainerCL;
    this.formBuilderMaskTV = formBuilderMaskTV;
    this.formBuilderMaskCB = formBuilderMaskCB;
    this.formBuilderMaskET = formBuilderMaskET;
    this.formBuilderMaskHelpTV = formBuilderMaskHelpTV;
    this.formBuilderValuesLL = formBuilderValuesLL;
    this.formBuilderValidationByClickContainerCL = formBuilderValidationByClickContainerCL;
    this.formBuilderValidationByClickTV = formBuilderValidationByClickTV;
    this.formBuilderValidationByClickET = formBuilderValidationByClickET;
    this.formBuilderValidationByClickHeadersContainerCL = formBuilderValidationByClickHeadersContainerCL;
    this.formBuilderValidationByClickHeadersTV = formBuilderValidationByClickHeadersTV;
    this.formBuilderValidationByClickHeaderAddIV = formBuilderValidationByClickHeaderAddIV;
    this.formBuilderValidationByClickHeaderRV = formBuilderValidationByClickHeaderRV;
    this.formBuilderAutoCompleteContainerCL = formBuilderAutoCompleteContainerCL;
    this.formBuilderAutoCompleteTV = formBuilderAutoCompleteTV;
    this.formBuilderAutoCompleteET = formBuilderAutoCompleteET;
    this.formBuilderAutoCompleteHeadersContainerCL = formBuilderAutoCompleteHeadersContainerCL;
    this.formBuilderAutoCompleteHeaderRV = formBuilderAutoCompleteHeaderRV;
    this.formBuilderAutoCompleteHeaderAddIV = formBuilderAutoCompleteHeaderAddIV;
    this.formBuilderDefaultValueContainerCL = formBuilderDefaultValueContainerCL;
    this.formBuilderDefaultValueTV = formBuilderDefaultValueTV;
    this.formBuilderDefaultValueElementRV = formBuilderDefaultValueElementRV;
    this.formBuilderDisplayConditionContainerLL = formBuilderDisplayConditionContainerLL;
    this.formBuilderDisplayConditionsTitle = formBuilderDisplayConditionsTitle;
    this.formBuilderEditDisplayConditionsIV = formBuilderEditDisplayConditionsIV;
    this.formBuilderDeleteDisplayConditionsIV = formBuilderDeleteDisplayConditionsIV;
    this.formBuilderDisplayConditionsTV = formBuilderDisplayConditionsTV;
    this.formBuilderMoreOptionsTV = formBuilderMoreOptionsTV;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ScrollView type, so callers can use scrolling
   * methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBuilderEditFieldFragBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no layout params for the root from its XML, and the root
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBuilderEditFieldFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params for the root. Attach is false here, so the
    // inflater returns the ScrollView itself rather than the parent, and bind gets the root it
    // expects.
    View root = inflater.inflate(R.layout.form_builder_edit_field_frag, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws. The view is added
    // before bind runs, so a missing id still throws after the view was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBuilderEditFieldFragBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the value set just before a failing lookup is
    // still held after the break and can be turned into a name.
    int id;
    // Each break missingId jumps straight past the block. The block itself ends in a return, so
    // control reaches the throw only through a break.
    missingId: {
      // findChildViewById searches below rootView and returns null when no view there carries this
      // id, which takes the break.
      id = R.id.formBuilderFieldHintTV;
      TextView formBuilderFieldHintTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFieldHintTV == null) {
        break missingId;
      }

      id = R.id.formBuilderTitleET;
      // The result goes into a typed local, so a view of an unrelated class under this id throws
      // ClassCastException here instead of returning null.
      TextInputEditText formBuilderTitleET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderTitleET == null) {
        break missingId;
      }

      id = R.id.formBuilderHintTIL;
      TextInputLayout formBuilderHintTIL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderHintTIL == null) {
        break missingId;
      }

      // Looked up after its TextInputLayout. If the layout is present but this field is absent,
      // the message names formBuilderHintET, not the layout.
      id = R.id.formBuilderHintET;
      TextInputEditText formBuilderHintET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderHintET == null) {
        break missingId;
      }

      id = R.id.formBuilderCodeTIL;
      TextInputLayout formBuilderCodeTIL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderCodeTIL == null) {
        break missingId;
      }

      id = R.id.formBuilderCodeET;
      TextInputEditText formBuilderCodeET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderCodeET == null) {
        break missingId;
      }

      id = R.id.formBuilderTextTypeRG;
      RadioGroup formBuilderTextTypeRG = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderTextTypeRG == null) {
        break missingId;
      }

      id = R.id.formBuilderTextTypeSingleRB;
      // Each RadioButton is checked by its own id; finding the RadioGroup above says nothing about
      // whether its buttons exist.
      RadioButton formBuilderTextTypeSingleRB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderTextTypeSingleRB == null) {
        break missingId;
      }

      id = R.id.formBuilderTextTypeMultiRB;
      RadioButton formBuilderTextTypeMultiRB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderTextTypeMultiRB == null) {
        break missingId;
      }

      // Example: a layout with formBuilderChoiceTypeRG and the single button but no
      // formBuilderChoiceTypeMultiRB passes this lookup and the next, then breaks on the third and
      // names the multi button.
      id = R.id.formBuilderChoiceTypeRG;
      RadioGroup formBuilderChoiceTypeRG = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderChoiceTypeRG == null) {
        break missingId;
      }

      id = R.id.formBuilderChoiceTypeSingleRB;
      RadioButton formBuilderChoiceTypeSingleRB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderChoiceTypeSingleRB == null) {
        break missingId;
      }

      id = R.id.formBuilderChoiceTypeMultiRB;
      RadioButton formBuilderChoiceTypeMultiRB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderChoiceTypeMultiRB == null) {
        break missingId;
      }

      id = R.id.formBuilderOptionsContainerCL;
      LinearLayout formBuilderOptionsContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderOptionsContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderOptionsET;
      TextInputEditText formBuilderOptionsET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderOptionsET == null) {
        break missingId;
      }

      id = R.id.formBuilderColorLL;
      LinearLayout formBuilderColorLL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderColorLL == null) {
        break missingId;
      }

      id = R.id.formBuilderColorCP;
      // A view under this id that is not a ColorPalette fails with ClassCastException on this
      // assignment rather than taking the break.
      ColorPalette formBuilderColorCP = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderColorCP == null) {
        break missingId;
      }

      id = R.id.formBuilderTableContainerLL;
      LinearLayout formBuilderTableContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderTableContainerLL == null) {
        break missingId;
      }

      id = R.id.formBuilderTableTitle;
      TextView formBuilderTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderTableTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderEditTableIV;
      ImageView formBuilderEditTableIV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderEditTableIV == null) {
        break missingId;
      }

      // The computational run starts here and runs container, title, ImageView, just as the table
      // run above did.
      id = R.id.formBuilderComputationalContainerLL;
      LinearLayout formBuilderComputationalContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderComputationalContainerLL == null) {
        break missingId;
      }

      id = R.id.formBuilderComputationalTitle;
      TextView formBuilderComputationalTitle = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderComputationalTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderEditComputationalIV;
      ImageView formBuilderEditComputationalIV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderEditComputationalIV == null) {
        break missingId;
      }

      // Example: with formCDCityCB absent, the country, province and township checks pass, the
      // city lookup breaks, and formCDDistrictCB and formCDVillageCB are never looked up.
      id = R.id.formBuilderCountryDivisionsListLL;
      LinearLayout formBuilderCountryDivisionsListLL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderCountryDivisionsListLL == null) {
        break missingId;
      }

      id = R.id.formCDCountryCB;
      CheckBox formCDCountryCB = ViewBindings.findChildViewById(rootView, id);
      if (formCDCountryCB == null) {
        break missingId;
      }

      id = R.id.formCDProvinceCB;
      CheckBox formCDProvinceCB = ViewBindings.findChildViewById(rootView, id);
      if (formCDProvinceCB == null) {
        break missingId;
      }

      id = R.id.formCDTownshipCB;
      CheckBox formCDTownshipCB = ViewBindings.findChildViewById(rootView, id);
      if (formCDTownshipCB == null) {
        break missingId;
      }

      id = R.id.formCDCityCB;
      CheckBox formCDCityCB = ViewBindings.findChildViewById(rootView, id);
      if (formCDCityCB == null) {
        break missingId;
      }

      id = R.id.formCDDistrictCB;
      CheckBox formCDDistrictCB = ViewBindings.findChildViewById(rootView, id);
      if (formCDDistrictCB == null) {
        break missingId;
      }

      id = R.id.formCDVillageCB;
      CheckBox formCDVillageCB = ViewBindings.findChildViewById(rootView, id);
      if (formCDVillageCB == null) {
        break missingId;
      }

      // Six lookups follow for the cascade views. Any one that fails ends bind before
      // formBuilderFlagsRequiredCB is checked.
      id = R.id.formBuilderCascadeComboBoxLL;
      LinearLayout formBuilderCascadeComboBoxLL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderCascadeComboBoxLL == null) {
        break missingId;
      }

      id = R.id.formBuilderCascadeUrlET;
      TextInputEditText formBuilderCascadeUrlET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderCascadeUrlET == null) {
        break missingId;
      }

      id = R.id.formBuilderCascadeHeaderKeyET;
      TextInputEditText formBuilderCascadeHeaderKeyET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderCascadeHeaderKeyET == null) {
        break missingId;
      }

      id = R.id.formBuilderCascadeFetchUrlBT;
      // Typed as Button, so the id must belong to a Button or a subclass of it.
      Button formBuilderCascadeFetchUrlBT = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderCascadeFetchUrlBT == null) {
        break missingId;
      }

      id = R.id.formBuilderCascadeLevelTitle;
      TextView formBuilderCascadeLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderCascadeLevelTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderCascadeLevelAddIV;
      ImageView formBuilderCascadeLevelAddIV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderCascadeLevelAddIV == null) {
        break missingId;
      }

      id = R.id.formBuilderCascadeLevelDLV;
      // A view of another class under this id throws ClassCastException here, since the assignment
      // is typed DragListView.
      DragListView formBuilderCascadeLevelDLV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderCascadeLevelDLV == null) {
        break missingId;
      }

      // A single lookup with no container or title around it, unlike the flag runs that follow.
      id = R.id.formBuilderFlagsRequiredCB;
      CheckBox formBuilderFlagsRequiredCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsRequiredCB == null) {
        break missingId;
      }

      // Each flag run from here is checked as container, title, CheckBox. A missing title
      // therefore stops bind before that run's CheckBox is looked up.
      id = R.id.formBuilderFlagsInSummaryContainerCL;
      LinearLayout formBuilderFlagsInSummaryContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsInSummaryContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsInSummaryTitle;
      TextView formBuilderFlagsInSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsInSummaryTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsInSummaryCB;
      CheckBox formBuilderFlagsInSummaryCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsInSummaryCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsForAdminContainerCL;
      LinearLayout formBuilderFlagsForAdminContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsForAdminContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsForAdminTitle;
      TextView formBuilderFlagsForAdminTitle = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsForAdminTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsForAdminCB;
      CheckBox formBuilderFlagsForAdminCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsForAdminCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsHideCharContainerCL;
      LinearLayout formBuilderFlagsHideCharContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsHideCharContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsHideCharTitle;
      TextView formBuilderFlagsHideCharTitle = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsHideCharTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsHideCharCB;
      CheckBox formBuilderFlagsHideCharCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsHideCharCB == null) {
        break missingId;
      }

      // The longest ids in the document, but their lookups follow the same three-step order as the
      // other flag runs.
      id = R.id.formBuilderFlagsReadOnlyForNonAdminsContainerCL;
      LinearLayout formBuilderFlagsReadOnlyForNonAdminsContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsReadOnlyForNonAdminsContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyForNonAdminsTitle;
      TextView formBuilderFlagsReadOnlyForNonAdminsTitle = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsReadOnlyForNonAdminsTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyForNonAdminsCB;
      CheckBox formBuilderFlagsReadOnlyForNonAdminsCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsReadOnlyForNonAdminsCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyContainerCL;
      LinearLayout formBuilderFlagsReadOnlyContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsReadOnlyContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyTitle;
      TextView formBuilderFlagsReadOnlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsReadOnlyTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyCB;
      CheckBox formBuilderFlagsReadOnlyCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsReadOnlyCB == null) {
        break missingId;
      }

      // The four standalone CheckBoxes are looked up back to back; the first one missing is the
      // one named.
      id = R.id.formBuilderFlagsIsJustShowForNonAdminCB;
      CheckBox formBuilderFlagsIsJustShowForNonAdminCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsIsJustShowForNonAdminCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsIsCurrentCB;
      CheckBox formBuilderFlagsIsCurrentCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsIsCurrentCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsIsPriceCB;
      CheckBox formBuilderFlagsIsPriceCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsIsPriceCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsManualBarcodeCB;
      CheckBox formBuilderFlagsManualBarcodeCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsManualBarcodeCB == null) {
        break missingId;
      }

      // Four lookups for this run. A missing formBuilderMaxUserCountET is reported only after its
      // container, TextView and CheckBox have all been found.
      id = R.id.formBuilderMaxUserCountContainerCL;
      LinearLayout formBuilderMaxUserCountContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaxUserCountContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxUserCountTV;
      TextView formBuilderMaxUserCountTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaxUserCountTV == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxUserCountCB;
      CheckBox formBuilderMaxUserCountCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaxUserCountCB == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxUserCountET;
      TextInputEditText formBuilderMaxUserCountET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaxUserCountET == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsCanChooseFromGalleryContainerCL;
      LinearLayout formBuilderFlagsCanChooseFromGalleryContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsCanChooseFromGalleryContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsCanChooseFromGalleryTitle;
      TextView formBuilderFlagsCanChooseFromGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsCanChooseFromGalleryTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsCanChooseFromGalleryCB;
      CheckBox formBuilderFlagsCanChooseFromGalleryCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsCanChooseFromGalleryCB == null) {
        break missingId;
      }

      // Four lookups again, in the same container, TextView, CheckBox, input order as the run
      // above.
      id = R.id.formBuilderMaxFileCountContainerCL;
      LinearLayout formBuilderMaxFileCountContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaxFileCountContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxFileCountTV;
      TextView formBuilderMaxFileCountTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaxFileCountTV == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxFileCountCB;
      CheckBox formBuilderMaxFileCountCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaxFileCountCB == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxFileCountET;
      TextInputEditText formBuilderMaxFileCountET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaxFileCountET == null) {
        break missingId;
      }

      id = R.id.formBuilderVideoDurationLimitContainerCL;
      LinearLayout formBuilderVideoDurationLimitContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderVideoDurationLimitContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderVideoDurationLimitTV;
      TextView formBuilderVideoDurationLimitTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderVideoDurationLimitTV == null) {
        break missingId;
      }

      id = R.id.formBuilderVideoDurationLimitCB;
      CheckBox formBuilderVideoDurationLimitCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderVideoDurationLimitCB == null) {
        break missingId;
      }

      id = R.id.formBuilderVideoDurationLimitET;
      TextInputEditText formBuilderVideoDurationLimitET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderVideoDurationLimitET == null) {
        break missingId;
      }

      // Same four-step order. For example, if only formBuilderFileSizeLimitCB is absent, two
      // lookups pass here and the third names it.
      id = R.id.formBuilderFileSizeLimitContainerCL;
      LinearLayout formBuilderFileSizeLimitContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileSizeLimitContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFileSizeLimitTV;
      TextView formBuilderFileSizeLimitTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileSizeLimitTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFileSizeLimitCB;
      CheckBox formBuilderFileSizeLimitCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileSizeLimitCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFileSizeLimitET;
      TextInputEditText formBuilderFileSizeLimitET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileSizeLimitET == null) {
        break missingId;
      }

      // This run skips a title TextView, so its second lookup is the CheckBox.
      id = R.id.formBuilderFileTypesContainerCL;
      LinearLayout formBuilderFileTypesContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileTypesContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFileTypesCB;
      CheckBox formBuilderFileTypesCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileTypesCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFileTypesET;
      TextInputEditText formBuilderFileTypesET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileTypesET == null) {
        break missingId;
      }

      // Checked last in its run, so it is reported only when the container, CheckBox and edit
      // field are all present.
      id = R.id.formBuilderFileTypesSelectedTV;
      TextView formBuilderFileTypesSelectedTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileTypesSelectedTV == null) {
        break missingId;
      }

      // Looked up before any inner container, so if it is missing none of the validation views
      // after it are checked.
      id = R.id.formBuilderValidationLL;
      LinearLayout formBuilderValidationLL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationLL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMobileContainerCL;
      LinearLayout formBuilderValidationMobileContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMobileContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMobileTV;
      TextView formBuilderValidationMobileTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMobileTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMobileCB;
      CheckBox formBuilderValidationMobileCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMobileCB == null) {
        break missingId;
      }

      // The min, max and regex runs each take four lookups in container, TextView, CheckBox, edit
      // field order.
      id = R.id.formBuilderValidationMinContainerCL;
      LinearLayout formBuilderValidationMinContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMinContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMinTV;
      TextView formBuilderValidationMinTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMinTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMinCB;
      CheckBox formBuilderValidationMinCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMinCB == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMinET;
      TextInputEditText formBuilderValidationMinET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMinET == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMaxContainerCL;
      LinearLayout formBuilderValidationMaxContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMaxContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMaxTV;
      TextView formBuilderValidationMaxTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMaxTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMaxCB;
      CheckBox formBuilderValidationMaxCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMaxCB == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMaxET;
      TextInputEditText formBuilderValidationMaxET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMaxET == null) {
        break missingId;
      }

      // Example: if formBuilderValidationRegexTV is absent, the container lookup passes, this
      // run's second lookup breaks, and the message names the TextView.
      id = R.id.formBuilderValidationRegexContainerCL;
      LinearLayout formBuilderValidationRegexContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationRegexContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationRegexTV;
      TextView formBuilderValidationRegexTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationRegexTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationRegexCB;
      CheckBox formBuilderValidationRegexCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationRegexCB == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationRegexET;
      TextInputEditText formBuilderValidationRegexET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationRegexET == null) {
        break missingId;
      }

      id = R.id.formBuilderMaskContainerCL;
      LinearLayout formBuilderMaskContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaskContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderMaskTV;
      TextView formBuilderMaskTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaskTV == null) {
        break missingId;
      }

      id = R.id.formBuilderMaskCB;
      CheckBox formBuilderMaskCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaskCB == null) {
        break missingId;
      }

      id = R.id.formBuilderMaskET;
      TextInputEditText formBuilderMaskET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaskET == null) {
        break missingId;
      }

      // The extra mask view is looked up last in its run, right before formBuilderValuesLL.
      id = R.id.formBuilderMaskHelpTV;
      TextView formBuilderMaskHelpTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaskHelpTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValuesLL;
      LinearLayout formBuilderValuesLL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValuesLL == null) {
        break missingId;
      }

      // Start of the validation-by-click views: three lookups for the first container's run, then
      // four for the headers run.
      id = R.id.formBuilderValidationByClickContainerCL;
      LinearLayout formBuilderValidationByClickContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationByClickContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickTV;
      TextView formBuilderValidationByClickTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationByClickTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickET;
      TextInputEditText formBuilderValidationByClickET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationByClickET == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickHeadersContainerCL;
      LinearLayout formBuilderValidationByClickHeadersContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationByClickHeadersContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickHeadersTV;
      TextView formBuilderValidationByClickHeadersTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationByClickHeadersTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickHeaderAddIV;
      ImageView formBuilderValidationByClickHeaderAddIV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationByClickHeaderAddIV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickHeaderRV;
      // The RecyclerView is the last lookup of its run; a typed assignment rejects any other view
      // class under this id.
      RecyclerView formBuilderValidationByClickHeaderRV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationByClickHeaderRV == null) {
        break missingId;
      }

      // Start of the auto-complete views, which are laid out like the validation-by-click views.
      id = R.id.formBuilderAutoCompleteContainerCL;
      LinearLayout formBuilderAutoCompleteContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderAutoCompleteContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteTV;
      TextView formBuilderAutoCompleteTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderAutoCompleteTV == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteET;
      TextInputEditText formBuilderAutoCompleteET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderAutoCompleteET == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteHeadersContainerCL;
      LinearLayout formBuilderAutoCompleteHeadersContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderAutoCompleteHeadersContainerCL == null) {
        break missingId;
      }

      // Looked up before formBuilderAutoCompleteHeaderAddIV, following field order, so if both are
      // missing the RecyclerView's id is the one reported.
      id = R.id.formBuilderAutoCompleteHeaderRV;
      RecyclerView formBuilderAutoCompleteHeaderRV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderAutoCompleteHeaderRV == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteHeaderAddIV;
      ImageView formBuilderAutoCompleteHeaderAddIV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderAutoCompleteHeaderAddIV == null) {
        break missingId;
      }

      // Three lookups for the default-value views: container, TextView, RecyclerView.
      id = R.id.formBuilderDefaultValueContainerCL;
      LinearLayout formBuilderDefaultValueContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderDefaultValueContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderDefaultValueTV;
      TextView formBuilderDefaultValueTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderDefaultValueTV == null) {
        break missingId;
      }

      id = R.id.formBuilderDefaultValueElementRV;
      RecyclerView formBuilderDefaultValueElementRV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderDefaultValueElementRV == null) {
        break missingId;
      }

      // Five lookups for the display-condition views. Both ImageViews are checked before the
      // trailing TextView.
      id = R.id.formBuilderDisplayConditionContainerLL;
      LinearLayout formBuilderDisplayConditionContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderDisplayConditionContainerLL == null) {
        break missingId;
      }

      id = R.id.formBuilderDisplayConditionsTitle;
      TextView formBuilderDisplayConditionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderDisplayConditionsTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderEditDisplayConditionsIV;
      ImageView formBuilderEditDisplayConditionsIV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderEditDisplayConditionsIV == null) {
        break missingId;
      }

      id = R.id.formBuilderDeleteDisplayConditionsIV;
      ImageView formBuilderDeleteDisplayConditionsIV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderDeleteDisplayConditionsIV == null) {
        break missingId;
      }

      id = R.id.formBuilderDisplayConditionsTV;
      TextView formBuilderDisplayConditionsTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderDisplayConditionsTV == null) {
        break missingId;
      }

      // Final lookup. Passing it is the only way to reach the return below.
      id = R.id.formBuilderMoreOptionsTV;
      TextView formBuilderMoreOptionsTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMoreOptionsTV == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast to ScrollView happens here, so a
      // root of the wrong type with every id present fails with ClassCastException rather than the
      // missing-view exception.
      return new FormBuilderEditFieldFragBinding((ScrollView) rootView, formBuilderFieldHintTV, formBuilderTitleET, formBuilderHintTIL, formBuilderHintET, formBuilderCodeTIL, formBuilderCodeET, formBuilderTextTypeRG, formBuilderTextTypeSingleRB, formBuilderTextTypeMultiRB, formBuilderChoiceTypeRG, formBuilderChoiceTypeSingleRB, formBuilderChoiceTypeMultiRB, formBuilderOptionsContainerCL, formBuilderOptionsET, formBuilderColorLL, formBuilderColorCP, formBuilderTableContainerLL, formBuilderTableTitle, formBuilderEditTableIV, formBuilderComputationalContainerLL, formBuilderComputationalTitle, formBuilderEditComputationalIV, formBuilderCountryDivisionsListLL, formCDCountryCB, formCDProvinceCB, formCDTownshipCB, formCDCityCB, formCDDistrictCB, formCDVillageCB, formBuilderCascadeComboBoxLL, formBuilderCascadeUrlET, formBuilderCascadeHeaderKeyET, formBuilderCascadeFetchUrlBT, formBuilderCascadeLevelTitle, formBuilderCascadeLevelAddIV, formBuilderCascadeLevelDLV, formBuilderFlagsRequiredCB, formBuilderFlagsInSummaryContainerCL, formBuilderFlagsInSummaryTitle, formBuilderFlagsInSummaryCB, formBuilderFlagsForAdminContainerCL, formBuilderFlagsForAdminTitle, formBuilderFlagsForAdminCB, formBuilderFlagsHideCharContainerCL, formBuilderFlagsHideCharTitle, formBuilderFlagsHideCharCB, formBuilderFlagsReadOnlyForNonAdminsContainerCL, formBuilderFlagsReadOnlyForNonAdminsTitle, formBuilderFlagsReadOnlyForNonAdminsCB, formBuilderFlagsReadOnlyContainerCL, formBuilderFlagsReadOnlyTitle, formBuilderFlagsReadOnlyCB, formBuilderFlagsIsJustShowForNonAdminCB, formBuilderFlagsIsCurrentCB, formBuilderFlagsIsPriceCB, formBuilderFlagsManualBarcodeCB, formBuilderMaxUserCountContainerCL, formBuilderMaxUserCountTV, formBuilderMaxUserCountCB, formBuilderMaxUserCountET, formBuilderFlagsCanChooseFromGalleryContainerCL, formBuilderFlagsCanChooseFromGalleryTitle, formBuilderFlagsCanChooseFromGalleryCB, formBuilderMaxFileCountContainerCL, formBuilderMaxFileCountTV, formBuilderMaxFileCountCB, formBuilderMaxFileCountET, formBuilderVideoDurationLimitContainerCL, formBuilderVideoDurationLimitTV, formBuilderVideoDurationLimitCB, formBuilderVideoDurationLimitET, formBuilderFileSizeLimitContainerCL, formBuilderFileSizeLimitTV, formBuilderFileSizeLimitCB, formBuilderFileSizeLimitET, formBuilderFileTypesContainerCL, formBuilderFileTypesCB, formBuilderFileTypesET, formBuilderFileTypesSelectedTV, formBuilderValidationLL, formBuilderValidationMobileContainerCL, formBuilderValidationMobileTV, formBuilderValidationMobileCB, formBuilderValidationMinContainerCL, formBuilderValidationMinTV, formBuilderValidationMinCB, formBuilderValidationMinET, formBuilderValidationMaxContainerCL, formBuilderValidationMaxTV, formBuilderValidationMaxCB, formBuilderValidationMaxET, formBuilderValidationRegexContainerCL, formBuilderValidationRegexTV, formBuilderValidationRegexCB, formBuilderValidationRegexET, formBuilderMaskContainerCL, formBuilderMaskTV, formBuilderMaskCB, formBuilderMaskET, formBuilderMaskHelpTV, formBuilderValuesLL, formBuilderValidationByClickContainerCL, formBuilderValidationByClickTV, formBuilderValidationByClickET, formBuilderValidationByClickHeadersContainerCL, formBuilderValidationByClickHeadersTV, formBuilderValidationByClickHeaderAddIV, formBuilderValidationByClickHeaderRV, formBuilderAutoCompleteContainerCL, formBuilderAutoCompleteTV, formBuilderAutoCompleteET, formBuilderAutoCompleteHeadersContainerCL, formBuilderAutoCompleteHeaderRV, formBuilderAutoCompleteHeaderAddIV, formBuilderDefaultValueContainerCL, formBuilderDefaultValueTV, formBuilderDefaultValueElementRV, formBuilderDisplayConditionContainerLL, formBuilderDisplayConditionsTitle, formBuilderEditDisplayConditionsIV, formBuilderDeleteDisplayConditionsIV, formBuilderDisplayConditionsTV, formBuilderMoreOptionsTV);
    }
    // getResourceName turns the saved id into a package:type/name string. For example, a missing
    // formBuilderMaskET gives "Missing required view with ID: <package>:id/formBuilderMaskET".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers need no try block. A layout whose
    // ids and types all match this binding never reaches this line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
