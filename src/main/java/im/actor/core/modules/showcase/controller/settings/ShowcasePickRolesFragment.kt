/*
 * Bottom-sheet dialog that lists roles with checkable selection and hands the chosen roles to a
 * callback supplied through show. The full list comes from the "roleIdsKEY" argument. The starting
 * selection comes from saved state under "selectedRoleIdsKEY" if present, otherwise from the
 * argument with the same key, and a missing list throws on !!. While the dialog is open, the
 * selection lives in the adapter's selectedRoles set and is written back under that key on save.
 * Done passes the selection to the callback and dismisses; Cancel only dismisses.
 */
package im.actor.core.modules.showcase.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import im.actor.core.modules.showcase.entity.RoleModel
import im.actor.core.modules.showcase.view.adapter.settings.edit.RolePickAdapter
import im.actor.sdk.controllers.activity.BottomSheetViewBindingDialogFragment
import im.actor.sdk.databinding.ExportPickListsFragmentBinding

class ShowcasePickRolesFragment : BottomSheetViewBindingDialogFragment<ExportPickListsFragmentBinding>() {

    private lateinit var rolesList: ArrayList<RoleModel>
    private lateinit var selectedRolesList: ArrayList<RoleModel>
    private var rolesListPickAdapter: RolePickAdapter? = null
    /**
     * Set only by show and not saved, so after the dialog is recreated this is null and Done just
     * dismisses.
     */
    private var onSelectRoles: ((List<RoleModel>) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments so ticks made before a rotation are kept.
        selectedRolesList = if(savedInstanceState != null && savedInstanceState.containsKey("selectedRoleIdsKEY")) {
            savedInstanceState.getParcelableArrayList("selectedRoleIdsKEY")!!
        } else {
            requireArguments().getParcelableArrayList("selectedRoleIdsKEY")!!
        }
        rolesList = requireArguments().getParcelableArrayList("roleIdsKEY")!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves only once the adapter exists; otherwise the key is absent and onCreate falls back
        // to the arguments.
        rolesListPickAdapter?.let {
            outState.putParcelableArrayList("selectedRoleIdsKEY", ArrayList(it.selectedRoles))
        }
    }


    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ExportPickListsFragmentBinding =
        ExportPickListsFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the adapter outlived an earlier view, its live selection is kept; otherwise the list
        // becomes a set, so duplicate entries collapse.
        val selectedRoles = rolesListPickAdapter?.selectedRoles ?: selectedRolesList.toMutableSet()
        rolesListPickAdapter = RolePickAdapter(rolesList, selectedRoles)
        binding.projectListRV.adapter = rolesListPickAdapter
        binding.projectListCancelBT.setOnClickListener {
            dismiss()
        }
        binding.projectListDoneBT.setOnClickListener {
            // toList hands the callback a snapshot, so later changes to the adapter's set do not
            // reach it.
            onSelectRoles?.invoke(rolesListPickAdapter!!.selectedRoles.toList())
            dismiss()
        }
    }

    /**
     * Use this overload rather than plain show, so the callback is set before the dialog appears.
     */
    fun show(manager: FragmentManager, tag: String?, onSelectRoles: (List<RoleModel>) -> Unit) {
        this.onSelectRoles = onSelectRoles
        super.show(manager, tag)
    }


}
