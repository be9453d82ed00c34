/*
 * Shows the list of tags for the current peer and lets the user start adding a new one. A
 * fragment-scoped view model supplies the tags as live data, and each time the list changes the
 * recycler view gets a brand-new adapter. The options menu offers a single add action, which opens
 * the tag form.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.adapter.ProjectTagAdapter
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.EntitySettingsRecyclerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class TagsFragment : EntityFragment<ProjectModule, EntitySettingsRecyclerFragmentBinding>(
    ActorSDKMessenger.messenger().getProjectModule(), true
) {
    init {
        setTitle(R.string.project_settings_tags)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): EntitySettingsRecyclerFragmentBinding {
        return EntitySettingsRecyclerFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    private fun init(){
        // Scoping the view model to this fragment means it lasts across view recreation but not
        // beyond the fragment itself.
        val projectViewModel = ViewModelProvider(this)[ProjectViewModel::class.java]

        changeElevationDuringScroll(binding.collection)

        // The observer is tied to the view lifecycle, so it stops once the view is destroyed; each
        // emission replaces the adapter instead of updating the old one.
        projectViewModel.getTagsLive(peer).observe(viewLifecycleOwner){
            binding.collection.adapter = ProjectTagAdapter(requireActivity(), it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.add) {
            add()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun add() {
       // The form is opened with a null tag argument; that form only enters edit mode when its
       // intent carries a non-zero id.
       startActivity(ProjectIntents.openSettingsAddTag(requireActivity(), null))
    }
}
