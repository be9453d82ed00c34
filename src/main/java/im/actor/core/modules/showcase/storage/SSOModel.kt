package im.actor.core.modules.showcase.storage

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The sign-in token the SSO bot gave for url, usable until expiredTime (ms).
 */
@Entity(tableName = "sso")
data class SSOModel(
    @PrimaryKey
    val url: String,
    val token: String,
    val expiredTime: Long
) {
    val isExpired: Boolean
        get() = expiredTime <= System.currentTimeMillis()
}
