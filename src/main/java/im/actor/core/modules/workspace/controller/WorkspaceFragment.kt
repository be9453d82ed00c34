/*
 * Shows a WorkspaceCalendarFragment in the R.id.calendar container and passes activation on to it.
 * Each onViewCreated builds a new child and replaces the previous one. commitNow attaches the
 * child before the method returns. active() does nothing until a child exists.
 */
package im.actor.core.modules.workspace.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.WorkspaceFragmentBinding

class WorkspaceFragment : BaseViewBindingFragment<WorkspaceFragmentBinding>() {
    private var workspaceCalendarFragment: WorkspaceCalendarFragment? = null
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WorkspaceFragmentBinding {
        return WorkspaceFragmentBinding.inflate(
            inflater, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        workspaceCalendarFragment = WorkspaceCalendarFragment()
        childFragmentManager.beginTransaction()
            .replace(R.id.calendar, workspaceCalendarFragment!!)
            .commitNow()
    }

    fun active() {
        workspaceCalendarFragment?.active()
    }
}
