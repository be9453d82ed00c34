/*
 * Shows a bottom sheet for editing a group peer's web URL and secret key. onCreate reads the peer
 * id that create put in the arguments and loads the stored URL attributes. onViewCreated fills the
 * URL field from those attributes and wires both cancel buttons to forceHide and both done buttons
 * to next. next checks the URL first and then the key. Only when both pass does it save the URL
 * attributes, then the key, and close the sheet.
 */
package im.actor.core.modules.web.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.core.entity.Peer
import im.actor.core.modules.web.entity.UrlAttributes
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentWebEditUrlBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.view.FullBottomSheetFragment

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class WebEditUrlFragment : FullBottomSheetFragment<FragmentWebEditUrlBinding>() {

    override var bottomSheetId: Int = R.id.webEditUrlBottomSheet
    override var sheetCancelId: Int = R.id.webEditUrlSheetCancel
    override var toolbarTopId: Int = R.id.webEditUrlToolbarTop
    override var toolbarBottomId: Int = R.id.webEditUrlToolbar

    private lateinit var peer: Peer
    private var urlAttributes: UrlAttributes? = null
    /**
     * Assigned only after the entered key passes the length check in next.
     */
    private var secretKey = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument falls back to id 0, so this expects the sheet to be built through
        // create.
        peer = Peer.group(requireArguments().getInt("chat_peer", 0))
        urlAttributes = ActorSDKMessenger.messenger().webModule.getUrlAttributes(peer)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentWebEditUrlBinding =
        FragmentWebEditUrlBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webEditUrlTopCancelIV.setOnClickListener { forceHide() }
        binding.webEditUrlCancelIV.setOnClickListener { forceHide() }
        binding.webEditUrlTopDoneIV.setOnClickListener { next() }
        binding.webEditUrlDoneIV.setOnClickListener { next() }

        // With no stored attributes the URL field starts empty.
        urlAttributes?.let {
            binding.webEditUrlET.setText(it.url)
        }

        binding.webEditUrlTIL.helperText = LayoutUtil.wrapInCustomFont("https://example.com")
        binding.webEditSecretKeyTIL.helperText = LayoutUtil.wrapInCustomFont(getString(R.string.web_secret_key_help))
    }

    private fun next() {
        val url = binding.webEditUrlET.text.toString()
        // All spaces are removed, so a key typed in groups, like "abcd efgh …", is measured
        // without its spaces.
        val key = binding.webEditSecretKeyET.text.toString().trim().replace(" ", "")

        // A blank URL clears the attributes by saving null. An unparsable URL shows an error and
        // returns before the key is checked.
        urlAttributes = if (url.isBlank()) {
            null
        } else if (url.toHttpUrlOrNull() == null) {
            binding.webEditUrlTIL.error = LayoutUtil.wrapInCustomFont(getString(R.string.web_invalid_url))
            return
        } else {
            UrlAttributes(url)
        }

        // The key is UTF-8 encoded below, so 32 ASCII characters give a 32-byte AES key. A
        // non-ASCII character adds bytes, cipher.init throws, and the catch reports an invalid
        // key.
        if (key.length == 32) {
            secretKey = key
            try {
                // Initializing an AES cipher verifies that the key is usable
                val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
                val secretKeySpec = SecretKeySpec(secretKey.encodeToByteArray(), "AES")
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec)
                // The key is saved only after the URL attributes, and the sheet hides only when
                // both calls complete.
                execute(ActorSDKMessenger.messenger().webModule.setUrlAttributes(peer, urlAttributes))
                    .chain { ActorSDKMessenger.messenger().webModule.setSecretKey(peer, secretKey) }
                    .then { forceHide() }
                return
            } catch (e: Exception) {
                e.printStackTrace()
                binding.webEditSecretKeyTIL.error = LayoutUtil.wrapInCustomFont(getString(R.string.web_key_invalid))
                return
            }
        } else {
            binding.webEditSecretKeyTIL.error = LayoutUtil.wrapInCustomFont(getString(R.string.web_key_invalid_size))
            return
        }
    }

    /**
     * For example, a 1920-pixel-tall screen gives a peek height of 640.
     */
    override fun getPeekHeight(): Int = Screen.getHeight() / 3

    companion object {
        fun create(peer: Peer): WebEditUrlFragment = WebEditUrlFragment().apply {
            // This stores the key that onCreate reads back.
            arguments = Bundle().apply { putInt("chat_peer", peer.peerId) }
        }
    }
}
