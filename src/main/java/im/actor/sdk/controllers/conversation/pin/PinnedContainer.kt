/*
 * Renders a pinned message as a compact bar made of a text line, an optional image or sticker, a
 * header and a close button. setPinned turns the message content into one preview string, and
 * sometimes a fast thumbnail or sticker, then hands it to bind, which fills the inflated layout
 * and routes clicks to PinnedCallBacks. bindSticker reuses bind and then adds the sticker image.
 * setLoading swaps the content for a loading indicator and detaches every listener. A later
 * setPinned call reverses that, so callers can show loading first and then the result.
 */
package im.actor.sdk.controllers.conversation.pin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import im.actor.core.entity.ContentType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ContactContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.entity.content.LocationContent
import im.actor.core.entity.content.LongPostContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.StickerContent
import im.actor.core.entity.content.TextContent
import im.actor.core.entity.content.UserContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.VoiceContent
import im.actor.core.entity.content.VoucherContent
import im.actor.core.entity.content.system.AdminTaskListContent
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.entity.content.system.TaskContent
import im.actor.core.entity.content.system.TransactionContent
import im.actor.sdk.databinding.PinnedContainerBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.images.common.ImageLoadException
import im.actor.sdk.util.images.ops.ImageLoading
import im.actor.sdk.util.visible
import im.actor.sdk.view.emoji.smiles.Smiles

/**
 * A ConstraintLayout whose three constructors each inflate the same binding attached to this view,
 * so it works from code and from XML.
 */
class PinnedContainer : ConstraintLayout {

    /**
     * Assigned in every secondary constructor, because there is no primary constructor to
     * initialise it.
     */
    private val binding: PinnedContainerBinding

