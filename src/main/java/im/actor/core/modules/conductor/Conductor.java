package im.actor.core.modules.conductor;

import java.util.concurrent.CopyOnWriteArrayList;

import im.actor.core.entity.Peer;

/**
 * Passes what the core's actors report about a peer to every processor added, in the order they
 * were added, on the reporting thread. A processor may remove itself while it is called.
 */
public class Conductor {

    private final CopyOnWriteArrayList<ConductorProcessor> processors = new CopyOnWriteArrayList<>();

    public void addProcessor(ConductorProcessor processor) {
        processors.addIfAbsent(processor);
    }

    public void removeProcessor(ConductorProcessor processor) {
        processors.remove(processor);
    }

    public void process(Peer peer, Object data) {
        for (ConductorProcessor processor : processors) {
            processor.conductorProcess(peer, data);
        }
    }
}
