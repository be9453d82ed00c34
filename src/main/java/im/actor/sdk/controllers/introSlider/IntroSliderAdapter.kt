/*
 * Keeps three parallel lists (titles, texts and images) that setPages fills from resource ids. The
 * base setData supplies three pages, and subclasses override it to supply their own. The item
 * count follows the titles, and binding reads the same position from all three lists. Until
 * setData runs, the lists are empty and the slider shows no pages.
 */
package im.actor.sdk.controllers.introSlider

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.R

/**
 * The slider's pages: an image, a title and a text each. The titles are kept for analytics.
 */
open class IntroSliderAdapter(val activity: Activity?) : RecyclerView.Adapter<IntroSliderAdapter.PageHolder>() {

    /**
     * This list is public so callers can read the page titles. Its size is the page count.
     */
    val pageTitles = ArrayList<String>()
    private val pageTexts = ArrayList<String>()
    private val pageImages = ArrayList<Int>()

    open fun setData(context: Context) {
        setPages(
            context,
            intArrayOf(R.string.start_intro_title_1, R.string.start_intro_title_2, R.string.start_intro_title_3),
            intArrayOf(R.string.start_intro_text_1, R.string.start_intro_text_2, R.string.start_intro_text_3),
            intArrayOf(R.drawable.start_intro_page_1, R.drawable.start_intro_page_2, R.drawable.start_intro_page_3)
        )
    }

    /**
     * The three arrays must have the same length: binding a position past the end of the texts or
     * images would throw. The lists are cleared first, so a second call replaces the pages instead
     * of appending to them.
     */
    protected fun setPages(context: Context, titles: IntArray, texts: IntArray, images: IntArray) {
        pageTitles.clear()
        pageTexts.clear()
        pageImages.clear()
        titles.forEach { pageTitles.add(context.getString(it)) }
        texts.forEach { pageTexts.add(context.getString(it)) }
        images.forEach { pageImages.add(it) }
        // The whole list is redrawn, since any page may have changed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = pageTitles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        return PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.intro_slider_item, parent, false))
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.image.setImageResource(pageImages[position])
        holder.title.text = pageTitles[position]
        holder.text.text = pageTexts[position]
    }

    /**
     * The layout must contain all three ids, or the !! throws when the holder is created.
     */
    class PageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById<ImageView>(R.id.introSliderItemIV)!!
        val title: TextView = itemView.findViewById<TextView>(R.id.introSliderItemTitleTV)!!
        val text: TextView = itemView.findViewById<TextView>(R.id.introSliderItemDescTV)!!
    }
}
