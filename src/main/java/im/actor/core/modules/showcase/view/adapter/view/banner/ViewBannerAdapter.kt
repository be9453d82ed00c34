/*
 * Feeds a RecyclerView with the image tiles of one showcase banner, or of one page of a slider,
 * and turns a tap on a tile into the matching action. Each secondary constructor registers the
 * adapter as a width observer on the fragment, seeds mItemListLive, then observes the row's items
 * from the fragment's view model, filters them by the current user's roles and pushes the result
 * into banner and mItemListLive before a full refresh. getItemCount and ViewHolder.onBind both
 * read mItemListLive, while the width from onChanged and Banner's per-position percentage and
 * ratio size each tile. Each ViewHolder keeps its current item and an optional AudioPlayerService
 * binding, which unbind releases.
 */
package im.actor.core.modules.showcase.view.adapter.view.banner

import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.VoiceContent
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Banner
import im.actor.core.modules.showcase.entity.RoleModel
import im.actor.core.modules.showcase.entity.Slider
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseConstants
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.util.bind
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.media.controller.AudioPlayerService
import im.actor.sdk.controllers.media.controller.BaseAudioModel
import im.actor.sdk.controllers.media.controller.UpdateUi
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.controllers.root.RootFragment
import im.actor.sdk.databinding.ShowcaseBannerViewItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getDownloadedPath
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.view.markdown.AndroidMarkdown

/**
 * Acts as an adapter and also as an Observer<Int>, so the fragment can push its current width to
 * onChanged after a constructor has added this instance to fragment.observers.
 */
