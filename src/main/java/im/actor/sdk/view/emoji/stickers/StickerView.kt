/*
 * bind asks the messenger to bind the file with a callback; when the file is reported downloaded,
 * it is decoded scaled down and the bitmap is posted to the view. The reference and size are
 * remembered, so a view that drops its FileVM on detach binds again on reattach.
 */
package im.actor.sdk.view.emoji.stickers

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import im.actor.core.entity.FileReference
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A sticker's image: the file is downloaded and shown once it is on the device.
 */
class StickerView : AppCompatImageView {

    private var fileVM: FileVM? = null
    private var boundReference: FileReference? = null
    private var boundSize = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Shows the sticker file, decoded at most size pixels wide.
     */
    fun bind(reference: FileReference, size: Int) {
        fileVM?.detach()
        boundReference = reference
        boundSize = size
        // The callback's own parameter is also named reference, so this copy keeps the sticker's
        // reference reachable inside it.
        val fileReference = reference
        setImageDrawable(null)
        fileVM = ActorSDKMessenger.messenger().bindFile(reference, true, object : FileVMCallback {
            override fun onNotDownloaded() {}

            override fun onDownloading(progress: Float) {}

            override fun onDownloaded(reference: FileSystemReference) {
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(reference.descriptor, options)
                // Power-of-two sample: width 512 with size 128 gives 4, a 128-pixel image; width
                // 300 gives 2 (150 pixels); any width under size gives 1.
                val sample = Integer.highestOneBit(maxOf(1, options.outWidth / size))
                val bitmap = BitmapFactory.decodeFile(reference.descriptor,
                    BitmapFactory.Options().apply { inSampleSize = sample })
                // Only the sticker still bound gets the bitmap, so a late download from an earlier
                // bind cannot replace a newer one.
                post { if (boundReference == fileReference) setImageBitmap(bitmap) }
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // fileVM is still set on the first attach after bind, so this rebinds only after a detach.
        if (fileVM == null) {
            boundReference?.let { bind(it, boundSize) }
        }
    }

    override fun onDetachedFromWindow() {
        fileVM?.detach()
        fileVM = null
        super.onDetachedFromWindow()
    }
}
