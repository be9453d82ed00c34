/*
 * Shows the photo at arg_file_path at reduced size, with a caption field, and sends it when the
 * send button is tapped. The send call takes the peer, parent, public flag, receiver and quote
 * from the fragment's arguments, and builds the ext map from the same flags. On success the
 * activity finishes with RESULT_OK; a size-limit error shows a toast and leaves the screen open,
 * and any other error does nothing.
 */
package im.actor.sdk.controllers.conversation.attach

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.api.ApiBoolValue
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.modules.file.entity.SendFileResult
import im.actor.sdk.databinding.FragmentPhotoWithCaptionBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil

/**
 * A photo about to be sent with a caption (MediaWithCaptionActivity's arguments).
 */
class PhotoWithCaptionFragment : MediaWithCaptionActivity.MediaWithCaptionFragment<FragmentPhotoWithCaptionBinding>() {

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentPhotoWithCaptionBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A missing path throws here, before anything is shown.
        val path = args.getString("arg_file_path")!!
        // Only the preview is decoded at half its width and height, so a 4000×3000 photo becomes
        // 2000×1500; the file sent is still the original at path.
        val options = BitmapFactory.Options().apply { inSampleSize = 2 }
        binding.image.setImageBitmap(BitmapFactory.decodeFile(path, options))
        binding.send.setOnClickListener {
            val forcePublic = args.getBoolean("force_public")
            val receiverUserId = args.getInt("rec_user_id")
            val ext = ArrayList<ApiMapValueItem>()
            if (forcePublic) ext.add(ApiMapValueItem("is-public", ApiBoolValue(true)))
            // With force_public true and rec_user_id absent (read as 0), ext holds just is-public;
            // with neither set, ext is passed as null below.
            if (receiverUserId != 0) ext.add(ApiMapValueItem("receiver-id", ApiLongValue(receiverUserId.toLong())))
            val result = messenger().sendPhoto(
                Peer.fromUniqueId(args.getLong("peer")),
                path,
                if (args.containsKey("parent_id")) args.getLong("parent_id") else null,
                binding.caption.text.toString(),
                if (forcePublic) true else null,
                if (ext.isEmpty()) null else ApiMapValue(ext),
                if (receiverUserId != 0) receiverUserId else null,
                args.getByteArray("msg_quote")?.let { MessageQuote.fromBytes(it) }
            )
            if (result.isSuccess) {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            } else if (result.errorCode == SendFileResult.ERROR_SIZE_LIMIT) {
                toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
            }
        }
    }
}