class ViewBannerAdapter(
    val fragment: BaseShowcaseFragment<*>,
    val recyclerViewMargin: Int,
) : RecyclerView.Adapter<ViewBannerAdapter.ViewHolder>(), Observer<Int> {

    lateinit var mItemList: List<RowItemModel>
    /**
     * Holds the list that is actually displayed; getItemCount and onBind read it, so every item
     * change must be written here before notifyDataSetChanged is called.
     */
    val mItemListLive = MutableLiveData<List<RowItemModel>>(emptyList())
    /**
     * Starts from the fragment's width LiveData, falling back to 0 when it has no value yet; with
     * 0, onBind leaves tile sizing unset.
     */
    var widthCache: Int = fragment.width.value ?: 0
    /**
     * Margin put on each side of every tile, so each tile takes up twice this value beyond its
     * share of the width.
     */
    val itemMargin: Int = Screen.dp(8f)
    /**
     * In edit mode the internal-showcase button is shown on tiles, and a tile tap does not open
     * the internal showcase view.
     */
    var isEdit: Boolean = false
    /**
     * Combines the row model with its visible items; onBind asks it for each position's width
     * share and aspect ratio, so it must be set before any bind.
     */
    var banner: Banner? = null


    constructor(
        fragment: BaseShowcaseFragment<*>,
        rowModel: RowModel,
        recyclerViewMargin: Int,
    ) : this(fragment, recyclerViewMargin) {
        // Registering here lets onChanged receive width updates and re-layout the tiles.
        this.fragment.observers.add(this)
        mItemListLive.value = emptyList()
        // The banner starts with no items, so the first non-empty emission below differs from it
        // and gets applied.
        this.banner = Banner(rowModel, emptyList())
        // Updates arrive only while the fragment's view lifecycle is active, and are keyed by the
        // row's randomId within the fragment's peer.
        fragment.viewModel.getRowItemsLive(fragment.requirePeer(), rowModel.randomId)
            .observe(fragment.viewLifecycleOwner) { it ->
                it?.let {
                    val roleFilteredList = getRoleFilteredList(it)
                    // Skips the refresh when the filtered list equals the one already shown,
                    // avoiding a needless full redraw.
                    if (banner?.rowItemModels == roleFilteredList) {
                        return@observe
                    }
                    // A list whose size matches the banner's itemCount is shown as is. For any
                    // other size, a ONE grid shows nothing, while other grid types show the list
                    // anyway; for example, a ONE grid with an itemCount of 1 that receives two
                    // items renders empty.
                    if (roleFilteredList.size == this.banner!!.itemCount) {
                        this.banner!!.rowItemModels = roleFilteredList
                    } else {
                        if (this.banner!!.rowModel.gridType == ShowcaseConstants.Companion.BannerGridType.ONE.toString()) {
                            this.banner!!.rowItemModels = emptyList()
                        } else {
                            this.banner!!.rowItemModels = roleFilteredList
                        }
                    }
                    mItemListLive.value = this.banner!!.rowItemModels
                    this.notifyDataSetChanged()
                }
            }
    }

    /**
     * Builds the adapter for one page of a slider; pageNumber selects which slice of the slider's
     * items this banner shows.
     */
    constructor(
        fragment: BaseShowcaseFragment<*>,
        slider_: Slider,
        pageNumber: Int,
        recyclerViewMargin: Int,
        isEdit: Boolean,
    ) : this(fragment, recyclerViewMargin) {
        this.fragment.observers.add(this)
        this.isEdit = isEdit
        // Builds a new Slider instance so that the later reassignments of rowItemModels go to it
        // rather than to slider_.
        val slider = Slider(slider_.rowModel, slider_.rowItemModels)
        this.banner = Banner(slider.rowModel, slider.rowItemModels)
        // A pageNumber beyond the slider's page count yields an empty banner instead of calling
        // getPage for it.
        if (pageNumber < slider.pageCount) {
            this.banner!!.rowItemModels = slider.getPage(pageNumber).rowItemModels
        } else {
            this.banner!!.rowItemModels = emptyList()
        }
        mItemListLive.value = this.banner!!.rowItemModels
        // Live updates are subscribed only if the fragment already has a view lifecycle owner;
        // otherwise the adapter keeps the page computed above.
        fragment.viewLifecycleOwnerLiveData.value?.let { lifecycleOwner ->
            fragment.viewModel.getRowItemsLive(fragment.requirePeer(), slider.rowModel.randomId)
                .observe(lifecycleOwner) {
                    it?.let {
                        val roleFilteredList = getRoleFilteredList(it)
                        // Compares against the slider's full list rather than the page, since any
                        // change to the list may move items between pages.
                        if (slider.rowItemModels == roleFilteredList) {
                            return@observe
                        }
                        // Repaging recomputes this banner's slice from the updated list, so an
                        // item added earlier in the slider can shift into or out of this page.
                        slider.rowItemModels = roleFilteredList
                        if (pageNumber < slider.pageCount) {
                            this.banner!!.rowItemModels = slider.getPage(pageNumber).rowItemModels
                        } else {
                            this.banner!!.rowItemModels = emptyList()
                        }
                        mItemListLive.value = this.banner!!.rowItemModels
                        this@ViewBannerAdapter.notifyDataSetChanged()
                    }
                }
        }
    }

    /**
     * Reads the "admin__user_roles" ext value of the current user, parses it with Gson as a JSON
     * array of RoleModel, and returns the set of their ids.
     */
    private fun getUserRoles(): Set<String> {
        val raw = BaseFragment.getValueFromExt(
            ActorSDKMessenger.users().get(ActorSDKMessenger.myUid()).ext.get(), "admin__user_roles"
        )
        // A missing or non-string value becomes an empty string before parsing.
        val str = (raw as? ApiStringValue)?.text ?: ""
        return try {
            val type = object : TypeToken<ArrayList<RoleModel>>() {
            }.type
            val roles: ArrayList<RoleModel> = Gson().fromJson<ArrayList<RoleModel>>(str, type)
            roles.map { it.id }.toSet()
        } catch (e: Exception) {
            e.printStackTrace()
            emptySet()
        }
    }

    /**
     * Showcase admins see every item; everyone else gets the items that pass the role check below.
     */
    private fun getRoleFilteredList(it: List<RowItemModel>): List<RowItemModel> {
        return if (RootFragment.isShowcaseAdmin()) {
            it
        } else {
            val userRoles = getUserRoles()
            // Items without roles are visible to everyone
            it.filter {
                if (it?.roleIds.isNullOrEmpty()) {
                    true
                } else {
                    // An item with roles passes only when it shares at least one id with the
                    // user's roles; for example, roleIds [a, b] with user roles {b} passes, while
                    // the same item with user roles {c} or none is hidden.
                    if (userRoles.isNotEmpty() && it?.roleIds!!.intersect(userRoles).isNotEmpty()) {
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder = ViewHolder(
        ShowcaseBannerViewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * Counts from mItemListLive rather than from the banner, so the adapter shows whatever was
     * last published there.
     */
    override fun getItemCount(): Int {
        return mItemListLive.value?.size ?: 0
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        holder.onBind(position)
    }

    /**
     * Re-lays every tile only when the width really changed, since each tile's size is derived
     * from widthCache.
     */
    override fun onChanged(width: Int) {
        if (widthCache != width) {
            widthCache = width
            notifyDataSetChanged()
        }
    }

    /**
     * Click listeners are set once in init and read rowItemModel, which onBind replaces on every
     * bind, so a recycled holder always acts on its current item.
     */
    inner class ViewHolder(val binding: ShowcaseBannerViewItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * True while a bindService call to AudioPlayerService is in effect; unbind checks it
         * before calling unbindService.
         */
        var isServiceBounded: Boolean = false
        private var rowItemModel: RowItemModel? = null
        private var serviceConnection: ServiceConnection? = null

        init {
            // A play tap on the audio view is routed to the tile's own click handler, so both go
            // down the same media path.
            binding.showcaseBannerAV.playListener = { binding.showcaseBannerFL.performClick() }
            // The internal-showcase button opens the showcase editor for this item; onBind shows
            // it only in edit mode.
            binding.showcaseInternalIB.setOnClickListener {
                rowItemModel?.let {
                    if (it.hasInternalShowcase == true) {
                        with(fragment.requireActivity()) {
                            startActivity(
                                ShowcaseIntents.openEditShowcase(
                                    fragment.requirePeer(),
                                    this,
                                    rowItemModel!!.randomId
                                )
                            )
                        }
                    }
                }
            }
            // Exactly one action runs per tap, chosen in this order: open a peer, open a url, play
            // a live stream, open the internal showcase, handle media, then show the text detail.
            // An item with both uid and url only opens the peer.
            binding.showcaseBannerFL.setOnClickListener {
                rowItemModel?.let {
                    if (it.uid != null) {
                        val peer = Peer.fromUniqueId(it.uid!!)
                        ActorSDKLauncher.openPeer(fragment.requireActivity() as BaseActivity, peer)
                        if (GlobalUtils.isBalome(peer.peerId)) {
                            AnalyticsEvents.Balome.openBalomeShowcase()
                        }
                    } else if (!it.url.isNullOrBlank()) {
                        // The phone placeholder in the url is replaced with the user's first phone
                        // number, or with an empty string when there is none.
                        val user = ActorSDKMessenger.users()[ActorSDKMessenger.myUid()]
                        val url = it.url?.replace(
                            "%user_phone_value%",
                            user.getPhones().get().firstOrNull()?.getPhone()?.toString() ?: ""
                        )
                        // The SSO path runs only when the item asks for it and the configuration
                        // has an ssoBotId. The token fetched for the url is appended as the
                        // "authentication" query parameter, and a failed fetch shows a toast
                        // instead of opening the url.
                        if (it.isSSOEnabled == true && ActorSDKMessenger.messenger().moduleContext.configuration.ssoBotId != null) {
                            fragment.execute(ActorSDKMessenger.messenger().showcaseModule.getSSOToken(url!!))
                                .then { token ->
                                    AndroidMarkdown.openChrome(
                                        itemView.context, AndroidMarkdown.appendQueryParam(
                                            url, "authentication", token
                                        )
                                    )
                                }.failure {
                                    fragment.toast(R.string.showcase_sso_failed)
                                }
                        } else {
                            AndroidMarkdown.openChrome(itemView.context, url)
                        }
                    } else if (!it.liveStreamUrl.isNullOrBlank()) {
                        itemView.context.startActivity(
                            Intents.openLiveStreamPlayer(itemView.context, it.liveStreamUrl!!, null)
                        )
                    } else if (!isEdit && it.hasInternalShowcase == true) {
                        rowItemModel?.let {
                            with(fragment.requireActivity()) {
                                startActivity(
                                    if (isEdit) {
                                        ShowcaseIntents.openEditShowcase(
                                            fragment.requirePeer(),
                                            this,
                                            it.randomId
                                        )
                                    } else {
                                        ShowcaseIntents.openShowcaseView(
                                            fragment.requirePeer(),
                                            this,
                                            it.randomId
                                        )
                                    }
                                )
                            }
                        }
                    } else if (it.media != null) {
                        // The media's file id doubles as the key for looking up the message in the
                        // peer's conversation engine, and as the message id compared against the
                        // audio the player has loaded.
                        val media = it.media!!
                        val id: Long = media.file_info.id
                        // Without storage permission, the tap only shows a toast and nothing is
                        // opened or played.
                        if (ContextCompat.checkSelfPermission(
                                itemView.context,
                                WRITE_EXTERNAL_STORAGE
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            val toast = Toast.makeText(
                                itemView.context,
                                R.string.no_storage_permission,
                                Toast.LENGTH_SHORT
                            )
                            showSafe(toast)
                        } else {
                            val msg = ActorSDKMessenger.messenger().moduleContext.messagesModule
                                .getConversationEngine(fragment.requirePeer()).getValue(id)
                            // Videos open in the media viewer; every other type first needs
                            // phone-state permission.
                            if (msg?.content is VideoContent) {
                                Intents.openMedia(
                                    fragment.requireContext(),
                                    fragment.requirePeer(),
                                    msg,
                                    false,
                                    true,
                                    false
                                )
                            } else if (ContextCompat.checkSelfPermission(
                                    itemView.context,
                                    READ_PHONE_STATE
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                // When phone-state permission is missing, the disclosure screen is
                                // launched and playback is not attempted on this tap.
                                itemView.context.startActivity(
                                    PermissionDisclosureActivity.launch(
                                        itemView.context,
                                        arrayOf(READ_PHONE_STATE),
                                        arrayOf(READ_PHONE_STATE),
                                        arrayOf(READ_PHONE_STATE)
                                    )
                                )
                            } else {
                                val list = ArrayList<BaseAudioModel>()
                                msg?.let { msg ->
                                    val content = msg.content
                                    // Only downloaded documents from a remote source go further. A
                                    // document whose extension FileTypes does not recognise (-1)
                                    // and which is not voice is queued as audio; any other such
                                    // document opens in a viewer.
                                    if (content is DocumentContent) {
                                        val source = content.source
                                        if (source is FileRemoteSource) {
                                            val remoteSource = source
                                            val fileReference = remoteSource.fileReference
                                            fileReference.getDownloadedPath()?.let { downloadedPath ->
                                                if (msg.content !is VoiceContent
                                                    && FileTypes.getType((msg.content as DocumentContent).ext) == -1
                                                ) {
                                                    val baseAudioModel = BaseAudioModel(
                                                        fileReference.fileName, downloadedPath,
                                                        msg.rid
                                                    )
                                                    list.add(baseAudioModel)
                                                } else {
                                                    itemView.context?.let { context ->
                                                        context.startActivity(
                                                            Intents.openDoc(
                                                                context,
                                                                remoteSource.fileName, downloadedPath
                                                            )
                                                        )
                                                    }
                                                }
                                            } ?: run {
                                                // When the file has no downloaded path yet, the tap
                                                // is passed on to the audio view's own click
                                                // handling.
                                                binding.showcaseBannerAV.callOnClick()
                                            }
                                        }
                                    }
                                }
                                // Nothing queued means there is no audio to play, so any old
                                // binding is dropped and no service is bound.
                                if (list.isEmpty()) {
                                    unbind()
                                    return@setOnClickListener
                                }
                                // Releases an earlier connection before replacing
                                // serviceConnection, so that the old binding is not left open.
                                unbind()
                                serviceConnection = object : ServiceConnection {
                                    // Each branch ends with unbind, so the binding is held only
                                    // for one command to the service.
                                    override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
                                        isServiceBounded = true
                                        (iBinder as? AudioPlayerService.LocalBinder)?.service?.let {
                                            // The pause/resume toggle applies only when the
                                            // running service holds audio for this same peer and
                                            // that audio's messageId equals the tapped file id;
                                            // otherwise the list is played afresh.
                                            if (it.isServiceRunning && it.currentPeer != null
                                                && it.currentPeer == fragment.requirePeer() && it.currentAudioModel != null
                                            ) {
                                                // The same audio is already loaded: toggle pause/resume
                                                if (it.currentAudioModel!!.messageId == id) {
                                                    val intent =
                                                        Intent(itemView.context, AudioPlayerService::class.java)
                                                    if (it.isPlaying) {
                                                        intent.action = "im.actor.sdk.controllers.media.controller.ACTION_PAUSE"
                                                    } else {
                                                        intent.action = "im.actor.sdk.controllers.media.controller.ACTION_RESUME"
                                                    }
                                                    itemView.context.startService(intent)
                                                    unbind()
                                                    return
                                                }
                                            }
                                            // Start the service if it isn't running yet
                                            if (!it.isServiceRunning) {
                                                val intent =
                                                    Intent(itemView.context, AudioPlayerService::class.java)
                                                intent.action = "im.actor.sdk.controllers.media.controller.ACTION_START_SERVICE"
                                                itemView.context?.startService(intent)
                                            }

                                            // Play the new list from its first item
                                            it.playNewMusic(
                                                list, 0,
                                                true, fragment.requirePeer(),
                                                "im.actor.sdk.controllers.media.controller.SHOWCASE",
                                                UpdateUi { binding.showcaseBannerAV.invalidate() }
                                            )
                                            unbind()
                                            return
                                        }
                                        // Reached when the binder is not an
                                        // AudioPlayerService.LocalBinder or has no service.
                                        unbind()
                                        return
                                    }

                                    // Called only when the connection is lost unexpectedly, so
                                    // the binding is released.
                                    override fun onServiceDisconnected(componentName: ComponentName?) {
                                        unbind()
                                    }
                                }

                                val context: Context = itemView.context
                                val intent = Intent(context, AudioPlayerService::class.java)
                                // BIND_AUTO_CREATE creates the service if needed; the return value
                                // records whether the bind request was accepted, so unbind knows
                                // whether to release it.
                                isServiceBounded = itemView.context.bindService(
                                    intent,
                                    serviceConnection!!,
                                    Context.BIND_AUTO_CREATE
                                )
                            }
                        }
                    } else if (!it.text.isNullOrBlank()) {
                        // Text-only items open a detail screen looked up by the item's randomId.
                        with(fragment.requireActivity()) {
                            startActivity(
                                ShowcaseIntents.openRowItemDetailTextFrag(
                                    fragment.requirePeer(),
                                    this,
                                    rowItemModel!!.randomId
                                )
                            )
                        }
                    }
                }
            }
        }

        /**
         * Resets every view state that a recycled holder may carry over from its previous item,
         * because holders are reused across positions.
         */
        fun onBind(position: Int) {
            // Drops any audio service binding left over from the previous item.
            unbind()
            rowItemModel = mItemListLive.value!![position]
            binding.showcaseBannerAV.gone()
            rowItemModel?.let {
                // The audio view appears only for media whose message is not a video; when no
                // message is found for the file id, the content check fails to match VideoContent
                // and the audio view is shown.
                it.media?.let {
                    val msg = ActorSDKMessenger.messenger().moduleContext
                        .messagesModule.getConversationEngine(fragment.requirePeer())
                        .getValue(it.file_info.id)
                    if (msg?.content !is VideoContent) {
                        binding.showcaseBannerAV.setMusic(
                            fragment.requirePeer(),
                            it.file_info.id,
                            false
                        )
                        binding.showcaseBannerAV.visible()
                    }
                }
            }
            // A tile without imageId is made invisible rather than gone, so it still takes up its
            // place in the row.
            rowItemModel!!.imageId?.let {
                itemView.visible()
                binding.showcaseBannerIV.bind(
                    it, rowItemModel!!.accessHash, rowItemModel!!.fileName,
                    rowItemModel!!.fileSize, fragment.requirePeer(), isEdit
                )
            } ?: run {
                itemView.invisible()
            }
            val pendingLayout: AppCompatImageView = binding.showcasePendingIV
            // Pending items are drawn at half opacity with the pending icon shown.
            if (rowItemModel!!.isPending) {
                itemView.alpha = .5f
                pendingLayout.visible()
            } else {
                itemView.alpha = 1f
                pendingLayout.gone()
            }
            binding.showcaseInternalIB.visibility = if (!isEdit || rowItemModel?.hasInternalShowcase != true) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (widthCache == 0) {
                binding.showcaseBannerFL.invisible()
            } else {
                // Subtracts all tile margins and the RecyclerView's own margins from the width.
                // For example, with widthCache 1080, itemMargin 16, three items and
                // recyclerViewMargin 24, the result is 1080 - (96 + 48) = 936, and a tile given a
                // 0.5 share gets 468 + 32 = 500 pixels.
                val calculableWidth =
                    widthCache - (itemMargin * 2 * mItemListLive.value!!.size + recyclerViewMargin * 2)
                val itemLayoutParams = itemView.layoutParams
                itemLayoutParams.width =
                    ((calculableWidth * banner!!.getItemPercentage(position)) + (itemMargin * 2)).toInt()
                itemView.layoutParams = itemLayoutParams
                val layoutParams = binding.showcaseBannerFL.layoutParams as ConstraintLayout.LayoutParams
                // The H prefix makes ConstraintLayout derive the height from the width as
                // width:height = 1:ratio, so a ratio of 0.5 gives a height half the width.
                layoutParams.dimensionRatio = "H, 1:${banner!!.getItemRatio(position)}"
                layoutParams.marginStart = itemMargin
                layoutParams.marginEnd = itemMargin
                layoutParams.topMargin = Screen.dp(6f)
                layoutParams.bottomMargin = Screen.dp(6f)
                binding.showcaseBannerFL.layoutParams = layoutParams
            }
            binding.showcaseBannerFL.visible()
        }

        /**
         * Safe to call repeatedly: it releases the binding only while one is recorded, then clears
         * both fields so that a second call does nothing.
         */
        fun unbind() {
            if (isServiceBounded && serviceConnection != null) {
                itemView.context.unbindService(serviceConnection!!)
                serviceConnection = null
                isServiceBounded = false
            }
        }
    }
}
