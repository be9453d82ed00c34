package im.actor.sdk.controllers.tools

import android.net.Uri
import im.actor.core.entity.PhoneBookContact

/**
 * What a MediaPickerFragment hands back to its parent fragment (or, without one, its activity).
 */
interface MediaPickerCallback {

    fun onContactPicked(name: String?, phones: MutableList<String>?, emails: MutableList<String>?, avatar: ByteArray?)

    fun onContactsPicked(contacts: Array<PhoneBookContact>?)

    fun onFilesPicked(files: MutableList<String>?)

    fun onLocationPicked(latitude: Double, longitude: Double, street: String?, place: String?)

    fun onPhotoPicked(path: String?)

    fun onPhotoCropped(path: String?)

    fun onUriPicked(uri: Uri?)

    fun onVideoPicked(path: String?)
}
