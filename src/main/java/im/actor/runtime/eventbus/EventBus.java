package im.actor.runtime.eventbus;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The messenger's bus: a subscriber gets every posted event, or only the events of the type it
 * subscribed with, on the thread that posts them.
 */
public class EventBus {

    private final CopyOnWriteArrayList<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    public void subscribe(BusSubscriber subscriber) {
        subscriptions.add(new Subscription(subscriber, null));
    }

    public void subscribe(BusSubscriber subscriber, String type) {
        subscriptions.add(new Subscription(subscriber, type));
    }

    /**
     * Removes every subscription of the subscriber.
     */
    public void unsubscribe(BusSubscriber subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                subscriptions.remove(s);
            }
        }
    }

    public void post(Event event) {
        for (Subscription s : subscriptions) {
            if (s.type == null || s.type.equals(event.getType())) {
                s.subscriber.onBusEvent(event);
            }
        }
    }

    private static class Subscription {
        private final BusSubscriber subscriber;
        private final String type;

        private Subscription(BusSubscriber subscriber, String type) {
            this.subscriber = subscriber;
            this.type = type;
        }
    }
}
