/*
 * Binds a picker layout with five text views, each paired with a divider view, for country,
 * province, township, city or district and village, all under a LinearLayout root. Both inflate
 * overloads finish in bind, which fetches the ten child views in that order and constructs the
 * binding only when every one is present. Any absent view stops the lookup at once and raises a
 * NullPointerException naming that view's resource, so a binding never holds a null field. The
 * fields are final and public, so callers reach each level's views directly.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binding for form_country_division_picker: a row and its divider for each division level.
 */
public final class FormCountryDivisionPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView formElementCountryValueTV;

  /**
   * Each divider is typed as plain View, so any view class works under its id; all five divider
   * fields follow this pattern.
   */
  @NonNull
  public final View formElementCountryValueDivider;

  @NonNull
  public final AppCompatTextView formElementProvinceValueTV;

  @NonNull
  public final View formElementProvinceValueDivider;

  @NonNull
  public final AppCompatTextView formElementTownshipValueTV;

  @NonNull
  public final View formElementTownshipValueDivider;

  @NonNull
  public final AppCompatTextView formElementCityOrDistrictValueTV;

  @NonNull
  public final View formElementCityOrDistrictValueDivider;

  @NonNull
  public final AppCompatTextView formElementVillageValueTV;

  @NonNull
  public final View formElementVillageValueDivider;

  /**
   * Parameters come in text-view and divider pairs, in the same order bind passes them; swapping
   * two arguments of the same type would still compile but bind the wrong views.
   */
  private FormCountryDivisionPickerBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView formElementCountryValueTV, @NonNull View formElementCountryValueDivider, @NonNull AppCompatTextView formElementProvinceValueTV, @NonNull View formElementProvinceValueDivider, @NonNull AppCompatTextView formElementTownshipValueTV, @NonNull View formElementTownshipValueDivider, @NonNull AppCompatTextView formElementCityOrDistrictValueTV, @NonNull View formElementCityOrDistrictValueDivider, @NonNull AppCompatTextView formElementVillageValueTV, @NonNull View formElementVillageValueDivider) {
    this.rootView = rootView;
    this.formElementCountryValueTV = formElementCountryValueTV;
    this.formElementCountryValueDivider = formElementCountryValueDivider;
    this.formElementProvinceValueTV = formElementProvinceValueTV;
    this.formElementProvinceValueDivider = formElementProvinceValueDivider;
    this.formElementTownshipValueTV = formElementTownshipValueTV;
    this.formElementTownshipValueDivider = formElementTownshipValueDivider;
    this.formElementCityOrDistrictValueTV = formElementCityOrDistrictValueTV;
    this.formElementCityOrDistrictValueDivider = formElementCityOrDistrictValueDivider;
    this.formElementVillageValueTV = formElementVillageValueTV;
    this.formElementVillageValueDivider = formElementVillageValueDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCountryDivisionPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCountryDivisionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the picker's own root rather than parent, which bind needs,
    // while parent still supplies layout params; addView below is called on parent directly, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.form_country_division_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCountryDivisionPickerBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in pairs, a value view and then its divider, for each of the five levels,
    // ten in all. Each assignment to id comes before its search, so on break id names the first
    // absent view. If only the province divider is missing, the country pair and the province text
    // are found, id becomes R.id.formElementProvinceValueDivider, and the message reports that
    // name while the views already found are dropped.
    missingId: {
      id = R.id.formElementCountryValueTV;
      AppCompatTextView formElementCountryValueTV = ViewBindings.findChildViewById(rootView, id);
      if (formElementCountryValueTV == null) {
        break missingId;
      }

      id = R.id.formElementCountryValueDivider;
      View formElementCountryValueDivider = ViewBindings.findChildViewById(rootView, id);
      if (formElementCountryValueDivider == null) {
        break missingId;
      }

      id = R.id.formElementProvinceValueTV;
      AppCompatTextView formElementProvinceValueTV = ViewBindings.findChildViewById(rootView, id);
      if (formElementProvinceValueTV == null) {
        break missingId;
      }

      id = R.id.formElementProvinceValueDivider;
      View formElementProvinceValueDivider = ViewBindings.findChildViewById(rootView, id);
      if (formElementProvinceValueDivider == null) {
        break missingId;
      }

      id = R.id.formElementTownshipValueTV;
      AppCompatTextView formElementTownshipValueTV = ViewBindings.findChildViewById(rootView, id);
      if (formElementTownshipValueTV == null) {
        break missingId;
      }

      id = R.id.formElementTownshipValueDivider;
      View formElementTownshipValueDivider = ViewBindings.findChildViewById(rootView, id);
      if (formElementTownshipValueDivider == null) {
        break missingId;
      }

      id = R.id.formElementCityOrDistrictValueTV;
      AppCompatTextView formElementCityOrDistrictValueTV = ViewBindings.findChildViewById(rootView, id);
      if (formElementCityOrDistrictValueTV == null) {
        break missingId;
      }

      id = R.id.formElementCityOrDistrictValueDivider;
      View formElementCityOrDistrictValueDivider = ViewBindings.findChildViewById(rootView, id);
      if (formElementCityOrDistrictValueDivider == null) {
        break missingId;
      }

      id = R.id.formElementVillageValueTV;
      AppCompatTextView formElementVillageValueTV = ViewBindings.findChildViewById(rootView, id);
      if (formElementVillageValueTV == null) {
        break missingId;
      }

      id = R.id.formElementVillageValueDivider;
      View formElementVillageValueDivider = ViewBindings.findChildViewById(rootView, id);
      if (formElementVillageValueDivider == null) {
        break missingId;
      }

      // All ten views are non-null here; the root cast assumes a LinearLayout and throws
      // ClassCastException for any other root type.
      return new FormCountryDivisionPickerBinding((LinearLayout) rootView, formElementCountryValueTV, formElementCountryValueDivider, formElementProvinceValueTV, formElementProvinceValueDivider, formElementTownshipValueTV, formElementTownshipValueDivider, formElementCityOrDistrictValueTV, formElementCityOrDistrictValueDivider, formElementVillageValueTV, formElementVillageValueDivider);
    }
    // Reached only by a break out of the labelled block above; getResourceName converts the
    // numeric id into its resource name, so the message points at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
