package im.actor.sdk.util.images.common

/**
 * An image that could not be read.
 */
class ImageLoadException(message: String) : Exception(message)
