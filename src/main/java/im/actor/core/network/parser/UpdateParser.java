/*
 * Fills the header-to-decoder table for pushed updates: each add pairs an update class's HEADER
 * with its fromBytes for BaseParser.read. ActorApi's onUpdate decodes each UPDATE frame here. An
 * unknown header, or a body that fails to decode, throws IOException, and that update is dropped
 * without reaching the UpdateListener.
 */
package im.actor.core.network.parser;

import im.actor.core.api.updates.UpdateBrandConfigsChanged;
import im.actor.core.api.updates.UpdateGroupChanged;
import im.actor.core.api.updates.UpdateGroupDeleted;
import im.actor.core.api.updates.UpdateGroupExtChanged;
import im.actor.core.api.updates.UpdateMessage;
import im.actor.core.api.updates.UpdateMessageArchiveChanged;
import im.actor.core.api.updates.UpdateMessageContentChanged;
import im.actor.core.api.updates.UpdateMessageDelete;
import im.actor.core.api.updates.UpdateReactionsUpdate;
import im.actor.core.api.updates.UpdateUserPresence;
import im.actor.core.api.updates.UpdateWalletChanged;

/**
 * Every update of the api, by header.
 */
public class UpdateParser extends BaseParser<Update> {

    /**
     * The table is written only here and read afterwards from the connection thread. A HEADER
     * added twice keeps just the later decoder, since add is a map put.
     */
    public UpdateParser() {
        add(UpdateBrandConfigsChanged.HEADER, UpdateBrandConfigsChanged::fromBytes);
        add(UpdateGroupChanged.HEADER, UpdateGroupChanged::fromBytes);
        add(UpdateGroupDeleted.HEADER, UpdateGroupDeleted::fromBytes);
        add(UpdateGroupExtChanged.HEADER, UpdateGroupExtChanged::fromBytes);
        add(UpdateMessage.HEADER, UpdateMessage::fromBytes);
        add(UpdateMessageArchiveChanged.HEADER, UpdateMessageArchiveChanged::fromBytes);
        add(UpdateMessageContentChanged.HEADER, UpdateMessageContentChanged::fromBytes);
        add(UpdateMessageDelete.HEADER, UpdateMessageDelete::fromBytes);
        add(UpdateReactionsUpdate.HEADER, UpdateReactionsUpdate::fromBytes);
        add(UpdateUserPresence.HEADER, UpdateUserPresence::fromBytes);
        add(UpdateWalletChanged.HEADER, UpdateWalletChanged::fromBytes);
    }
}
