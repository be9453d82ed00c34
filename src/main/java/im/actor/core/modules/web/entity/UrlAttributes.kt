package im.actor.core.modules.web.entity

/**
 * The web channel's page, kept as JSON in the group's "meta-url-attributes" ext value.
 */
data class UrlAttributes(val url: String)
