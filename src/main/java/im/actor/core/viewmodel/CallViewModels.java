package im.actor.core.viewmodel;

import java.util.LinkedHashMap;

import im.actor.core.entity.Peer;

/**
 * The calls under way on this device, by call id, with the peer each is in.
 */
public class CallViewModels {

    private final LinkedHashMap<Long, Peer> calls = new LinkedHashMap<>();

    public synchronized void start(long callId, Peer peer) {
        calls.put(callId, peer);
    }

    public synchronized boolean hasActiveCall() {
        return !calls.isEmpty();
    }
}
