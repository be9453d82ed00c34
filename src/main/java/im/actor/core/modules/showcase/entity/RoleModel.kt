package im.actor.core.modules.showcase.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A user role of the showcase group (its ext value admin__user_roles).
 */
@Parcelize
data class RoleModel(
    val id: String,
    val name: String
) : Parcelable
