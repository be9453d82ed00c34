package im.actor.sdk.view

import android.content.Context
import android.util.AttributeSet

/**
 * The picture of a page (the exam's start and finish pages bind one), shown as FileView shows a
 * photo.
 */
class PhotoView(context: Context, attrs: AttributeSet) : FileView(context, attrs)
