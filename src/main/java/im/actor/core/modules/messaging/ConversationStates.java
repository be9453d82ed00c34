package im.actor.core.modules.messaging;

import im.actor.core.entity.ConversationState;
import im.actor.runtime.Storage;
import im.actor.runtime.storage.ListEngine;

/**
 * The state of each conversation (its unread count), by the peer's unique id.
 */
public class ConversationStates {

    private final ListEngine<ConversationState> engine =
            Storage.createListEngine(null, ConversationState::new, null);

    public ListEngine<ConversationState> getEngine() {
        return engine;
    }
}
