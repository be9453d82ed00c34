/*
 * Tells what kind of file a row item's Media holds.
 */
package im.actor.core.modules.showcase.entity

enum class MediaType {
    video,
    audio,
    file
}
