package im.actor.core.modules.form.builder.listener

/**
 * What an element asks its screen to pick for it.
 */
enum class PickType {
    TABLE, LOCATION, CURRENT_LOCATION, FILE, CAMERA, CAMERA_VIDEO, GALLERY, GALLERY_VIDEO,
    COUNTRY, BARCODE, CASCADE, USER, DATE
}
