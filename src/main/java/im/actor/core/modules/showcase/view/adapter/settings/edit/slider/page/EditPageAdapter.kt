/*
 * Shows a slider page's row items as drag-reorderable banners in an edit screen. Each banner is
 * sized from the fragment's observed width and the slider's per-item percentage and ratio. A tap
 * on a banner opens a peer, a URL (with an SSO token when enabled), a live stream, media playback
 * or a text detail screen. The adapter adds itself to the fragment's observers at construction,
 * and each new width triggers a full rebind. Each ViewHolder keeps its bound row item and, for
 * audio documents only, a connection to AudioPlayerService. That connection is released at the
 * start of every bind and after each playback command.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.slider.page

import android.Manifest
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.VoiceContent
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.SliderPage
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.util.bind
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.media.controller.AudioPlayerService
import im.actor.sdk.controllers.media.controller.BaseAudioModel
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.ShowcaseBannerEditItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getDownloadedPath
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.view.markdown.AndroidMarkdown

/**
 * Items are copied from sliderPage.rowItemModels into mItemList, so drag reordering changes the
 * adapter's list, not the page's list. recyclerViewMargin is subtracted once for each side when
 * the available width is shared out.
 */
open class EditPageAdapter(
    val fragment: BaseShowcaseFragment<*>,
    var sliderPage: SliderPage,
    val recyclerViewMargin: Int
) : DragItemAdapter<RowItemModel, EditPageAdapter.ViewHolder>(), Observer<Int> {

    /**
     * Horizontal margin in pixels on each side of every banner, so each item uses two of these
     * when the width is divided.
     */
    val itemMargin = Screen.dp(8f)

    /**
     * Last width received from the fragment. Zero means no width is known yet, and onBind then
     * hides the banner frame instead of sizing it.
     */
    var widthCache: Int = 0

    init {
        // From here on, onChanged receives every width update the fragment sends to its observers.
        fragment.observers.add(this)
        mItemList = sliderPage.rowItemModels.toMutableList()
        // Falls back to 0 when the width has no value yet, so items stay hidden until the first
        // real width arrives.
        widthCache = fragment.width.value ?: 0
    }

    /**
     * The drag library identifies items by randomId, so ids need to be distinct among the items
     * for drag tracking to follow the right row.
     */
    override fun getUniqueItemId(position: Int): Long {
        return mItemList[position].randomId
    }

    /**
     * A repeated width does nothing. A new width, for example 0 to 1080, rebinds every item,
     * because each item's width and visibility depend on it. The rebind is posted to the UI
     * thread.
     */
    override fun onChanged(t: Int) {
        if (widthCache != t) {
            widthCache = t
            fragment.requireActivity().runOnUiThread {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * The banner frame showcaseBannerFL is the drag handle, and the true argument makes dragging
     * start on long press.
     */
    inner class ViewHolder(
        val binding: ShowcaseBannerEditItemBinding
    ) : DragItemAdapter.ViewHolder(
        binding.root,
        R.id.showcaseBannerFL,
        true
    ) {
        /**
         * Set on every onBind. The click handlers read this field instead of looking up the item
         * by position, except the edit button.
         */
        private var rowItemModel: RowItemModel? = null

        init {
            // Gives the banner's audio view a listener that belongs to this holder.
            binding.showcaseBannerAV.playListener = PlayListener(this)

            binding.showcaseBannerEditIB.setOnClickListener {
                // Pending items cannot be edited. adapterPosition is read at click time, so the
                // item and ratio match the order after any drag.
                if (mItemList[adapterPosition].isPending) return@setOnClickListener
                val context = fragment.requireActivity()
                context.startActivity(
                    ShowcaseIntents.openEditBannerItem(
                        fragment.requirePeer(),
                        context,
                        mItemList[adapterPosition].randomId,
                        sliderPage.slider.getItemRatio(adapterPosition)
                    )
                )
            }

            binding.showcaseInternalIB.setOnClickListener {
                // The internal showcase editor opens only when hasInternalShowcase is exactly
                // true; null counts as false.
                rowItemModel?.let { rowItemModel ->
                    if (rowItemModel.hasInternalShowcase == true) {
                        val context = fragment.requireActivity()
                        context.startActivity(
                            ShowcaseIntents.openEditShowcase(
                                fragment.requirePeer(),
                                context,
                                rowItemModel.randomId,
                            )
                        )
                    }
                }
            }

            // Only the first matching case runs, in the order uid, url, liveStreamUrl, media,
            // text. An item with both a url and text therefore opens the url.
            binding.showcaseBannerFL.setOnClickListener {
                rowItemModel?.let { rowItemModel ->
                    when {
                        rowItemModel.uid != null -> {
                            ActorSDKLauncher.openPeer(
                                fragment.requireActivity() as BaseActivity,
                                Peer.fromUniqueId(rowItemModel.uid!!)
                            )
                        }
                        !rowItemModel.url.isNullOrBlank() -> {
                            // The SSO flow needs both the item flag and an ssoBotId in the
                            // messenger configuration; otherwise the plain url opens.
                            if (rowItemModel.isSSOEnabled == true &&
                                ActorSDKMessenger.messenger().moduleContext.configuration.ssoBotId != null
                            ) {
                                // The token is fetched asynchronously. On success it is appended
                                // to the url as the "authentication" query parameter; on failure
                                // only a toast is shown.
                                fragment.execute(
                                    ActorSDKMessenger.messenger().showcaseModule.getSSOToken(rowItemModel.url!!)
                                )
                                    .then { token ->
                                        val urlWithToken = AndroidMarkdown.appendQueryParam(
                                            rowItemModel.url,
                                            "authentication",
                                            token
                                        )
                                        AndroidMarkdown.openChrome(itemView.context, urlWithToken)
                                    }
                                    .failure {
                                        fragment.toast(R.string.showcase_sso_failed)
                                    }
                            } else {
                                AndroidMarkdown.openChrome(itemView.context, rowItemModel.url)
                            }
                        }

                        !rowItemModel.liveStreamUrl.isNullOrBlank() -> {
                            itemView.context.startActivity(
                                Intents.openLiveStreamPlayer(
                                    itemView.context,
                                    rowItemModel.liveStreamUrl!!,
                                    null
                                )
                            )
                        }
                        rowItemModel.media != null -> {
                            val media = rowItemModel.media!!
                            val id = media.file_info.id
                            // Media of any kind needs WRITE_EXTERNAL_STORAGE first. Without it the
                            // tap only shows a toast.
                            if (ContextCompat.checkSelfPermission(
                                    itemView.context,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                Toast
                                    .makeText(
                                        itemView.context,
                                        R.string.no_storage_permission,
                                        Toast.LENGTH_SHORT
                                    )
                                    .showSafe()
                            } else {
                                val conversationEngine =
                                    ActorSDKMessenger.messenger().moduleContext
                                        .messagesModule.getConversationEngine(
                                            fragment.requirePeer()
                                        )
                                // The message is looked up in this peer's conversation by the
                                // media's file id. It may be null, and a null message never
                                // matches the video check.
                                val message =
                                    conversationEngine.getValue(id)
                                // Video goes straight to the media viewer, without the phone-state
                                // check that audio needs.
                                if (message?.content is VideoContent) {
                                    Intents.openMedia(
                                        fragment.requireContext(),
                                        fragment.requirePeer(),
                                        message,
                                        false,
                                        true,
                                        false
                                    )
                                } else if (ContextCompat.checkSelfPermission(
                                        itemView.context,
                                        Manifest.permission.READ_PHONE_STATE
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    // Non-video media needs READ_PHONE_STATE. When it is missing,
                                    // the disclosure screen is opened and nothing is played on
                                    // this tap.
                                    itemView.context.startActivity(
                                        PermissionDisclosureActivity.launch(
                                            itemView.context,
                                            arrayOf(Manifest.permission.READ_PHONE_STATE),
                                            arrayOf(Manifest.permission.READ_PHONE_STATE),
                                            arrayOf(Manifest.permission.READ_PHONE_STATE)
                                        )
                                    )
                                } else {
                                    // Receives at most one model: the downloaded file of this
                                    // message.
                                    val baseAudioModels: ArrayList<BaseAudioModel> =
                                        arrayListOf()
                                    // Only non-voice documents whose extension FileTypes maps to
                                    // -1 qualify. Every other message leaves the list empty, and
                                    // playback is skipped.
                                    if (message is Message &&
                                        message.content is DocumentContent &&
                                        message.content !is VoiceContent &&
                                        FileTypes.getType(
                                            (message.content as DocumentContent).ext
                                        ) == -1
                                    ) {
                                        val source =
                                            (message.content as DocumentContent).source
                                        if (source is FileRemoteSource) {
                                            val path =
                                                source.fileReference.getDownloadedPath()
                                            // The file is not downloaded yet, so the tap is passed
                                            // on to the audio view's own click handler.
                                            if (path == null) {
                                                binding.showcaseBannerAV.callOnClick()
                                            } else {
                                                if (message.content is VoiceContent) {
                                                    itemView.context.startActivity(
                                                        Intents.openDoc(
                                                            itemView.context,
                                                            source.fileName,
                                                            path
                                                        )
                                                    )
                                                } else if (!(message.content is DocumentContent && FileTypes.getType(
                                                        (message.content as DocumentContent).ext
                                                    ) == -1)
                                                ) {
                                                    itemView.context.startActivity(
                                                        Intents.openDoc(
                                                            itemView.context,
                                                            source.fileName,
                                                            path
                                                        )
                                                    )
                                                } else {
                                                    // The downloaded file becomes a single audio model,
                                                    // keyed by the message's rid.
                                                    baseAudioModels.add(
                                                        BaseAudioModel(
                                                            source.fileReference.fileName,
                                                            path,
                                                            message.rid
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                    // Nothing to play: any bound connection is released and the
                                    // click ends here.
                                    if (baseAudioModels.isEmpty()) {
                                        unbind()
                                        return@setOnClickListener
                                    }
                                    // Drops any earlier connection before replacing it, so
                                    // repeated taps do not pile up bindings on the holder.
                                    serviceConnection?.let { itemView.context.unbindService(it) }
                                    isServiceBounded = false
                                    serviceConnection =
                                        object : ServiceConnection {
                                            override fun onServiceConnected(
                                                name: ComponentName?,
                                                binder: IBinder?
                                            ) {
                                                // The flag is set first so that every unbind() call
                                                // inside this callback really unbinds.
                                                isServiceBounded = true
                                                if (binder != null
                                                    && binder is AudioPlayerService.LocalBinder
                                                ) {
                                                    // A binder without a service ends the attempt and
                                                    // releases the connection.
                                                    val service: AudioPlayerService =
                                                        binder.service
                                                            ?: return unbind()
                                                    // The service already holds this peer's item with
                                                    // the same file id, so the tap toggles it instead of
                                                    // restarting. Playing sends ACTION_PAUSE and paused
                                                    // sends ACTION_RESUME.
                                                    if (service.isServiceRunning &&
                                                        service.currentPeer != null &&
                                                        service.currentPeer == fragment.requirePeer()
                                                        && service.currentAudioModel != null &&
                                                        service.currentAudioModel!!.messageId == id
                                                    ) {
                                                        val serviceIntent =
                                                            Intent(
                                                                itemView.context,
                                                                AudioPlayerService::class.java
                                                            )
                                                        if (service.isPlaying) {
                                                            serviceIntent
                                                                .action =
                                                                "im.actor.sdk.controllers.media.controller.ACTION_PAUSE"
                                                        } else {
                                                            serviceIntent
                                                                .action =
                                                                "im.actor.sdk.controllers.media.controller.ACTION_RESUME"
                                                        }
                                                        itemView.context.startService(
                                                            serviceIntent
                                                        )
                                                        // The holder keeps no lasting binding: after the
                                                        // command is sent, the connection is released.
                                                        unbind()
                                                        return
                                                    }
                                                    // Start the service before playing if it isn't running yet
                                                    if (!service.isServiceRunning) {
                                                        val serviceIntent =
                                                            Intent(
                                                                itemView.context,
                                                                AudioPlayerService::class.java
                                                            )
                                                        serviceIntent
                                                            .action =
                                                            "im.actor.sdk.controllers.media.controller.ACTION_START_SERVICE"
                                                        itemView.context?.startService(
                                                            serviceIntent
                                                        )
                                                    }
                                                    // Starts the one-item list at index 0 for this peer.
                                                    // The holder is handed to ShowcaseUpdateUi so the
                                                    // service can report back to this row.
                                                    service.playNewMusic(
                                                        baseAudioModels,
                                                        0,
                                                        true,
                                                        fragment.requirePeer(),
                                                        "im.actor.sdk.controllers.media.controller.SHOWCASE",
                                                        ShowcaseUpdateUi(this@ViewHolder)
                                                    )
                                                    unbind()
                                                    return
                                                }
                                                // No usable local binder
                                                unbind()
                                            }

                                            // Only the flag is cleared here; the connection object
                                            // stays set until the next tap or bind replaces or
                                            // releases it.
                                            override fun onServiceDisconnected(name: ComponentName?) {
                                                isServiceBounded = false
                                            }
                                        }

                                    val serviceIntent = Intent(
                                        itemView.context,
                                        AudioPlayerService::class.java
                                    )

                                    // BIND_AUTO_CREATE creates the service when needed. The checks
                                    // above run later, in onServiceConnected, not during this
                                    // call.
                                    itemView.context.bindService(
                                        serviceIntent,
                                        serviceConnection!!,
                                        Context.BIND_AUTO_CREATE
                                    )
                                }
                            }
                        }
                        !rowItemModel.text.isNullOrBlank() -> {
                            val context = fragment.requireActivity()
                            context.startActivity(
                                ShowcaseIntents.openRowItemDetailTextFrag(
                                    fragment.requirePeer(), context, rowItemModel.randomId
                                )
                            )
                        }
                    }
                }

            }
        }

        /**
         * True only between onServiceConnected and unbind() or a disconnect. unbind() checks this
         * flag, so a bind that has not connected yet is not unbound by it.
         */
        var isServiceBounded = false
        private var serviceConnection: ServiceConnection? = null
        fun onBind(position: Int) {
            // Holders are recycled, so a connection left over from the previous item is released
            // before the new item is shown.
            unbind()
            rowItemModel = mItemList[position]
            // The audio view is hidden by default and shown again only for media that is not a
            // video.
            binding.showcaseBannerAV.gone()
            rowItemModel?.let { rowItemModel ->
                rowItemModel.media?.let {
                    val conversationEngine =
                        ActorSDKMessenger.messenger().moduleContext
                            .messagesModule.getConversationEngine(
                                fragment.requirePeer()
                            )
                    val message = conversationEngine.getValue(it.file_info.id)
                    // A message that cannot be found also counts as not video, so the audio view
                    // still appears for it.
                    if (message?.content !is VideoContent) {
                        binding.showcaseBannerAV.setMusic(
                            fragment.requirePeer(),
                            it.file_info.id,
                            false
                        )
                        binding.showcaseBannerAV.visible()
                    }
                }
            }
            // Safe to force here because rowItemModel was assigned from mItemList just above.
            rowItemModel!!.let { rowItemModel ->
                if (rowItemModel.imageId != null) {
                    // Loads the banner image for this peer from its id, access hash, file name and
                    // size; items without an imageId hide the image view.
                    binding.showcaseBannerIV.bind(
                        rowItemModel.imageId!!,
                        rowItemModel.accessHash,
                        rowItemModel.fileName,
                        rowItemModel.fileSize,
                        fragment.requirePeer(),
                        true
                    )
                } else {
                    binding.showcaseBannerIV.gone()
                }
            }
            // Pending items are dimmed to half opacity and show the pending marker. Other items
            // are restored to full opacity, because recycled holders keep the old values.
            if (rowItemModel!!.isPending) {
                binding.showcasePendingIV.visible()
                itemView.alpha = 0.5f
            } else {
                binding.showcasePendingIV.gone()
                itemView.alpha = 1f
            }

            binding.showcaseInternalIB.visibility =
                if (rowItemModel?.hasInternalShowcase == true) View.VISIBLE else View.GONE

            // Until a width is known, the frame is hidden instead of getting a size computed from
            // zero.
            if (widthCache == 0) {
                binding.showcaseBannerFL.gone()
            } else {
                // The width left for content is the total minus both margins of every item and
                // both recycler margins. With 1080 px, 16 px item margins, 3 items and a recycler
                // margin of 20, that is 1080 - (96 + 40) = 944.
                val preservedWidth =
                    (widthCache - (itemMargin * 2 * mItemList.size + recyclerViewMargin * 2)).toInt()
                val layoutParams = itemView.layoutParams
                layoutParams.width =
                    (preservedWidth * sliderPage.slider.getItemPercentage(position) + (itemMargin * 2)).toInt()
                itemView.layoutParams = layoutParams
                (binding.showcaseBannerFL.layoutParams as ConstraintLayout.LayoutParams)
                    .let { param ->
                        binding.showcaseBannerFL.layoutParams =
                            param.apply {
                                // "H, 1:r" makes ConstraintLayout derive the height from the
                                // width, so height = width * r. A 472 px frame with ratio 0.5 is
                                // 236 px tall.
                                dimensionRatio =
                                    "H, 1:${sliderPage.slider.getItemRatio(position)}"
                                marginStart = itemMargin
                                marginEnd = itemMargin
                                topMargin = Screen.dp(6f)
                                bottomMargin = Screen.dp(6f)
                            }
                    }
                binding.showcaseBannerFL.visible()
            }
        }

        /**
         * Acts only while the connection is established, and clears both fields, so calling it
         * again, as onBind and the click paths do, has no effect.
         */
        fun unbind() {
            if (isServiceBounded && serviceConnection != null) {
                itemView.context.unbindService(serviceConnection!!)
                serviceConnection = null
                isServiceBounded = false
            }
        }
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ShowcaseBannerEditItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The base call comes first so the drag library can record this row's id from
        // getUniqueItemId before the row's own content is bound.
        super.onBindViewHolder(holder, position)
        holder.onBind(position)
    }
}
