package im.actor.runtime.eventbus;

/**
 * Receives the events of the bus it is subscribed to, on the thread that posts them.
 */
public interface BusSubscriber {

    void onBusEvent(Event event);
}
