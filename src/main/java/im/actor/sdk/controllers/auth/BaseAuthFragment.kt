package im.actor.sdk.controllers.auth

import im.actor.sdk.controllers.BaseFragment

/**
 * A screen of the sign-in flow hosted by AuthActivity.
 */
open class BaseAuthFragment : BaseFragment() {

    /**
     * Opens the sign-in screens in place of the flow shown now.
     */
    fun startSignIn() {
        AuthActivity.startSignIn(requireActivity())
    }

    /**
     * Shows fragment in place of this one; with back, back returns here.
     */
    fun showFragment(fragment: BaseAuthFragment, back: Boolean) {
        val transaction = parentFragmentManager.beginTransaction()
            .replace(im.actor.sdk.R.id.root, fragment)
        if (back) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }
}
