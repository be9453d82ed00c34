/*
 * Hosts an OrganFragment in this fragment's content container and closes the activity when the
 * group is reported deleted. The child is added only on first creation. Each resume binds to
 * groupVM.isDeleted.
 */
package im.actor.core.modules.organ.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.organ.OrganModule
import im.actor.runtime.mvvm.Value
import im.actor.sdk.R
import im.actor.sdk.databinding.OrganHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class HomeFragment : EntityFragment<OrganModule, OrganHomeFragmentBinding>(ActorSDKMessenger.messenger().organModule, false) {
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // A non-null saveInstance means the fragment manager restores the child itself, so adding
        // here again would stack a second OrganFragment.
        if (saveInstance == null) {
            childFragmentManager.beginTransaction().apply {
                add(R.id.content, OrganFragment())
                commit()
            }
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): OrganHomeFragmentBinding {
        return OrganHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Only an explicit true finishes; null and false are ignored.
        bind(groupVM.isDeleted) { isDeleted: Boolean?, value: Value<Boolean?>? ->
            if (isDeleted == true) {
                finishActivity()
            }
        }
    }

    /**
     * Every menu item is consumed by returning true and only shows the coming-soon toast.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        toast(R.string.coming_soon)

        return true
    }
}
