/*
 * Shows one showcase screen: it reads an optional parent item id from the host activity's intent
 * and asks the module to load that showcase. When loading completes, it reads the model off the
 * main thread and then, on the main thread, sets the title and fills the list. If loading is
 * cancelled or fails, the host activity is closed.
 */
package im.actor.core.modules.showcase.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.util.ShowcaseDefaultLoadCallback
import im.actor.core.modules.showcase.view.adapter.view.ViewRowAdapter
import im.actor.sdk.databinding.ShowcaseViewFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowcaseViewFragment : BaseShowcaseFragment<ShowcaseViewFragmentBinding>(true) {

    /**
     * Stays null until loading completes, and stays null if the lookup returns nothing, in which
     * case no list is set up.
     */
    private var showcaseModel: ShowcaseModel? = null

    init {
        setTitle(im.actor.sdk.R.string.app_name)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShowcaseViewFragmentBinding {
        return ShowcaseViewFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 获取父项目ID，如果有的话
        val parentItemId = if (requireActivity().intent.hasExtra("PARAM_1")) {
            // The 0L default is never used, because the extra's presence was checked first; a
            // missing extra gives null and selects the root showcase.
            requireActivity().intent.getLongExtra("PARAM_1", 0L)
        } else {
            null
        }

        // The lambda passed to the default callback finishes the activity, so the screen closes
        // from that path too.
        module.loadShowcase(parentItemId, object : ShowcaseDefaultLoadCallback(requireContext(), null, true,
            { requireActivity().finish() }) {

            override fun onComplete() {
                super.onComplete()
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        // The lookup runs on the IO dispatcher: a parent id selects that item's
                        // child showcase, otherwise the root showcase for the peer is used.
                        showcaseModel = if (parentItemId != null) {
                            viewModel.getShowcaseByParent(requirePeer(), parentItemId)
                        } else {
                            viewModel.getRootShowcase(requirePeer())
                        }
                        // Views may only be touched on the main thread, so binding is moved back
                        // there inside the fragment's lifecycle scope.
                        lifecycleScope.launch(Dispatchers.Main) {
                            showcaseModel?.let {
                                setTitle(it.title)
                                binding.showcaseViewRV.layoutManager = LinearLayoutManager(requireContext())
                                binding.showcaseViewRV.setHasFixedSize(true)
                                binding.showcaseViewRV.setItemViewCacheSize(20)
                                binding.showcaseViewRV.adapter = ViewRowAdapter(this@ShowcaseViewFragment, it)
                            }
                        }
                    }
                }
            }

            override fun onCancelled() {
                super.onCancelled()
                // Finishing is posted to the main thread in case the callback is invoked from a
                // background thread.
                lifecycleScope.launch(Dispatchers.Main) {
                    requireActivity().finish()
                }
            }

            override fun onFailed() {
                super.onFailed()
                lifecycleScope.launch(Dispatchers.Main) {
                    requireActivity().finish()
                }
            }

        })
    }
}
