/*
 * Shows a peer's showcase home screen. When active() asks the module to load the showcase, its
 * callback marks the data as loaded and builds the list in one of three ways: from a root
 * showcase, from the older slide and category rows, or as an empty state. A storage-permission
 * gate sits over the list, and showRVIfPossible reveals the list only while WRITE_EXTERNAL_STORAGE
 * is granted. Loading can finish before or after the view exists, so isLoaded lets onViewCreated
 * build the view later. Showcase group shortcuts are added in onCreate and removed in onDestroy.
 */
package im.actor.core.modules.showcase.controller

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.entity.GroupType
import im.actor.core.modules.showcase.util.ShowcaseDefaultLoadCallback
import im.actor.core.modules.showcase.view.adapter.view.OldViewRowAdapter
import im.actor.core.modules.showcase.view.adapter.view.ViewRowAdapter
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.ShowcaseHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShowcaseFragment : BaseShowcaseFragment<ShowcaseHomeFragmentBinding>(false) {

    init {
        setUnbindOnPause(true)
        setNeedMediaHeader(false)
    }


    /**
     * Set by the host through setLoadHistoryCallback. It is notified after each load attempt,
     * whether the load completed or failed.
     */
    private var loadHistoryCallBack: LoadHistoryCallBack? = null
    /**
     * Written only inside main-dispatcher coroutines by the load callbacks, and never reset to
     * false. It lets onViewCreated build a view that was created after loading finished.
     */
    private var isLoaded = false

    /**
     * Registered while the fragment is being constructed, because the Activity Result API requires
     * registration before the fragment starts. It receives the result of the disclosure screen.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val grantedPermissions = if (result.resultCode ==
                Activity.RESULT_OK && result.data != null
            ) {
                // The condition above already checks that data is non-null, so the !! cannot throw
                // here. The extra may still be missing, which gives null.
                result.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
            } else {
                null
            }

            // A cancelled result, a missing extra or an empty array leaves the gate as it is.
            // onResume checks the permission again in any case.
            if (!grantedPermissions.isNullOrEmpty()) {
                showRVIfPossible()
            }
        }

    fun setLoadHistoryCallback(loadHistoryCallBack: LoadHistoryCallBack) {
        this.loadHistoryCallBack = loadHistoryCallBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a peer no shortcuts are added, yet onDestroy still removes the SHOWCASE group.
        if (hasPeer) {
            messenger().groupShortcuts.addShortcuts(
                module.getGroupShortcuts(requireActivity(), requirePeer()), GroupType.SHOWCASE)
        }

    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ShowcaseHomeFragmentBinding {
        return ShowcaseHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.showcasePermissionReqBT.setOnClickListener {
            // When a rationale should be shown, the disclosure screen asks for the permission.
            // Otherwise, such as on the first tap or after a permanent denial, the button opens
            // this app's system settings page.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                val permissionArray = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

                permissionLauncher.launch(
                    PermissionDisclosureActivity.launch(
                        requireContext(),
                        permissionArray, permissionArray, permissionArray
                    )
                )
            } else {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // Builds a package URI so that the settings screen opens this app's own details
                // page.
                intent.data = Uri.fromParts("package", context?.packageName, null)
                startActivity(intent)
            }
        }

        // If loading finished before the view existed, the callbacks skipped initView, so it runs
        // here. Otherwise the callbacks will call it themselves.
        if(isLoaded){
            initView()
        }
    }

    /**
     * Picks the empty-state image by brand, then decides which of the three states to show.
     */
    private fun initView(){
        if (Brand.isOfficial()) {
            context?.let {
                binding.showcaseFragmentEmptyImageIV.setImageDrawable(
                    AppCompatResources.getDrawable(it, R.drawable.official_empty_showcase)
                )
            }
        } else {
            context?.let {
                binding.showcaseFragmentEmptyImageIV.setImageDrawable(
                    AppCompatResources.getDrawable(it, R.drawable.empty_showcase)
                )
            }
        }

        if (hasPeer) {
            //observe rootShowcase
            viewModel.getRootShowcasesLive(requirePeer()).observe(viewLifecycleOwner) {
                if (it.isNotEmpty()) {
                    // root showcase exist => show new view!
                    val rootShowcase = it.first()
                    binding.showcaseRV.layoutManager = LinearLayoutManager(requireContext())
                    binding.showcaseRV.adapter = ViewRowAdapter(
                        this@ShowcaseFragment, rootShowcase
                    )
                    showRVIfPossible()
                    binding.showcaseEmptyRootLL.gone()
                    // Resource 0 clears the grey background that the empty state sets.
                    view?.setBackgroundResource(0)
                } else {
                    //root showcase does not exist => show old structure
                    lifecycleScope.launch {
                        val items = viewModel.getRowItems(requirePeer(), 1L)
                        // Only items with a non-null imageId become slides. For example, three
                        // items where one lacks an image give two slides.
                        val slides = items.filter { it1 -> it1.imageId != null }

                        val categories = viewModel.getRows(requirePeer(), 0L)
                        // View changes are made only on the main dispatcher.
                        lifecycleScope.launch(Dispatchers.Main) {
                            // The empty state appears only when both lists are empty. One slide
                            // with no categories still shows the list.
                            if (slides.isEmpty() && categories.isEmpty()) {
                                // old structure is empty too => show empty state
                                binding.showcaseEmptyRootLL.visible()
                                view?.setBackgroundColor(
                                    ContextCompat.getColor(
                                        requireContext(), R.color.background_grey_with_night_support
                                    )
                                )
                                binding.showcaseRV.gone()
                            } else {
                                binding.showcaseRV.layoutManager = LinearLayoutManager(
                                    requireContext()
                                )
                                binding.showcaseRV.adapter = OldViewRowAdapter(
                                    this@ShowcaseFragment, slides, categories
                                )
                                // The list becomes visible only if the permission is granted;
                                // otherwise the permission gate stays shown.
                                showRVIfPossible()
                                binding.showcaseEmptyRootLL.gone()
                                view?.setBackgroundResource(0)
                            }
                        }
                    }
                }
            }
        } else {
            //no peer => show empty state
            binding.showcaseEmptyRootLL.visible()
            view?.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(), R.color.background_grey_with_night_support
                )
            )
            binding.showcaseRV.gone()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Counterpart of the add in onCreate.
        messenger().groupShortcuts.removeShortcutGroup(GroupType.SHOWCASE)
    }

    override fun onResume() {
        super.onResume()
        // Checks again on every resume, so a permission granted in system settings reveals the
        // list when the user returns.
        showRVIfPossible()
    }

    private fun showRVIfPossible() {
        // Does nothing while the fragment has no context. When the permission is missing, it only
        // shows the gate and leaves the list's visibility unchanged.
        context?.let {
            if (ContextCompat.checkSelfPermission(
                    it, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                binding.showcasePermissionRootLL.gone()
                binding.showcaseRV.visible()
            } else {
                binding.showcasePermissionRootLL.visible()
            }
        }
    }


    /**
     * Does nothing without a peer or while the fragment is not visible. The complete and failed
     * paths run the same steps, so the host's callback fires either way.
     */
    fun active() {
        if (hasPeer && isVisible) {
            messenger().onConversationOpenWithoutStartLoading(requirePeer())
            val needSafResults = "showcase" == "showcase"
            module.loadShowcase(
                null, object : ShowcaseDefaultLoadCallback(
                    requireContext(), null, needSafResults, null
                ) {
                    override fun onComplete() {
                        super.onComplete()
                        // Posts to Main, so isLoaded and all view changes happen on the main
                        // thread.
                        lifecycleScope.launch(Dispatchers.Main) {
                            isLoaded = true
                            // With no view yet, initView is deferred to onViewCreated through
                            // isLoaded.
                            if (view != null) {
                                initView()
                            }
                            loadHistoryCallBack?.onLoadHistoryComplete()
                        }
                    }

                    override fun onFailed() {
                        super.onFailed()
                        lifecycleScope.launch(Dispatchers.Main) {
                            // A failure still counts as loaded, so the view is built from whatever
                            // the view model returns, or falls back to the empty state.
                            isLoaded = true
                            if (view != null) {
                                initView()
                            }
                            loadHistoryCallBack?.onLoadHistoryComplete()
                        }
                    }
                })
        }
    }

    fun deActive() {
        if (hasPeer) {
            // Pairs with the open call in active(); with no peer, no conversation was opened or
            // closed.
            messenger().onConversationClosed(requirePeer())
        }
    }

    fun tabReselect() {
        // Scrolls back to the top only while the fragment is visible.
        if (isVisible) binding.showcaseRV.smoothScrollToPosition(0)
    }

    /**
     * Tells the host that a load attempt has ended.
     */
    interface LoadHistoryCallBack {
        fun onLoadHistoryComplete()
    }
}
