/*
 * Runs a cascading picker for administrative divisions (country, province, township, city or
 * district, village), where the activity's intent says which levels to show and may carry an
 * earlier selection to restore. onCreate parses the level flags, and onViewCreated starts with
 * every row disabled, restores any earlier picks through load(), then wires each row so that a
 * pick queries DivisionsStorage for the next level using the parent's id. Each pick clears and
 * disables the rows below it, so the selected* fields always form a consistent chain from the top
 * down. save() checks that every requested level has a value and returns their ids, in level
 * order, to the calling activity.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.JsonArray
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.entity.DivisionDisplayModel
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.runtime.android.storage.divisionsStorage.DivisionModel
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.FormCountryDivisionPickerBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.view.searchablespinner.SpinnerDialog

class CountryDivisionsFragment : EntityFragment<FormModule, FormCountryDivisionPickerBinding>(ActorSDKMessenger.messenger().formModule, true) {

    /**
     * Zero means no country is chosen. save() rejects zero when the country level is requested,
     * and load() enables the province row only when this is non-zero or the country level is off.
     */
    private var selectedCountry = 0
    private val db = DivisionsStorage.database
    var selectedProvince: DivisionModel? = null
    var selectedTownShip: DivisionModel? = null
    var selectedCityOrDistrict: DivisionModel? = null
    var selectedVillage: DivisionModel? = null
    /**
     * True only when villages are requested together with districts and without cities, so the
     * village row can show before any district is picked. Otherwise it appears only after a
     * district (type 4) is chosen.
     */
    var villageDefaultVisibility = false
    /**
     * Holds the placeholder and dialog title for the shared city/district row. It stays empty when
     * neither cities nor districts are requested, and that row is then hidden.
     */
    var selectCityOrDistrictDefaultTitle: String = ""
    lateinit var divisions: DivisionDisplayModel

    /**
     * The PARAM_1 extra is required here, because the !! throws if the activity was started
     * without it. Every later step reads the level flags parsed from it.
     */
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        val jsonData = requireActivity().intent.getStringExtra("PARAM_1")
        divisions = JsonProcessor.getDivisionsFromDisplay(jsonData!!)

        setTitle(R.string.picker_map_activity_title)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FormCountryDivisionPickerBinding {
        return FormCountryDivisionPickerBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every row starts disabled. Rows become enabled only when the level above has a value,
        // either through a pick in a dialog or through load().
        setEnableStatus(getBinding().formElementCountryValueTV, false)
        setEnableStatus(getBinding().formElementProvinceValueTV, false)
        setEnableStatus(getBinding().formElementTownshipValueTV, false)
        setEnableStatus(getBinding().formElementCityOrDistrictValueTV, false)
        setEnableStatus(getBinding().formElementVillageValueTV, false)

        // For example, city=true and district=false gives the "pick city" title, and that row then
        // queries only type 5 children of the chosen township.
        selectCityOrDistrictDefaultTitle = if (divisions.city && divisions.district) {
            getString(R.string.form_pick_city_or_district)
        } else if (divisions.city) {
            getString(R.string.form_pick_city)
        } else if (divisions.district) {
            getString(R.string.form_pick_district)
        } else {
            ""
        }
        getBinding().formElementCityOrDistrictValueTV.text = selectCityOrDistrictDefaultTitle

        // For example, village=true, district=true and city=false gives true. Adding city=true
        // gives false, because a pick could then be a city, and cities have no village list.
        villageDefaultVisibility = divisions.village && divisions.district && !divisions.city

        getBinding().formElementCountryValueTV.visibility = if (divisions.country) View.VISIBLE else View.GONE
        getBinding().formElementCountryValueDivider.visibility = if (divisions.country) View.VISIBLE else View.GONE
        getBinding().formElementProvinceValueTV.visibility = if (divisions.province) View.VISIBLE else View.GONE
        getBinding().formElementProvinceValueDivider.visibility = if (divisions.province) View.VISIBLE else View.GONE
        getBinding().formElementTownshipValueTV.visibility = if (divisions.township) View.VISIBLE else View.GONE
        getBinding().formElementTownshipValueDivider.visibility = if (divisions.township) View.VISIBLE else View.GONE
        getBinding().formElementCityOrDistrictValueTV.visibility = if (divisions.city || divisions.district) View.VISIBLE else View.GONE
        getBinding().formElementCityOrDistrictValueDivider.visibility = if (divisions.city || divisions.district) View.VISIBLE else View.GONE
        getBinding().formElementVillageValueTV.visibility = if (villageDefaultVisibility) View.VISIBLE else View.GONE
        getBinding().formElementVillageValueDivider.visibility = if (!villageDefaultVisibility) View.GONE else View.VISIBLE

        // load() runs before the click listeners are set, but it only updates the rows when its
        // promise resolves, so restored values may appear after the listeners are already in
        // place.
        load()

        // When the country level is requested, the row is enabled but hidden, and selectedCountry
        // is fixed to 103, so the user never picks a country.
        if (divisions.country) {
            setEnableStatus(getBinding().formElementCountryValueTV, true)
            getBinding().formElementCountryValueTV.text = "ایران"
            getBinding().formElementCountryValueTV.gone()
            getBinding().formElementCountryValueDivider.gone()
            selectedCountry = 103
        }

        if (divisions.province) {
            setEnableStatus(getBinding().formElementProvinceValueTV, true)
            getBinding().formElementProvinceValueTV.setOnClickListener {
                // Asks for type 2 (province) divisions under selectedCountry. If the country level
                // is off, that value stays 0 unless load() set it.
                db.getDivisions(selectedCountry, 2).then {
                    SpinnerDialog(
                            activity = requireActivity(),
                            items = it,
                            title = getString(R.string.form_pick_province),
                            cancelable = true,
                            styleResId = null,
                            onItemSelectedListener = {
                                if (selectedProvince != null && selectedProvince!!.id == it.id) return@SpinnerDialog
                                getBinding().formElementTownshipValueTV.text = getString(R.string.form_pick_township)
                                setEnableStatus(getBinding().formElementTownshipValueTV, true)
                                selectedTownShip = null
                                getBinding().formElementCityOrDistrictValueTV.text = selectCityOrDistrictDefaultTitle
                                setEnableStatus(getBinding().formElementCityOrDistrictValueTV, false)
                                selectedCityOrDistrict = null
                                getBinding().formElementVillageValueTV.text = getString(R.string.form_pick_village)
                                setEnableStatus(getBinding().formElementVillageValueTV, false)
                                selectedVillage = null
                                setVillageVisibility(villageDefaultVisibility)
                                getBinding().formElementProvinceValueTV.text = it.title
                                selectedProvince = it
                            },
                            selectedItem = null
                    ).showSpinnerDialog()
                }
            }
        }

        if (divisions.township) {
            // The township row is enabled by a province pick or by load(). The query uses the id
            // of the chosen province as the parent.
            getBinding().formElementTownshipValueTV.setOnClickListener {
                db.getDivisions(selectedProvince!!.id, 3).then {
                    SpinnerDialog(
                            activity = requireActivity(),
                            items = it,
                            title = getString(R.string.form_pick_township),
                            cancelable = true,
                            styleResId = null,
                            onItemSelectedListener = {
                                if (selectedTownShip != null && selectedTownShip!!.id == it.id) return@SpinnerDialog
                                getBinding().formElementCityOrDistrictValueTV.text = selectCityOrDistrictDefaultTitle
                                setEnableStatus(getBinding().formElementCityOrDistrictValueTV, true)
                                selectedCityOrDistrict = null
                                getBinding().formElementVillageValueTV.text = getString(R.string.form_pick_village)
                                setEnableStatus(getBinding().formElementVillageValueTV, false)
                                selectedVillage = null
                                setVillageVisibility(villageDefaultVisibility)
                                getBinding().formElementTownshipValueTV.text = it.title
                                selectedTownShip = it
                            }
                    ).showSpinnerDialog()
                }
            }
        }

        if (divisions.city || divisions.district) {
            getBinding().formElementCityOrDistrictValueTV.setOnClickListener {
                // When both cities and districts are requested, all children of the township are
                // fetched, whatever their type. Otherwise only type 5 (city) or only type 4
                // (district) children are fetched.
                val promise = if (divisions.city && divisions.district) {
                    db.getDivisionsByParent(selectedTownShip!!.id)
                } else if (divisions.city) {
                    db.getDivisions(selectedTownShip!!.id, 5)
                } else {
                    db.getDivisions(selectedTownShip!!.id, 4)
                }
                promise.then { data ->
                    SpinnerDialog(
                            activity = requireActivity(),
                            items = data,
                            title = selectCityOrDistrictDefaultTitle,
                            cancelable = true,
                            styleResId = null,
                            onItemSelectedListener = {
                                if (selectedCityOrDistrict != null && selectedCityOrDistrict!!.id == it.id) return@SpinnerDialog
                                getBinding().formElementCityOrDistrictValueTV.text = it.title
                                selectedCityOrDistrict = it
                                getBinding().formElementVillageValueTV.text = getString(R.string.form_pick_village)
                                setEnableStatus(getBinding().formElementVillageValueTV, true)
                                selectedVillage = null
                                setVillageVisibility(divisions.village && selectedCityOrDistrict!!.type == 4)
                            },
                            selectedItem = null
                    ).showSpinnerDialog()
                }
            }
        }
        if (divisions.village) {
            getBinding().formElementVillageValueTV.setOnClickListener {
                // Villages are only listed under districts
                if (selectedCityOrDistrict!!.type == 4) {
                    // Fetches the type 6 (village) children of the chosen district.
                    db.getDivisions(selectedCityOrDistrict!!.id, 6).then {
                        SpinnerDialog(
                                activity = requireActivity(),
                                items = it,
                                title = getString(R.string.form_pick_village),
                                cancelable = true,
                                styleResId = null,
                                onItemSelectedListener = {
                                    if (selectedVillage != null && selectedVillage!!.id == it.id) return@SpinnerDialog
                                    getBinding().formElementVillageValueTV.text = it.title
                                    selectedVillage = it
                                },
                                selectedItem = null
                        ).showSpinnerDialog()
                    }
                }
            }
        }
    }

    /**
     * Sets the village row and its divider together, so the divider never shows without the row.
     */
    fun setVillageVisibility(visibility: Boolean) {
        getBinding().formElementVillageValueTV.visibility = if (visibility) View.VISIBLE else View.GONE
        getBinding().formElementVillageValueDivider.visibility = if (!visibility) View.GONE else View.VISIBLE
    }

    /**
     * Restores an earlier selection from the optional PARAM_2 extra. A null or blank value leaves
     * every row at its disabled default.
     */
    private fun load() {
        val jsonData = requireActivity().intent.getStringExtra("PARAM_2")
        if (jsonData.isNullOrBlank()) return
        DivisionsStorage.database.getDivisions(jsonData).then {
            // Each returned division goes into the slot for its type, but only when that level is
            // requested. Types 4 and 5 share one slot, so if both appear, the later one in the
            // list wins.
            it.forEach { division ->
                // Division types: 1 country, 2 province, 3 township, 4 district, 5 city, 6 village
                when (division.type) {
                    1 -> {
                        if (divisions.country) {
                            getBinding().formElementCountryValueTV.text = division.title
                            selectedCountry = division.id
                        }
                    }
                    2 -> {
                        if (divisions.province) {
                            getBinding().formElementProvinceValueTV.text = division.title
                            selectedProvince = division
                        }
                    }
                    3 -> {
                        if (divisions.township) {
                            getBinding().formElementTownshipValueTV.text = division.title
                            selectedTownShip = division
                        }
                    }
                    4, 5 -> {
                        if (divisions.city || divisions.district) {
                            getBinding().formElementCityOrDistrictValueTV.text = division.title
                            selectedCityOrDistrict = division
                        }
                    }
                    6 -> {
                        if (divisions.village) {
                            getBinding().formElementVillageValueTV.text = division.title
                            selectedVillage = division
                        }
                    }
                }
            }
            // After restoring, each row is enabled only if its parent level has a value. The
            // province row is also enabled when no country level is requested.
            setEnableStatus(getBinding().formElementProvinceValueTV, !divisions.country || selectedCountry != 0)
            setEnableStatus(getBinding().formElementTownshipValueTV, selectedProvince != null)
            setEnableStatus(getBinding().formElementCityOrDistrictValueTV, selectedTownShip != null)
            setEnableStatus(getBinding().formElementVillageValueTV, selectedCityOrDistrict != null)
            // The village row is shown if it is visible by default, or if the restored
            // city/district is a district and villages are requested.
            setVillageVisibility(villageDefaultVisibility || (divisions.village && selectedCityOrDistrict?.type == 4))
        }
    }

    /**
     * A disabled view does not fire its click listener, so this both blocks opening a dialog and
     * greys the text with the secondary color.
     */
    fun setEnableStatus(text: AppCompatTextView, status: Boolean) {
        text.isEnabled = status
        text.setTextColor(if (status) ActorStyle.getTextPrimaryColor(text.context) else ActorStyle.getTextSecondaryColor(text.context))
    }

    /**
     * Reuses the shared entity form menu, with delete and edit hidden. The next item, handled in
     * onOptionsItemSelected, is what saves.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.delete).isVisible = false
        menu.findItem(R.id.edit).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Checks the levels in hierarchy order, and the first requested level without a value shows
     * the invalid-form toast and stops without a result. Ids are appended in level order. For
     * example, with country, province, township and district requested, the result is
     * [selectedCountry, province id, township id, district id].
     */
    private fun save() {
        val jsonArray = JsonArray()
        if (divisions.country) {
            if (selectedCountry == 0) {
                toast(R.string.form_invalid)
                return
            }
            jsonArray.add(selectedCountry)
        }
        if (divisions.province) {
            if (selectedProvince == null) {
                toast(R.string.form_invalid)
                return
            }
            jsonArray.add(selectedProvince!!.id)
        }
        if (divisions.township) {
            if (selectedTownShip == null) {
                toast(R.string.form_invalid)
                return
            }
            jsonArray.add(selectedTownShip!!.id)
        }
        if (divisions.city || divisions.district) {
            if (selectedCityOrDistrict == null) {
                toast(R.string.form_invalid)
                return
            }
            jsonArray.add(selectedCityOrDistrict!!.id)
        }
        // A village is required, and added, only when the chosen city/district is a district (type
        // 4). When a city is chosen, no village id is appended.
        if (divisions.village) {
            if (selectedCityOrDistrict!!.type == 4) {
                if (selectedVillage == null) {
                    toast(R.string.form_invalid)
                    return
                }
                jsonArray.add(selectedVillage!!.id)
            }
        }
        // The id array goes back as a JSON string in the "selected" extra with RESULT_OK, and the
        // activity is then closed.
        val data = Intent()
        data.putExtra("selected", jsonArray.toString())
        requireActivity().setResult(Activity.RESULT_OK, data)
        finishActivity()
    }
}
