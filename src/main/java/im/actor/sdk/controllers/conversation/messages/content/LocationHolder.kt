/*
 * Shows a location as its formatted coordinates; a tap hands a geo URI to whatever maps app can
 * view it.
 */
package im.actor.sdk.controllers.conversation.messages.content

import android.content.Intent
import android.net.Uri
import android.view.View
import im.actor.core.api.ApiLocationMessage
import im.actor.core.entity.Message
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter

/**
 * A point on the map, as its coordinates; a tap opens it in a maps app.
 */
class LocationHolder(adapter: MessagesAdapter, itemView: View) : TextHolder(adapter, itemView) {

    /**
     * The cast holds because the adapter routes only LocationContent to this holder. Other content
     * would throw here.
     */
    private fun location(message: Message) = message.content.toApiMessage() as ApiLocationMessage

    override fun text(message: Message): CharSequence {
        val location = location(message)
        return context.getString(R.string.chat_location, location.latitude, location.longitude)
    }

    override fun onClick(currentMessage: Message) {
        val location = location(currentMessage)
        // The q part repeats the coordinates so the map marks the point as well as centring on it.
        // For example, 52.5 and 13.4 give "geo:52.5,13.4?q=52.5,13.4".
        val uri = Uri.parse("geo:${location.latitude},${location.longitude}?q=${location.latitude},${location.longitude}")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // With no app to handle the URI, resolveActivity is null and the tap does nothing. Calling
        // startActivity then would throw instead.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }
}
