package im.actor.runtime.eventbus;

/**
 * Something posted on the messenger's bus. Its type is the key subscribers may subscribe with.
 */
public abstract class Event {

    public abstract String getType();
}
