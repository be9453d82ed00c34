package im.actor.core.modules.conductor;

import im.actor.core.entity.Peer;

/**
 * Gets what the conductor is told about a peer: load progress, completion, loaded data.
 */
public interface ConductorProcessor {

    void conductorProcess(Peer peer, Object data);
}
