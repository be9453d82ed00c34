/*
 * Builds an expandable list that explains why the app asks for each requested permission. The
 * constructor turns the requested permission names into rows, and each row holds a title, a hint
 * and an expanded flag. Related permissions such as read/write pairs share one row. Rows come in a
 * fixed order (contacts, storage, phone state, camera, audio, location, calendar), whatever the
 * order of the input array. Tapping a row's title or arrow flips its flag in the list and asks the
 * RecyclerView to rebind that row, which shows or hides the hint text.
 */
package im.actor.sdk.controllers.permission.view.adapter

import android.Manifest
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.R
import im.actor.sdk.databinding.PermissionDisclosureItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class PermissionDisclosureAdapter(
        context: Context,
        permissions: Array<String>,
        openedItems: Array<String>?
) : RecyclerView.Adapter<PermissionDisclosureAdapter.ViewHolder>() {

    /**
     * Each entry holds the title in first, the hint text in second, and whether the row is
     * expanded in third; the view holders change this list directly when a row is toggled.
     */
    private val items = ArrayList<Triple<String, String, Boolean>>()

    init {
        // The app name is formatted into every hint, and the contacts hint uses it twice.
        val appName = context.getString(R.string.app_name)

        // Asking for either contacts permission adds a single row. It starts expanded only if
        // openedItems names a permission from the same group; a null openedItems gives false
        // through the == true check. For example, permissions [CAMERA, READ_CONTACTS] give the
        // rows contacts then camera.
        if (permissions.intersect(listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)).isNotEmpty()) {
            items.add(
                    Triple(
                            context.getString(R.string.permission_disclosure_contacts),
                            context.getString(R.string.permission_disclosure_contacts_hint, appName, appName),
                            openedItems?.intersect(listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS))?.isNotEmpty() == true
                    )
            )
        }
        if (permissions.intersect(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)).isNotEmpty()) {
            items.add(
                    Triple(
                            context.getString(R.string.permission_disclosure_storage),
                            context.getString(R.string.permission_disclosure_storage_hint, appName),
                            openedItems?.intersect(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))?.isNotEmpty() == true)
            )
        }
        // Permissions that stand alone are matched on their own name, not as a group.
        if (permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
            items.add(
                    Triple(
                            context.getString(R.string.permission_disclosure_phone_state),
                            context.getString(R.string.permission_disclosure_phone_state_hint, appName),
                            openedItems?.contains(Manifest.permission.READ_PHONE_STATE) == true)
            )
        }
        if (permissions.contains(Manifest.permission.CAMERA)) {
            items.add(
                    Triple(
                            context.getString(R.string.permission_disclosure_camera),
                            context.getString(R.string.permission_disclosure_camera_hint, appName),
                            openedItems?.contains(Manifest.permission.CAMERA) == true)
            )
        }
        if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
            items.add(
                    Triple(
                            context.getString(R.string.permission_disclosure_record_audio),
                            context.getString(R.string.permission_disclosure_record_audio_hint, appName),
                            openedItems?.contains(Manifest.permission.RECORD_AUDIO) == true)
            )
        }
        if (permissions.intersect(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)).isNotEmpty()) {
            items.add(
                    Triple(
                            context.getString(R.string.permission_disclosure_location),
                            context.getString(R.string.permission_disclosure_location_hint, appName),
                            openedItems?.intersect(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))?.isNotEmpty() == true)
            )
        }
        // Calendar permissions are matched by literal names and grouped the same way as the pairs
        // above.
        if (permissions.intersect(listOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")).isNotEmpty()) {
            items.add(
                    Triple(
                            context.getString(R.string.permission_disclosure_calendar),
                            context.getString(R.string.permission_disclosure_calendar_hint, appName),
                            openedItems?.intersect(listOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"))?.isNotEmpty() == true)
            )
        }
    }

    /**
     * Positions come from the RecyclerView, so they stay within getItemCount.
     */
    private fun getItem(position: Int) = items[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(
                    PermissionDisclosureItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    )
            )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(
            private val binding: PermissionDisclosureItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The bold typeface is set once per holder, not on every bind.
            binding.permissionDisclosureItemTitleTV.typeface = Fonts.bold()
        }

        /**
         * Writes a copy of the triple, with its expanded flag flipped, into the adapter list at
         * this holder's current position, then notifies that position so onBindViewHolder runs
         * again with the new value. The flag is flipped from the triple captured at bind time.
         */
        private fun ViewHolder.toggle(adapter: PermissionDisclosureAdapter, permission: Triple<String, String, Boolean>) {
            adapter.items[this.bindingAdapterPosition] = permission.copy(third = !permission.third)
            adapter.notifyItemChanged(this.bindingAdapterPosition)
        }

        fun bind(permission: Triple<String, String, Boolean>) { with(binding) {
            permissionDisclosureItemTitleTV.apply {
                text = permission.first
                // The title and the arrow both toggle the row.
                setOnClickListener { this@ViewHolder.toggle(this@PermissionDisclosureAdapter, permission) }
            }

            permissionDisclosureItemExpandIV.apply {
                // An empty hint hides the arrow, but the title click listener above is still
                // attached.
                if (permission.second.isEmpty()) {
                    gone()
                } else {
                    visible()

                    // The arrow is turned 180 degrees while the row is expanded.
                    rotation = if (permission.third) 180f else 0f
                    setOnClickListener { this@ViewHolder.toggle(this@PermissionDisclosureAdapter, permission) }
                }
            }
            permissionDisclosureItemDescriptionTV.apply {
                // The hint text is set only when the row is expanded; a collapsed row keeps
                // whatever text it had before but is gone.
                if (permission.third) {
                    visible()
                    text = permission.second
                } else
                    gone()
            }
        }}
    }

}
