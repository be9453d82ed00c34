/*
 * Lets the user copy a form group's schema, pages and settings into another form group.
 * onViewCreated finds the source group and lists the candidate targets; a tap opens confirm, and
 * OK runs clone, which writes the three parts in sequence and then closes the activity. The target
 * list is built once, when the view is made, and is not refreshed afterwards.
 */
package im.actor.core.modules.form.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Group
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.sdk.R
import im.actor.sdk.databinding.FormSettingsCloneFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Screen

/**
 * Copies the form of the group PARAM_1 (its schema, pages and settings) into another form group
 * that the user administers, picked from a list.
 */
class CloneFragment : EntityFragment<FormModule, FormSettingsCloneFragmentBinding>(messenger().formModule, true) {

    init {
        setTitle(R.string.form_settings_clone)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FormSettingsCloneFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // PARAM_1 is the source group id; without it, the fragment's own peer is the source.
        val source = Peer.group(requireActivity().intent.getIntExtra("PARAM_1", peer.peerId))
        // The targets are all known groups, other than the source, that are form groups in which
        // the user is a member and can edit admins.
        val targets = ActorSDKMessenger.groups().ids.map { ActorSDKMessenger.groups().getValue(it) }
            .filter { it.groupId != source.peerId && it.groupType == GroupType.FORM && it.isMember && it.isCanEditAdmins }
        // With no targets only the title text changes, and the list stays empty.
        if (targets.isEmpty()) {
            binding.formCloneTitleTV.setText(R.string.form_clone_no_group)
        }
        binding.formCloneGroupsRV.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = targets.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(AppCompatTextView(parent.context).apply {
                    id = R.id.title
                    setPadding(Screen.dp(16f), Screen.dp(16f), Screen.dp(16f), Screen.dp(16f))
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as AppCompatTextView).text = targets[position].title
                // The click handler captures the position given at bind time, so the click clones
                // into the group shown in that row.
                holder.itemView.setOnClickListener { confirm(source, targets[position]) }
            }
        }
    }

    private fun confirm(source: Peer, target: Group) {
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.form_clone_confirm, target.title))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> clone(source, Peer.group(target.groupId)) }
            .show()
    }

    /**
     * Each step starts after the previous one: the schema is written first, then the pages, then
     * the settings. A source without a schema or pages gives the target an empty JSON array, and
     * the activity closes only after all three steps.
     */
    private fun clone(source: Peer, target: Peer) {
        execute(module.setSchema(target, module.getSchema(source) ?: "[]")
            .flatMap { module.setPages(target, module.getPages(source) ?: "[]") }
            .flatMap { module.setSettings(target, module.getSettings(source)) }
            .then { finishActivity() })
    }
}
