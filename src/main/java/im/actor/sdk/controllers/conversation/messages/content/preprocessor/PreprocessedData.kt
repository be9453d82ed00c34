package im.actor.sdk.controllers.conversation.messages.content.preprocessor

/**
 * What the adapter works out for a message before its row is bound; a holder that needs more
 * extends it.
 */
open class PreprocessedData
