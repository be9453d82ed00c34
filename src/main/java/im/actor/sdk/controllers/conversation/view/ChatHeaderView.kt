/*
 * Shows one pinned or referenced message as a compact header strip made of a text line, an
 * optional icon and label row, an optional image preview and a close button. setMessage looks at
 * the message content and turns it into one display string: the message text, a caption, a file
 * name, or a label from the messenger's formatter. It passes that string to bind, or to
 * bindSticker for stickers, which calls bind first and then shows the sticker in the image area.
 * bind rewrites the text, icon row, image area and both click listeners on each call, so a reused
 * header reflects only the latest message. setCloseVisibility acts on the close icon alone, and
 * setMessage and bind leave that setting as it is.
 */
package im.actor.sdk.controllers.conversation.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import im.actor.core.entity.ContentType
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.Message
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
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.ChatHeaderViewBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.images.common.ImageLoadException
import im.actor.sdk.util.images.ops.ImageLoading
import im.actor.sdk.util.visible
import im.actor.sdk.view.emoji.smiles.Smiles
import im.actor.sdk.view.emoji.stickers.StickerView

/**
 * A ConstraintLayout whose children come from the inflated ChatHeaderViewBinding; apart from the
 * binding, its only state is the listeners that bind sets.
 */
class ChatHeaderView : ConstraintLayout {

    /**
     * Assigned in every constructor, since the class has no primary constructor; all child view
     * access goes through it.
     */
    private val binding: ChatHeaderViewBinding

