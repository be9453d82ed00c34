/*
 * Keeps a web channel's URL settings in the group's extensions and offers a group-info shortcut
 * for editing them. The attributes are turned into JSON with Gson and stored as a string value
 * under "meta-url-attributes". getUrlAttributes parses that string back, and setUrlAttributes
 * writes or removes it. The message, deletion, change and service-event callbacks from the base
 * module have empty bodies, so this module does nothing with chat messages.
 */
package im.actor.core.modules.web

import android.app.Activity
import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson

import im.actor.core.api.ApiRawValue
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.web.controller.WebEditUrlFragment
import im.actor.core.modules.web.entity.UrlAttributes
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R

class WebModule(context: ModuleContext) : EntityModule<EntityStorage>(
    context,
    GroupType.WEBCHANNEL,
    EntityStorage::class.java
) {
    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {
    }

    override fun deleteMessage(peer: Peer?, rid: Long, rawJson: String?) {
    }

    override fun changes(peer: Peer?, changeType: ChangeType?, message: Message?) {
    }

    override fun act(
        peer: Peer?,
        senderUid: Int,
        date: Long,
        rid: Long,
        content: ServiceContent?,
        isLoading: Boolean
    ) {

    }

    /**
     * Returns a single shortcut. Its action opens the URL editor only when the host is an
     * AppCompatActivity, because that is where a support fragment manager exists. The action
     * reports true either way.
     */
    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<out Shortcut> {
        return arrayOf(Shortcut("EDIT_URL", 0, R.string.web_edit_url, { context: Context ->
            if (activity is AppCompatActivity) {
                WebEditUrlFragment.create(peer).show(activity.supportFragmentManager, "WebEditUrlFragment")
            }
            true
        }, "GROUP_INFO", true))
    }

    /**
     * Returns null when the extension is absent, when it is not an ApiStringValue (the safe cast
     * fails), or when its text is null. Otherwise the stored JSON is parsed into UrlAttributes.
     */
    fun getUrlAttributes(peer: Peer): UrlAttributes? {
        val urlAttributes = getExt(peer, "meta-url-attributes") as? ApiStringValue
        return urlAttributes?.text?.let {
            return Gson().fromJson(
                it,
                UrlAttributes::class.java
            )
        }
    }

    /**
     * Passing null removes the key instead of storing a JSON "null", so a later getUrlAttributes
     * call returns null.
     */
    fun setUrlAttributes(peer: Peer, urlAttributes: UrlAttributes?): Promise<Void> {
        return if(urlAttributes == null) {
            removeExt(peer, "meta-url-attributes")
        } else {
            addExt(
                peer,
                "meta-url-attributes",
                ApiStringValue(
                    Gson().toJson(urlAttributes)
                ) as ApiRawValue
            )
        }
    }

    /**
     * The key is stored as a raw string, not as JSON, under its own extension key, apart from the
     * URL attributes.
     */
    fun setSecretKey(peer: Peer, secretKey: String) : Promise<Void> {
        return addExt(peer, "temp-seckey", ApiStringValue(secretKey) as ApiRawValue)
    }
}
