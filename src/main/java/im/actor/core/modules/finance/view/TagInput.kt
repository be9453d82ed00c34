/*
 * Shows a horizontally scrolling row of coloured tag chips and, when editable, lets the user
 * change them through a tag picker. init places an inner container inside a HorizontalScrollView,
 * and generateTag adds each chip to that container as a TextView. bind replaces the tags list and
 * redraws the chips. The readonly setter and init both go through updateLayout, which decides
 * whether chips are drawn and whether a tap opens the picker.
 */
package im.actor.core.modules.finance.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import im.actor.core.entity.Peer
import im.actor.core.modules.finance.controller.dialogs.TagPicker
import im.actor.core.modules.finance.controller.dialogs.showTagPicker
import im.actor.core.modules.finance.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class TagInput : LinearLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * Must be set before the user taps, because pick refuses to open the picker while this is
     * null.
     */
    var peer: Peer? = null
    /**
     * Current tags: bind replaces this list, and pick passes it to TagPicker.
     */
    var tags: List<TagModel> = listOf()
    private var listener: TagInputListener? = null
    private lateinit var container: LinearLayout

    /**
     * Changing this rewires tap handling: readonly clears the chips and drops the tap handler, and
     * editable rebuilds the chips (the placeholder when there are no tags) and opens the picker on tap.
     */
    var readonly = false
        set(value) {
            field = value
            updateLayout()
        }

    private fun init(context: Context) {
        gravity = Gravity.CENTER_VERTICAL

        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val scrollView = HorizontalScrollView(context)
        scrollView.isFillViewport = true
        scrollView.isHorizontalScrollBarEnabled = false
        container = LinearLayout(context)
        // Taps that land on the chip row are passed to this view, so the handler that updateLayout
        // sets on TagInput still runs.
        this.container.setOnClickListener {
            this@TagInput.performClick()
        }
        scrollView.addView(this.container)
        this.addView(scrollView, layoutParams)
        // Property initializers have already run when the constructor body calls init, so with
        // readonly false this draws the placeholder chip and installs the picker tap handler.
        this.updateLayout()
    }

    private fun pick() {
        if (peer != null) {
            val picker = TagPicker(context, peer!!, tags)
            // The callback redraws from the picker's checked items before notifying the listener,
            // so onChange sees tags already updated.
            picker.showTagPicker {
                bind(picker.getCheckedItems())
                listener?.onChange()
            }
        } else
            Toast.makeText(context, "Please set peer to load tags", Toast.LENGTH_SHORT).show()
    }

    /**
     * Redraws whatever it is given even while readonly, since only the readonly setter clears the
     * chips. With an empty list on an editable view, a single placeholder chip with no colour is
     * drawn.
     */
    fun bind(list: List<TagModel>) {
        container.removeAllViews()

        this.tags = list

        for (item in list) {
            generateTag(item.title, item.color)
        }

        if (!readonly && list.isEmpty())
            generateTag(context.getString(R.string.finance_select_tag), null)
    }

    private fun generateTag(tag: String, color: String?) {
        val tagView = TextView(context);
        tagView.typeface = Fonts.light()

        tagView.text = tag

        tagView.setBackgroundResource(R.drawable.entity_tag_bg)
        // A null or blank colour, which the placeholder uses, keeps the default tag background and
        // text colour. Any other colour gives a rounded rectangle in that colour, with white text
        // on dark colours and black text on light ones.
        if (color != null && color.isNotBlank()) {
            val colorInt = LayoutUtil.parseColor(color)

            tagView.background = ActorStyle.getRectangle2dp(context, colorInt)

            if (ActorStyle.isColorDark(colorInt)) {
                tagView.setTextColor(Color.WHITE)
            } else {
                tagView.setTextColor(Color.BLACK)
            }
        }

        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.setMargins(
            Screen.dp(5f),
            Screen.dp(5f),
            Screen.dp(5f),
            Screen.dp(5f)
        )
        tagView.layoutParams = lp
        // Padding is horizontal only; vertical spacing comes from the 5dp margins on all four
        // sides.
        tagView.setPadding(Screen.dp(5f), 0, Screen.dp(5f), 0)
        container.addView(tagView)
    }

    private fun updateLayout() {
        if (readonly) {
            container.removeAllViews()
            // Passing null removes the handler set in the editable branch, so taps no longer open
            // the picker.
            this.setOnClickListener(null)
        } else {
            bind(tags)
            setOnClickListener {
                pick()
            }
        }
    }

    fun setOnChangeListener(listener: TagInputListener?) {
        this.listener = listener
    }

    public interface TagInputListener {
        fun onChange()
    }
}
