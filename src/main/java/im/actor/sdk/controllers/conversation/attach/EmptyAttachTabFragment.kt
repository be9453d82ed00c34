/*
 * Placeholder attach tab that inflates its layout and implements every selection hook as a no-op,
 * always reporting zero selected items, so the attach screen can treat it like any other tab.
 */
package im.actor.sdk.controllers.conversation.attach

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import im.actor.sdk.databinding.FragmentEmptyAttachTabBinding

class EmptyAttachTabFragment : SelectItemFragment<FragmentEmptyAttachTabBinding>() {
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentEmptyAttachTabBinding =
        FragmentEmptyAttachTabBinding.inflate(inflater, container, false)

    override fun getSelectedSize(): Int = 0

    override fun onHide() {
    }

    override fun onShow() {
    }

    override fun clearSelection() {
    }

    override fun processSelection() {
    }
}