    constructor(context: Context) : super(context) {
        // Inflates the layout straight into this view (attachToRoot is true), so the layout's
        // views become children of the header.
        binding = ChatHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Same inflation as the one-argument constructor, for creation from XML with attributes.
        binding = ChatHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Same inflation again, for creation with attributes and a default style attribute.
        binding = ChatHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * icon, iconColor and prefix are not read here; they go to bind unchanged as prefixIcon,
     * prefixIconColor and pinnedWithName, and callBacks receives the clicks on the header and on
     * its close icon.
     */
    fun setMessage(
        message: Message, peer: Peer, icon: Int?, iconColor: Int?, prefix: String?,
        callBacks: CallBacks
    ) {
        // Looked up once from the peer's id as a group (none for a private chat), and passed to every
        // formatter call below.
        val groupType = if (peer.peerType == PeerType.GROUP) ActorSDKMessenger.groups().get(peer.peerId.toLong()).groupType else null
        // Plain text is shown as it is; most other kinds get a label from formatContentText, with
        // the content's own title, name or caption passed as the text argument where it has one.
        when (val content = message.content) {
            is TextContent -> {
                val pinnedText = content.text
                bind(
                    peer,
                    message,
                    pinnedText,
                    icon,
                    iconColor,
                    prefix,
                    null,
                    callBacks
                )
            }

            is LongPostContent -> {
                val pinnedText = ActorSDKMessenger.messenger().formatter
                    .formatContentText(0, ContentType.LONG_POST, content.title, 0, groupType)
                bind(
                    peer,
                    message,
                    pinnedText,
                    icon,
                    iconColor,
                    prefix,
                    null,
                    callBacks
                )
            }

            is VoucherContent -> {
                val pinnedText = ActorSDKMessenger.messenger().formatter
                    .formatContentText(0, ContentType.VOUCHER, content.name, 0, groupType)
                bind(
                    peer,
                    message,
                    pinnedText,
                    icon,
                    iconColor,
                    prefix,
                    null,
                    callBacks
                )
            }

            is ForwardedFormContent -> {
                val pinnedText = ActorSDKMessenger.messenger().formatter
                    .formatContentText(0, ContentType.FORWARDED_FORM, "", 0, groupType)
                bind(
                    peer,
                    message,
                    pinnedText,
                    icon,
                    iconColor,
                    prefix,
                    null,
                    callBacks
                )
            }

            is EntityContent<*> -> {
                // Entity contents are told apart by their data type string rather than by their
                // class, and each case reads message.content as the matching subclass to get its
                // title.
                when (content.getDataType()) {
                    "task" -> {
                        val text = ActorSDKMessenger.messenger().formatter
                            .formatContentText(
                                0,
                                ContentType.TASK,
                                (message.content as TaskContent)._title,
                                0,
                                groupType
                            )
                        bind(
                            peer,
                            message,
                            text,
                            icon,
                            iconColor,
                            prefix,
                            null,
                            callBacks
                        )
                    }

                    "admin_list" -> {
                        val pinnedText = ActorSDKMessenger.messenger().formatter
                            .formatContentText(
                                0,
                                ContentType.ADMIN_LIST,
                                (message.content as AdminTaskListContent).title,
                                0,
                                groupType
                            )
                        bind(
                            peer,
                            message,
                            pinnedText,
                            icon,
                            iconColor,
                            prefix,
                            null,
                            callBacks
                        )
                    }

                    "transaction" -> {
                        // The transaction's type value is passed to the formatter as a string in
                        // place of a title.
                        val transactionContent = message.content as TransactionContent
                        val pinnedText = ActorSDKMessenger.messenger().formatter
                            .formatContentText(
                                0,
                                ContentType.TRANSACTION,
                                transactionContent.type.value.toString(),
                                0,
                                groupType
                            )
                        bind(
                            peer,
                            message,
                            pinnedText,
                            icon,
                            iconColor,
                            prefix,
                            null,
                            callBacks
                        )
                    }

                    "time_track" -> {
                        // No text is taken from a time track entry; only the formatter's output
                        // for the type is shown.
                        val pinnedText = ActorSDKMessenger.messenger().formatter
                            .formatContentText(0, ContentType.TIME_TRACK, " ", 0, groupType)
                        bind(
                            peer,
                            message,
                            pinnedText,
                            icon,
                            iconColor,
                            prefix,
                            null,
                            callBacks
                        )
                    }

                    else -> {
                        // Unknown entity data types fall back to the content's own contentType,
                        // the same way as the outer else branch.
                        val pinnedText = ActorSDKMessenger.messenger().formatter
                            .formatContentText(0, content.contentType, "", 0, groupType)
                        bind(peer, message, pinnedText, icon, iconColor, prefix, null, callBacks)
                    }
                }
            }

            is ContactContent -> {
                val pinnedText = ActorSDKMessenger.messenger().formatter
                    .formatContentText(0, ContentType.CONTACT, content.name, 0, groupType)
                bind(
                    peer,
                    message,
                    pinnedText,
                    icon,
                    iconColor,
                    prefix,
                    null,
                    callBacks
                )
            }

            is UserContent -> {
                val pinnedText = ActorSDKMessenger.messenger().formatter
                    .formatContentText(0, ContentType.USER, content.completeName, 0, groupType)
                bind(
                    peer,
                    message,
                    pinnedText,
                    icon,
                    iconColor,
                    prefix,
                    null,
                    callBacks
                )
            }

            is LocationContent -> {
                // No coordinates or address are read from a location; only the formatter's output
                // for the type is shown.
                val pinnedText = ActorSDKMessenger.messenger().formatter
                    .formatContentText(0, ContentType.LOCATION, " ", 0, groupType)
                bind(
                    peer,
                    message,
                    pinnedText,
                    icon,
                    iconColor,
                    prefix,
                    null,
                    callBacks
                )
            }

            is StickerContent -> {
                // Stickers are the only kind routed through bindSticker, which shows the sticker
                // image after the normal bind.
                val pinnedText = ActorSDKMessenger.messenger().formatter
                    .formatContentText(0, ContentType.STICKER, "", 0, groupType)
                bindSticker(
                    peer,
                    message,
                    pinnedText,
                    icon,
                    iconColor,
                    prefix,
                    content,
                    callBacks
                )
            }

            is DocumentContent -> {
                val caption = content.caption
                // A caption replaces the generic media label only when it has text
                val isWithCaption = caption != null && !caption.text.isNullOrEmpty()

                // This is the same message content, already known to be a DocumentContent; the
                // specific kinds are checked first, so the final DocumentContent case only catches
                // what is left.
                val messageContent = message.content
                if (messageContent is PhotoContent) {
                    // Photo and video pass their fast thumbnail so that bind can show a preview: a
                    // photo with caption "Beach" shows "Beach" plus the thumbnail, while one
                    // without a caption shows the formatter's photo label.
                    val pinnedText = if (isWithCaption) caption.text else ActorSDKMessenger.messenger().formatter
                        .formatContentText(0, ContentType.DOCUMENT_PHOTO, null, 0, groupType)
                    bind(
                        peer,
                        message,
                        pinnedText,
                        icon,
                        iconColor,
                        prefix,
                        messageContent.fastThumb,
                        callBacks
                    )
                } else if (messageContent is VideoContent) {
                    val pinnedText = if (isWithCaption) caption.text else ActorSDKMessenger.messenger().formatter
                        .formatContentText(0, ContentType.DOCUMENT_VIDEO, null, 0, groupType)
                    bind(
                        peer,
                        message,
                        pinnedText,
                        icon,
                        iconColor,
                        prefix,
                        messageContent.fastThumb,
                        callBacks
                    )
                } else if (messageContent is VoiceContent) {
                    // Voice notes have no thumbnail, so null is passed and bind hides the image
                    // area.
                    val pinnedText = if (isWithCaption) caption.text else ActorSDKMessenger.messenger().formatter
                        .formatContentText(0, ContentType.DOCUMENT_AUDIO, null, 0, groupType)
                    bind(
                        peer,
                        message,
                        pinnedText,
                        icon,
                        iconColor,
                        prefix,
                        null,
                        callBacks
                    )
                } else if (messageContent is DocumentContent) {
                    // A plain file without a caption shows its source file name.
                    val pinnedText = if (isWithCaption) caption.text else messageContent.source.fileName
                    bind(
                        peer,
                        message,
                        pinnedText,
                        icon,
                        iconColor,
                        prefix,
                        null,
                        callBacks
                    )
                }
            }

            else -> {
                // Any other content type gets the formatter's label for its contentType, with no
                // text of its own.
                val pinnedText = ActorSDKMessenger.messenger().formatter
                    .formatContentText(0, content.contentType, "", 0, groupType)
                bind(peer, message, pinnedText, icon, iconColor, prefix, null, callBacks)
            }
        }

        // Runs after every branch; each one binds, so nothing stays from the previous bind.
        this.visible()
    }

    /**
     * Uses gone rather than invisible, so the hidden close icon also gives up its space in the
     * layout.
     */
    fun setCloseVisibility(isVisible: Boolean) {
        if (isVisible)
            binding.chatHeaderCloseIV.visible()
        else
            binding.chatHeaderCloseIV.gone()
    }

    /**
     * Fills the header for one message. pinnedWithName is the label beside the icon, and
     * fastThumb, when given, is decoded into the preview image.
     */
    private fun bind(
        peer: Peer, pinnedMessage: Message, pinnedText: String, prefixIcon: Int?, prefixIconColor: Int?,
        pinnedWithName: String?, fastThumb: FastThumb?, callbacks: CallBacks
    ) {
        val chatHeaderMessageTV = binding.chatHeaderMessageTV

        // Emoji in the text are replaced using the text view's current font metrics, so they are
        // sized to its line.
        val text = Smiles.replaceSmile(pinnedText, chatHeaderMessageTV.paint.fontMetricsInt)
        chatHeaderMessageTV.text = text
        chatHeaderMessageTV.visible()

        val chatHeaderIconTV = binding.chatHeaderIconTV

        // The icon row is shown when there is an icon, a label or both; when both are null it is
        // removed from the layout.
        if (prefixIcon == null && pinnedWithName == null) {
            chatHeaderIconTV.gone()
        } else {
            chatHeaderIconTV.visible()

            // A null prefixIcon leaves the drawable null, so the row can show the label on its
            // own.
            val drawable = prefixIcon?.let { AppCompatResources.getDrawable(chatHeaderIconTV.context, it) }
            chatHeaderIconTV.text = pinnedWithName
            // The gap only separates icon and label: with the label "Admin" it is 16 dp, and with
            // no label it is 0, so no gap is added next to a lone icon.
            chatHeaderIconTV.compoundDrawablePadding = if (pinnedWithName == null) 0 else Screen.dp(16f)

            // In right-to-left layouts the icon goes on the right, so it stays at the start of the
            // reading direction.
            if (LayoutUtil.isRTL())
                chatHeaderIconTV.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            else
                chatHeaderIconTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

            // prefixIconColor is resolved through getColorCompat; without it, the style's primary
            // text color is used.
            val iconAndTextColor = if (prefixIconColor != null) {
                chatHeaderIconTV.context.getColorCompat(prefixIconColor)
            } else {
                ActorStyle.getTextPrimaryColor(chatHeaderIconTV.context)
            }

            // One color is applied to both the label and the icon tint, so the two always match.
            chatHeaderIconTV.setTextColor(iconAndTextColor)
            TextViewCompat.setCompoundDrawableTintList(chatHeaderIconTV, ColorStateList.valueOf(iconAndTextColor))
        }

        val chatHeaderStickerView = binding.chatHeaderStickerView
        // Hidden on every bind and shown again only by bindSticker, so a non-sticker message never
        // keeps an old sticker.
        chatHeaderStickerView.gone()

        // Show the blurred preview when a thumbnail is available, otherwise hide the image area
        fastThumb?.let {
            // If loading fails, the error is printed and the thumbnail and its container are
            // hidden.
            try {
                // The thumbnail bitmap is decoded inside this call, before any view is changed.
                val blurImage = ImageLoading.loadBitmap(it.image)
                val chatHeaderThumbIV = binding.chatHeaderThumbIV
                chatHeaderThumbIV.setImageBitmap(blurImage)
                chatHeaderThumbIV.visible()
                // The container is shown along with the thumb; bindSticker uses the same container
                // for the sticker view.
                binding.chatHeaderImageContainerCL.visible()
            } catch (exception: ImageLoadException) {
                exception.printStackTrace()
                binding.chatHeaderImageContainerCL.gone()
                binding.chatHeaderThumbIV.gone()
            }
        } ?: run {
            // With no thumbnail both views are hidden, so the previous message's preview does not
            // stay on screen.
            binding.chatHeaderImageContainerCL.gone()
            binding.chatHeaderThumbIV.gone()
        }

        // Listeners are replaced on each bind and capture this call's peer and message, so a tap
        // always reports the message that was bound last.
        this.setOnClickListener {
            callbacks.onContentClick(peer, pinnedMessage)
        }

        binding.chatHeaderCloseIV.setOnClickListener {
            callbacks.onCloseClicked(peer, pinnedMessage)
        }

    }

    /**
     * Reuses bind for the text and icon with a null thumbnail, which hides the preview, and then
     * puts the sticker in the same image container.
     */
    private fun bindSticker(
        peer: Peer, pinnedMessage: Message, pinnedText: String, prefixIcon: Int?, prefixIconColor: Int?,
        pinnedWithName: String?, stickerContent: StickerContent?, callbacks: CallBacks
    ) {
        bind(
            peer,
            pinnedMessage,
            pinnedText,
            prefixIcon,
            prefixIconColor,
            pinnedWithName,
            null,
            callbacks
        )

        stickerContent?.let {
            // Only the 256 image is used; when it is missing, the whole image area stays hidden.
            if (it.image256 != null) {
                val chatHeaderStickerView = binding.chatHeaderStickerView
                chatHeaderStickerView.bind(it.image256.reference, 128)
                chatHeaderStickerView.visible()
                binding.chatHeaderImageContainerCL.visible()
                // The thumb is hidden so that the sticker is the only thing shown in the
                // container.
                binding.chatHeaderThumbIV.gone()
            } else {
                binding.chatHeaderStickerView.gone()
                binding.chatHeaderThumbIV.gone()
                binding.chatHeaderImageContainerCL.gone()
            }
        } ?: run {
            // A null sticker only needs the container hidden, because bind has already hidden the
            // sticker and thumb views.
            binding.chatHeaderImageContainerCL.gone()
        }
    }

}
