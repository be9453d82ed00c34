/*
 * Shows one showcase screen, chosen by the intent's integer FRAGMENT_ID extra, in this activity's
 * content frame. It then forwards activity results to whichever fragment sits in that frame. The
 * pick is made in onCreate, so the intent must carry the id when the activity starts.
 */
package im.actor.core.modules.showcase.controller

import android.content.Intent
import android.os.Bundle
import im.actor.core.modules.showcase.controller.settings.BannerItemEditFragment
import im.actor.core.modules.showcase.controller.settings.PickUsernameFragment
import im.actor.core.modules.showcase.controller.settings.ShowcaseEditFragment
import im.actor.core.modules.showcase.controller.settings.ShowcaseListEditFragment
import im.actor.core.modules.showcase.controller.settings.SliderPageEditFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Opens the showcase screen that the intent's FRAGMENT_ID names (see ShowcaseIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra reads as 0, and 0 or any unlisted id matches no branch, so the activity
        // opens with no fragment.
        when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            101 -> showFragment(ListDetailFragment(), false)
            108 -> showFragment(ShowcaseViewFragment(), false)
            109 -> showFragment(RowItemDetailTextFragment(), false)
            // the showcase editor's screens
            103 -> showFragment(PickUsernameFragment(), false)
            104 -> showFragment(BannerItemEditFragment(), false)
            105 -> showFragment(SliderPageEditFragment(), false)
            106 -> showFragment(ShowcaseEditFragment(), false)
            107 -> showFragment(ShowcaseListEditFragment(), false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the fragment in content_frame. Nothing is passed when the frame
        // holds no fragment.
        supportFragmentManager.findFragmentById(im.actor.sdk.R.id.content_frame)
            ?.onActivityResult(requestCode, resultCode, data)
    }
}
