package im.actor.core.modules.network.entity

/**
 * A network's banner: the uploaded picture shown at the top of its info screen.
 */
data class Banner(val fileId: Long, val accessHash: Long, val fileName: String?, val fileSize: Int)
