/*
 * Holds app-wide locale flags and helpers that mirror layout for right-to-left text, format
 * numbers, crop options, QR images and file snapshots. init reads the RTL resource flag and the
 * default language once, and every later helper reads those flags. Until init runs, all flags are
 * false and the locale is null, so layout stays left-to-right and getLanguage falls back to FA.
 * The PDF and JPG exporters share the same steps: a storage-permission gate, a temporary opaque
 * background, a drawn snapshot, registration with DownloadManager, and a snackbar.
 */
package im.actor.sdk.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.github.sumimakito.awesomeqr.AwesomeQrRenderer
import com.github.sumimakito.awesomeqr.RenderResult
import com.github.sumimakito.awesomeqr.option.RenderOption
import com.github.sumimakito.awesomeqr.option.background.StillBackground
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio

import im.actor.core.entity.GroupType
import im.actor.runtime.Log
import im.actor.runtime.intl.NumberFormatting
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.dialogs.view.DialogView
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.brand.Brand

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * Stateless apart from the locale flags, which init overwrites each time it is called.
 */
object LayoutUtil {

    /**
     * At most one of the four language flags is true after init, because each compares the same
     * lowercased language code.
     */
    @JvmStatic
    var isEN: Boolean = false
        private set
    private var isFA: Boolean = false
    @JvmStatic
    var isAR: Boolean = false
        private set
    private var isRTL: Boolean = false
    @JvmStatic
    var isHY: Boolean = false
        private set
    @JvmStatic
    fun isFA() = isFA

    @JvmStatic
    fun isRTL() = isRTL

    /**
     * Arabic comma for fa and ar, ASCII comma otherwise; it depends on the language code, not on
     * the RTL resource.
     */
    val localizedSeparator: String
        get() = if (this.isFA || this.isAR) "،" else ","


    private var locale: String? = null
    /**
     * Prefixes text with U+200F (right-to-left mark) or U+200E (left-to-right mark), so
     * mixed-direction strings take the layout's base direction.
     */
    @JvmStatic
    val langMarker: String
        get() = if (isRTL) "\u200F" else "\u200E"
    enum class Lang {
        FA, AR, EN, HY
    }

    @JvmStatic
    fun init(context: Context) {
        // RTL comes from a boolean resource, so it can differ from the language code, for example
        // a locale with an RTL-qualified resource folder.
        this.isRTL = context.resources.getBoolean(R.bool.rtl)
        this.locale = Locale.getDefault().language.lowercase()
        this.isFA = this.locale == "fa"
        this.isAR = this.locale == "ar"
        this.isEN = this.locale == "en"
        this.isHY = this.locale == "hy"
    }


    /**
     * Callers pass left and right in LTR terms. Under RTL they are swapped, so setPadding(v, 16,
     * 0, 4, 0) gives left 4 and right 16.
     */
    @JvmStatic
    fun setPadding(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (isRTL) {
            view.setPadding(right, top, left, bottom)
        } else {
            view.setPadding(left, top, right, bottom)
        }
    }

    @JvmStatic
    fun setLeftMargin(params: ViewGroup.MarginLayoutParams, left: Int) {
        if (isRTL) {
            params.rightMargin = left
        } else {
            params.leftMargin = left
        }
    }

    @JvmStatic
    fun setRightMargin(params: ViewGroup.MarginLayoutParams, right: Int) {
        if (isRTL) {
            params.leftMargin = right
        } else {
            params.rightMargin = right
        }
    }


    /**
     * Same left/right swap as setPadding; top and bottom are never swapped.
     */
    fun setMargin(params: ViewGroup.MarginLayoutParams, left: Int, top: Int, right: Int, bottom: Int) {
        if (isRTL) {
            params.leftMargin = right
            params.rightMargin = left
        } else {
            params.leftMargin = left
            params.rightMargin = right
        }

        params.topMargin = top
        params.bottomMargin = bottom
    }

    /*
     *  returns selectableItemBackground resource id
     */
    @SuppressLint("ResourceType")
    @JvmStatic
    fun getSelectableItemBackground(context: Context): Int {
        // Resolves the attribute against the context theme and returns 0 when the theme does not
        // define it.
        val attrs = intArrayOf(R.attr.selectableItemBackground /* index 0 */)
        val ta = context.obtainStyledAttributes(attrs)
        val res = ta.getResourceId(0, 0)
        // The TypedArray must be recycled after reading; the id is copied out first.
        ta.recycle()
        return res
    }


