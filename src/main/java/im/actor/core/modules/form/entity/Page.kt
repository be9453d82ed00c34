package im.actor.core.modules.form.entity

/**
 * One page of a form (group ext `meta-pages`, a JSON array of these). Elements name their page by
 * its tag; a page may have its own validation URL, called with its headers before going on.
 */
data class Page(
    var tag: String,
    var validationUrl: String?,
    var validationHeaders: HashMap<String, String>?,
)
