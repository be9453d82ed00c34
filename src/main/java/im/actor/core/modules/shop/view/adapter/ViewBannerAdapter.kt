/*
 * Gives each banner image one full-size, center-cropped ImageView, loaded by its image_id for the
 * shop's peer. The holder is just that image view; there is no layout file or click handling.
 */
package im.actor.core.modules.shop.view.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.showcase.util.bind

/**
 * The shop's banner: its pictures, one a page.
 */
class ViewBannerAdapter(private val peer: Peer, private val banners: List<BannerImage>) :
    RecyclerView.Adapter<ViewBannerAdapter.VH>() {

    class VH(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ImageView(parent.context).apply {
            /**
             * MATCH_PARENT both ways makes each image fill the list's whole area, one image a
             * page.
             */
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })

    override fun getItemCount(): Int = banners.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Only the image id changes between items; the peer and the other arguments are the same
        // for every banner.
        holder.image.bind(banners[position].image_id, null, null, null, peer, false)
    }
}