    constructor(context: Context) : super(context) {
        binding = PinnedContainerBinding.inflate(LayoutInflater.from(getContext()), this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = PinnedContainerBinding.inflate(LayoutInflater.from(getContext()), this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = PinnedContainerBinding.inflate(LayoutInflater.from(getContext()), this, true)
    }

    /**
     * Chooses the preview text by content class; the first matching branch wins, and every branch
     * ends in bind or bindSticker before the content is revealed.
     */
    fun setPinned(message: Message, peer: Peer, callBacks: PinnedCallBacks) {
        var pinnedMessage = message
        val groupVM = ActorSDKMessenger.groups().get(peer.getPeerId())
        // The peer must be a known group, because its groupType feeds every formatter call; the
        // lookup throws for an unknown id before anything is bound.
        val groupType = groupVM.groupType
        // Read once for the type tests; the branches still call getContent() again for their
        // casts.
        val content = pinnedMessage.getContent()
        when {
            content is TextContent -> {
                val text = (pinnedMessage.getContent() as TextContent).getText()
                bind(peer, pinnedMessage, text, null, callBacks)
            }
            content is LongPostContent -> {
                // Long posts show their title through the formatter, and vouchers their name.
                val text = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.LONG_POST, (message.content as LongPostContent).getTitle(), 0, groupType)
                bind(peer, pinnedMessage, text, null, callBacks)
            }
            content is VoucherContent -> {
                val text = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.VOUCHER, (message.content as VoucherContent).getName(), 0, groupType)
                bind(peer, pinnedMessage, text, null, callBacks)
            }
            content is ForwardedFormContent -> {
                val text = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.FORWARDED_FORM, "", 0, groupType)
                bind(peer, pinnedMessage, text, null, callBacks)
            }
            // Here the branch is chosen by the data type string, not by class, so each cast below
            // relies on that string matching the concrete content class.
            content is EntityContent<*> -> {
                // entity content
                when ((pinnedMessage.getContent() as EntityContent<*>).getDataType()) {
                    "task" -> {
                        val text = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.TASK, (pinnedMessage.getContent() as TaskContent)._title, 0, groupType)
                        bind(peer, pinnedMessage, text, null, callBacks)
                    }
                    "admin_list" -> {
                        val text = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.ADMIN_LIST, (pinnedMessage.getContent() as AdminTaskListContent).title, 0, groupType)
                        bind(peer, pinnedMessage, text, null, callBacks)
                    }
                    "time_track" -> {
                        val text = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.TIME_TRACK, " ", 0, groupType)
                        bind(peer, pinnedMessage, text, null, callBacks)
                    }
                    "transaction" -> {
                        // The transaction type's value is turned into a string and used as the
                        // formatter's text argument.
                        val text = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.TRANSACTION, (pinnedMessage.getContent() as TransactionContent).type.getValue().toString(), 0, groupType)
                        bind(peer, pinnedMessage, text, null, callBacks)
                    }
                    else -> {
                        // Unrecognised data types fall back to the content's own content type with
                        // empty text.
                        val text = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, content.getContentType(), "", 0, groupType)
                        bind(peer, pinnedMessage, text, null, callBacks)
                    }
                }
            }
            content is ContactContent -> {
                // Contacts and shared users show a name: the contact name or the user's complete
                // name.
                val text = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.CONTACT, (pinnedMessage.getContent() as ContactContent).getName(), 0, groupType)
                bind(peer, pinnedMessage, text, null, callBacks)
            }
            content is UserContent -> {
                val text = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.USER, (pinnedMessage.getContent() as UserContent).getCompleteName(), 0, groupType)
                bind(peer, pinnedMessage, text, null, callBacks)
            }
            content is LocationContent -> {
                val text = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.LOCATION, " ", 0, groupType)
                bind(peer, pinnedMessage, text, null, callBacks)
            }
            content is StickerContent -> {
                val text = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.STICKER, "", 0, groupType)
                // Stickers go through bindSticker, which shows the sticker image in place of a
                // thumbnail.
                bindSticker(peer, pinnedMessage, text, pinnedMessage.getContent() as StickerContent, callBacks)
            }
            content is DocumentContent -> {
                val pinnedCaption = (pinnedMessage.getContent() as DocumentContent).getCaption()
                // True only when a caption exists and its text is non-empty. For example, a
                // caption with text "" leaves it false, so the formatter placeholder is shown
                // instead.
                var hasCaption = false
                if (pinnedCaption != null) {
                    if (!pinnedCaption.text.isNullOrEmpty()) {
                        hasCaption = true
                    }
                }
                // Photo, video and voice are tested before the general DocumentContent case, which
                // serves as the fallback for any other document.
                when (pinnedMessage.getContent()) {
                    is PhotoContent -> {
                        val text = if (hasCaption) pinnedCaption?.text else ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.DOCUMENT_PHOTO, null, 0, groupType)
                        // Photos and videos pass their fast thumbnail, so bind can show a small
                        // preview image; voice passes none.
                        bind(peer, pinnedMessage, text, (pinnedMessage.getContent() as PhotoContent).fastThumb, callBacks)
                    }
                    is VideoContent -> {
                        val text = if (hasCaption) pinnedCaption?.text else ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.DOCUMENT_VIDEO, null, 0, groupType)
                        bind(peer, pinnedMessage, text, (pinnedMessage.getContent() as VideoContent).fastThumb, callBacks)
                    }
                    is VoiceContent -> {
                        val text = if (hasCaption) pinnedCaption?.text else ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.DOCUMENT_AUDIO, null, 0, groupType)
                        bind(peer, pinnedMessage, text, null, callBacks)
                    }
                    is DocumentContent -> {
                        // A document without a caption is shown by its source file name.
                        val text = if (hasCaption) pinnedCaption?.text else (pinnedMessage.getContent() as DocumentContent?)!!.source.getFileName()
                        bind(peer, pinnedMessage, text, null, callBacks)
                    }
                }
            }
            else -> {
                // Any other content type is shown as the formatter's text for its content type,
                // with an empty text argument.
                val text = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, content.getContentType(), "", 0, groupType)
                bind(peer, pinnedMessage, text, null, callBacks)
            }
        }

        // Shows this view and swaps the loading indicator for the content, undoing setLoading.
        visible()
        ViewUtils.goneView(binding.loading)
        ViewUtils.showView(binding.contentContainer)
    }

    /**
     * The text is run through Smiles.replaceSmile using the message view's font metrics, so emoji
     * are sized to the line. The sticker view is always hidden here, so bindSticker must show it
     * afterwards.
     */
    private fun bind(peer: Peer, pinnedMessage: Message, pinnedText: String?, fastThumb: FastThumb?, callBacks: PinnedCallBacks) {
        binding.message.text = Smiles.replaceSmile(pinnedText, binding.message.paint.fontMetricsInt)
        binding.message.visible()
        binding.stickerView.gone()
        // A thumbnail that fails to decode hides the image area instead of aborting the bind; the
        // text is still shown.
        if (fastThumb != null) {
            try {
                val bitmap = ImageLoading.loadBitmap(fastThumb.image)
                binding.thumb.setImageBitmap(bitmap)
                binding.imageContainer.visible()
                binding.thumb.visible()
            } catch (e: ImageLoadException) {
                e.printStackTrace()
                binding.imageContainer.gone()
                binding.thumb.gone()
            }
        } else {
            binding.imageContainer.gone()
            binding.thumb.gone()
        }

        // click listeners
        binding.thumb.setOnClickListener { callBacks.onContentClick(peer, pinnedMessage) }
        binding.stickerView.setOnClickListener { callBacks.onContentClick(peer, pinnedMessage) }
        binding.imageContainer.setOnClickListener { callBacks.onContentClick(peer, pinnedMessage) }
        binding.message.setOnClickListener { callBacks.onContentClick(peer, pinnedMessage) }
        binding.header.setOnClickListener { callBacks.onContentClick(peer, pinnedMessage) }
        // Only the close button reports onCloseClicked; every other area reports onContentClick.
        binding.close.setOnClickListener { callBacks.onCloseClicked(peer, pinnedMessage) }
    }

    /**
     * Calls bind first with no thumbnail, which hides the sticker view and the image container,
     * then reveals them only if a sticker image exists.
     */
    private fun bindSticker(peer: Peer, pinnedMessage: Message, pinnedText: String?, stickerContent: StickerContent?, callBacks: PinnedCallBacks) {
        bind(peer, pinnedMessage, pinnedText, null, callBacks)

        // setPinned always passes a non-null cast here; for null the image container stays hidden
        // and only the text shows.
        if (stickerContent == null) {
            binding.imageContainer.gone()
            return
        }

        if (stickerContent.image256 != null) {
            // Binds the image256 reference with the size argument 128 and hides the thumbnail, so
            // only the sticker fills the image container.
            binding.stickerView.bind(stickerContent.image256!!.reference, 128)
            binding.imageContainer.visible()
            binding.stickerView.visible()
            binding.thumb.gone()
        } else {
            // Without image256 the bar falls back to text only.
            binding.stickerView.gone()
            binding.thumb.gone()
            binding.imageContainer.gone()
        }
    }

    /**
     * Hides the content and shows the loading indicator. It clears every listener that bind set,
     * so clicks during loading cannot fire callbacks with a previous message.
     */
    fun setLoading() {
        ViewUtils.goneView(binding.contentContainer)
        ViewUtils.showView(binding.loading)

        binding.message.setOnClickListener(null)
        binding.thumb.setOnClickListener(null)
        binding.stickerView.setOnClickListener(null)
        binding.imageContainer.setOnClickListener(null)
        binding.header.setOnClickListener(null)
        binding.close.setOnClickListener(null)

        // Makes the bar visible even if it was gone, so the loading state is always seen.
        visible()
    }
}