    /*
     *  returns selectableItemBackgroundBorderless resource id
     */
    @SuppressLint("ResourceType")
    fun getSelectableItemBackgroundBorderLess(context: Context): Int {
        val attrs = intArrayOf(R.attr.selectableItemBackgroundBorderless /* index 0 */)
        val ta = context.obtainStyledAttributes(attrs)
        val res = ta.getResourceId(0, 0)
        ta.recycle()
        return res
    }


    /**
     * Each overload turns its value into a string and defers to the string version. A Double keeps
     * its decimal point, so 2.0 is passed as "2.0".
     */
    @JvmStatic
    fun formatNumber(value: Int): String {
        return formatNumber(value.toString())
    }

    fun formatNumber(value: Long): String = formatNumber(value.toString())

    fun formatNumber(value: Double): String {

        return formatNumber(value.toString())
    }


    @JvmStatic
    fun formatNumber(value: String?) : String {

        // Uses the language code captured by init, which is null before init runs.
        return NumberFormatting.toLocale(value, locale)
    }



    fun formatPrice(price: Any?) : String {
        if(price == null) return ""
        // Uses the default locale's format with no fraction digits, rounding toward negative
        // infinity. In an English locale 1234.99 gives "1,234" and -1.5 gives "-2"; null gives an
        // empty string.
        val df = NumberFormat.getInstance() as DecimalFormat
        df.minimumFractionDigits = 0
        df.maximumFractionDigits = 0
        df.roundingMode = RoundingMode.FLOOR
        return df.format(price)
    }

    // maps a file type code to its picker thumbnail
    @JvmStatic
    fun formatFileThumb(type: Int) : Int {
        // Only the listed codes from -13 to -1 have their own icon. Zero and any unlisted value
        // fall back to the unknown icon.
        return when (type) {
            -13 -> R.drawable.picker_pdf
            -12 -> R.drawable.picker_html
            -11 -> R.drawable.picker_htm
            -10 -> R.drawable.picker_csv
            -9 -> R.drawable.picker_ppt
            -8 -> R.drawable.picker_xls
            -7 -> R.drawable.picker_zip
            -6 -> R.drawable.picker_apk
            -5 -> R.drawable.picker_video
            -4 -> R.drawable.picker_rar
            -3 -> R.drawable.picker_doc
            -2 -> R.drawable.picker_image
            -1 -> R.drawable.picker_music
            0 -> R.drawable.picker_unknown
            else -> R.drawable.picker_unknown
        }
    }

    @JvmStatic
    fun formatGroupType(context: Context?, groupType: GroupType?) : String{
        // A null context yields an empty string. A null or unlisted group type falls back to the
        // plain group label.
        return if(context == null) "" else when(groupType) {
            GroupType.GROUP -> context.getString(R.string.group)
            GroupType.CHANNEL -> context.getString(R.string.channel)
            GroupType.FINANCE -> context.getString(R.string.finance)
            GroupType.PROJECT -> context.getString(R.string.project)
            GroupType.WORKGROUP -> context.getString(R.string.workgroup)
            GroupType.FORM -> context.getString(R.string.form)
            GroupType.NETWORK -> context.getString(R.string.network)
            GroupType.SIGNAL -> context.getString(R.string.signal)
            GroupType.SHOWCASE -> context.getString(R.string.showcase)
            GroupType.MEETING -> context.getString(R.string.meeting_box)
            GroupType.EXAM -> context.getString(R.string.exam)
            GroupType.SURVEY -> context.getString(R.string.survey)
            GroupType.EDUCATION -> context.getString(R.string.education)
            GroupType.SHOP -> context.getString(R.string.shop_channel)
            GroupType.FORUM -> context.getString(R.string.forum)
            GroupType.WEBCHANNEL -> context.getString(R.string.web_channel)
            else -> context.getString(R.string.group)
        }!!
    }


    @JvmStatic
    fun getAvatarCropOptions(context: Context): UCrop.Options? {
        // A square 1:1 crop, built from the fixed-ratio variant.
        return getPhotoCropOptions(context, 1f, 1f)
    }

