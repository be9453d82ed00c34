package im.actor.runtime.actors.messages;

/**
 * The result type of a promise or ask that carries no value: always null.
 */
public final class Void {

    private Void() {
    }
}
