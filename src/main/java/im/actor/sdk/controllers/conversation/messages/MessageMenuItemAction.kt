/*
 * Lists the actions a message menu can offer, including paired set/unset and pin/unpin variants.
 */
package im.actor.sdk.controllers.conversation.messages

enum class MessageMenuItemAction {
    REACTIONS,
    FORWARD,
    REPLY,
    EDIT,
    LIKE,
    DISLIKE,
    QUESTION_SET,
    QUESTION_UNSET,
    ANSWER_SET,
    ANSWER_UNSET,
    COLOR,
    COPY,
    DELETE,
    REPORT,
    SAVE,
    SHARE,
    PIN,
    UNPIN,
    BLOCK
}