    @JvmStatic
    fun getPhotoCropOptions(context: Context, aspectRatioX: Float, aspectRatioY: Float): UCrop.Options? {
        // Toolbar and status bar are black with white widgets, and controls use the theme accent.
        // Output is PNG, so transparency is kept.
        val options = UCrop.Options()
        options.setToolbarTitle(context.getString(R.string.crop_image))
        options.setToolbarColor(Color.BLACK)
        options.setToolbarWidgetColor(Color.WHITE)
        options.setStatusBarColor(Color.BLACK)
        options.setActiveControlsWidgetColor(ActorStyle.getAccentColor(context))
        options.setCompressionFormat(Bitmap.CompressFormat.PNG)

        // The ratio is both applied and set as the only option at index 0, so the user cannot pick
        // another ratio.
        val aspectRatio = AspectRatio(null, aspectRatioX, aspectRatioY)
        options.withAspectRatio(aspectRatioX, aspectRatioY)
        options.setAspectRatioOptions(0, aspectRatio)
        return options
    }

    /**
     * No aspect ratio is set here. Free-style crop lets the user drag the frame to any shape, and
     * the compression format is left at the library default.
     */
    @JvmStatic
    fun getPhotoCropOptions(context: Context): UCrop.Options? {
        val options = UCrop.Options()
        options.setToolbarTitle(context.getString(R.string.crop_image))
        options.setToolbarColor(Color.BLACK)
        options.setToolbarWidgetColor(Color.WHITE)
        options.setStatusBarColor(Color.BLACK)
        options.setActiveControlsWidgetColor(ActorStyle.getAccentColor(context))
        options.setFreeStyleCropEnabled(true)
        return options
    }

