package im.actor.core.modules.form.controller.settings

import android.graphics.pdf.PdfDocument
import im.actor.sdk.databinding.FormEntryDetailsBinding
import kotlin.jvm.internal.Ref
import android.view.View

fun ExportFragment.measureAndDrawPdfPage(
    binding:FormEntryDetailsBinding,
    progressValue:Ref.IntRef,
    document:PdfDocument){

    val entityContentLL = binding.formEntityContentLL

    // Measure and layout the page content
    val widthSpec = View.MeasureSpec.makeMeasureSpec(
        requireView().measuredWidth, View.MeasureSpec.AT_MOST)
    val heightSpec = View.MeasureSpec.makeMeasureSpec(
        requireView().measuredHeight, View.MeasureSpec.AT_MOST)
    binding.root.measure(widthSpec, heightSpec)

    // Create a new page and set its size
    val pageInfo = PdfDocument.PageInfo.Builder(
        entityContentLL.measuredWidth,
        entityContentLL.measuredHeight,
        progressValue.element + 1
    ).create()
    val page = document.startPage(pageInfo)

    // Draw the page content on the canvas
    val canvas = page.canvas
    // Layout must come after measure and before draw, or the content draws with no size.
    entityContentLL.layout(
        0,
        0,
        entityContentLL.measuredWidth,
        entityContentLL.measuredHeight
    )
    entityContentLL.draw(canvas)

    // Finish the page
    document.finishPage(page)
}