    @JvmStatic
    fun inNightMode(context: Context): Boolean {
        // Masks uiMode down to its night bits before comparing, so other mode bits do not affect
        // the result.
        return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    @JvmStatic
    fun recreate(activity: Activity) {
        // DialogView styles are reset both before and after the recreate call.
        DialogView.resetStyles()
        activity.recreate()
        DialogView.resetStyles()
    }

    @JvmStatic
    fun addLangMarker(value: CharSequence): String {
        return langMarker + value
    }

    @JvmStatic
    fun parseColor(s: String?): Int {
        return try {
            Color.parseColor(s)
        } catch (e: Exception) {
            Color.GRAY
        }
    }


    @JvmStatic
    fun getLanguage(): Lang {
            // A language is chosen only when the device language matches and the brand enables it.
            // Otherwise FA is returned, so a German device or an EN device with English disabled
            // both get FA.
            return if (isFA && Brand.isFaLanguageEnabled())
                Lang.FA
            else if (isAR && Brand.isArLanguageEnabled())
                Lang.AR
            else if (isEN && Brand.isEnLanguageEnabled())
                Lang.EN
            else if (isHY && Brand.isHyLanguageEnabled())
                Lang.HY
            else Lang.FA
        }

    private fun getLocalizedResources(context: Context, desiredLocale: Locale): Resources {
        var conf = context.resources.configuration
        // Copies the configuration so that setLocale does not change the live resources of the
        // caller's context.
        conf = Configuration(conf)
        conf.setLocale(desiredLocale)
        val localizedContext = context.createConfigurationContext(conf)
        return localizedContext.resources
    }

    /**
     * Resolves the string in Locale.US whatever the device language. The context must not be null,
     * and format arguments are applied only when some are given.
     */
    fun getEnglishString(context: Context?, resId: Int, vararg formatArgs: String?): String {
        val desiredLocale = Locale.US
        val resources = getLocalizedResources(context!!, desiredLocale)
        return if (formatArgs.isNotEmpty()) resources.getString(resId, *formatArgs) else resources.getString(resId)
    }


    /**
     * Builds an opaque square QR option as wide as the screen, with no border, square modules and
     * error-correction level M.
     */
    private fun balonetQRRenderOption(context: Context): RenderOption {
        val backgroundColor = ContextCompat.getColor(context, R.color.material_background)
        val renderOption = RenderOption()
        renderOption.size = Screen.getWidth()
        renderOption.borderWidth = 0
        renderOption.ecl = ErrorCorrectionLevel.M
        renderOption.patternScale = 1f
        renderOption.roundedPatterns = false

        renderOption.clearBorder = false
        renderOption.color = com.github.sumimakito.awesomeqr.option.color.Color(false, backgroundColor, backgroundColor,  ContextCompat.getColor(context, R.color.material_background_dark))

        // Fills a square bitmap with the background colour and uses it as a still background, so
        // the code sits on the themed colour rather than transparency.
        val bitmap = Bitmap.createBitmap(renderOption.size, renderOption.size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(backgroundColor)

        val background = StillBackground(1f, null, bitmap)
        renderOption.background = background

        return renderOption
    }

    @JvmStatic
    fun renderQR(activity: Activity, qr: String, qrPlaceholder: ImageView) {
        // render the QR code asynchronously (in background)
        val renderOption = balonetQRRenderOption(activity)
        renderOption.content = qr
        // The success callback runs off the main thread, so the bitmap is posted to the UI thread
        // before it touches the ImageView.
        AwesomeQrRenderer.renderAsync(renderOption, { result: RenderResult ->
            activity.runOnUiThread { qrPlaceholder.setImageBitmap(result.bitmap) }
        }) {
            // render errors are ignored
        }
    }


    /**
     * Shows a short Material snackbar on the view's root with white text. Any failure, such as a
     * missing resource or no suitable parent, is swallowed.
     */
    fun toast(textResId: Int, view: View) {
        try {
            val text = view.context.getString(textResId)
            val snackbarFinished = Snackbar.make(view.rootView, text, Snackbar.LENGTH_SHORT)
            val tv = snackbarFinished.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            tv?.setTextColor(Color.WHITE)
            snackbarFinished.show()
        } catch (_: Exception) {
        }
    }

    fun toast(text: String, view: View) {
        try {
            val snackbarFinished = Snackbar.make(view.rootView, text, Snackbar.LENGTH_SHORT)
            val tv = snackbarFinished.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            tv?.setTextColor(Color.WHITE)
            snackbarFinished.show()
        } catch (_: Exception) {
        }
    }

    /**
     * Returns true only when both read and write storage permissions are granted. Otherwise it
     * starts the disclosure activity and returns false, so the export stops and the user must
     * retry after granting.
     */
    private fun hasStoragePermissions(context: Context): Boolean {
        // Check if we have read and write permission
        val permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val permissionReadExternal = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
        if (PackageManager.PERMISSION_GRANTED != permission || PackageManager.PERMISSION_GRANTED != permissionReadExternal) {
            Log.d("Permissions", "WRITE_READ_EXTERNAL_STORAGE - no permission :c")
            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val intent = PermissionDisclosureActivity.launch(context, permissions, permissions, permissions)
            context.startActivity(intent)
            return false
        }
        return true
    }

    /**
     * Expects exportLayout to be measured already, because page size and layout bounds use its
     * measured width and height. It writes one page, saves it to the download directory and tries
     * to open it.
     */
    fun makePdf(exportLayout: View, fileName: String, toastRootView: View? = null) {
        if (!hasStoragePermissions(exportLayout.context)) return

        // The original background is kept so that finally can restore it; the themed colour makes
        // the snapshot opaque.
        val background = exportLayout.background
        exportLayout.background = ColorDrawable(ActorStyle.getBackgroundColor(exportLayout.context))
        val pdfDocument = PdfDocument()
        val pageInfo = PdfDocument.PageInfo.Builder(exportLayout.measuredWidth, exportLayout.measuredHeight, 1).create()
        val page = pdfDocument.startPage(pageInfo)
        val canvas = page.canvas
        // Lays the view out at the origin so it draws starting from the page's top-left corner.
        exportLayout.layout(0, 0, exportLayout.measuredWidth, exportLayout.measuredHeight)
        exportLayout.draw(canvas)
        pdfDocument.finishPage(page)
        try {
            // The path is built through FileUtil from the download directory, a sanitized name and
            // the .pdf extension.
            val pdfFile = File(FileUtil.getNotExistNumericFileName("${FileUtil.getDownloadDirectory(exportLayout.context)}/${FileUtil.replaceIllegalFileName(fileName)}", ".pdf"))
            pdfFile.createNewFile()
            FileOutputStream(pdfFile).use { pdfDocument.writeTo(it) }
            val downloadManager = exportLayout.context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // Registers the file with DownloadManager, marked as not scannable and with a
            // completion notification shown.
            downloadManager.addCompletedDownload(pdfFile.name, pdfFile.name, false, "application/pdf", pdfFile.absolutePath, pdfFile.length(), true)

            // The snackbar goes to toastRootView when given, else to the exported view itself; the
            // same rule is used for errors.
            if (toastRootView != null) {
                toast(R.string.menu_saved, toastRootView)
            } else {
                toast(R.string.menu_saved, exportLayout)
            }
            var openIntent = Intent(Intent.ACTION_VIEW)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                openIntent.data = FileProvider.getUriForFile(exportLayout.context, "${exportLayout.context.packageName}.provider", pdfFile)
                openIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            } else {
                openIntent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf")
                openIntent = Intent.createChooser(openIntent, exportLayout.context.getString(R.string.open))
                openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Having no app to open the PDF is ignored; the file stays saved.
            try {
                exportLayout.context.startActivity(openIntent)
            } catch (_: Exception) {
            }
        } catch (e: IOException) {
            e.printStackTrace()
            if (toastRootView != null) {
                toast(R.string.error, toastRootView)
            } else {
                toast(R.string.error, exportLayout)
            }
        } finally {
            // Always runs: it releases the PdfDocument and puts the original background back.
            pdfDocument.close()
            exportLayout.background = background
        }
    }

    /**
     * Same flow as makePdf, but it renders into a bitmap saved as JPEG at quality 100 and does not
     * open the file afterwards.
     */
    fun makeJPG(exportLayout: View, fileName: String, toastRootView: View? = null) {
        if (!hasStoragePermissions(exportLayout.context)) return

        val background = exportLayout.background
        exportLayout.background = ColorDrawable(ActorStyle.getBackgroundColor(exportLayout.context))
        try {
            val file = File(FileUtil.getNotExistNumericFileName("${FileUtil.getDownloadDirectory(exportLayout.context)}/${FileUtil.replaceIllegalFileName(fileName)}", ".jpg"))
            file.createNewFile()
            // The view is drawn and compressed inside use, so the stream is closed once compress
            // returns or throws.
            FileOutputStream(file).use { fOut ->
                val bitmap = Bitmap.createBitmap(exportLayout.measuredWidth, exportLayout.measuredHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                exportLayout.layout(0, 0, bitmap.width, bitmap.height)
                exportLayout.draw(canvas)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
            }

            val downloadManager = exportLayout.context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.addCompletedDownload(file.name, file.name, false, "image/jpg", file.absolutePath, file.length(), true)
            if (toastRootView != null) {
                toast(R.string.menu_saved, toastRootView)
            } else {
                toast(R.string.menu_saved, exportLayout)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (toastRootView != null) {
                toast(R.string.error, toastRootView)
            } else {
                toast(R.string.error, exportLayout)
            }
        } finally {
            exportLayout.background = background
        }
    }

    @JvmStatic
    fun wrapInCustomFont(myText: CharSequence, typeFace: Typeface = Fonts.regular()): Spannable {
        val mySpannable: Spannable = SpannableString(myText)
        // One typeface span covers the whole text, from 0 to its length. By default it uses the
        // regular app font.
        mySpannable.setSpan(CalligraphyTypefaceSpan(typeFace), 0, myText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return mySpannable
    }

    @JvmStatic
    fun getMaxFileSizeLimitError(context: Context): String {
        // Falls back to the generic error string when there is no brand config or it sets no
        // maximum file size.
        val configModel = ActorSDKMessenger.messenger()
                .brandConfigModule
                .brandConfig
        if (configModel != null) {
            val maxFileSize = configModel.maxFileSize
            if (maxFileSize != null) {
                val error = getMaxFileSizeLimitError(context,maxFileSize)
                if (error != null) return error
            }
        }
        return context.getString(R.string.error)
    }

    @JvmStatic
    fun getMaxFileSizeLimitError(context: Context,maxFileSize: Long): String {
        // Formats the size with the messenger's formatter, puts it into the limit message, then
        // passes the whole message through formatNumber.
        return formatNumber(context.getString(R.string.picker_file_error_file_size_limit, ActorSDKMessenger.messenger()
                .formatter.formatFileSize(maxFileSize)))
    }
}
