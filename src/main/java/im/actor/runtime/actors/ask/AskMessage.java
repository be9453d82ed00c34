package im.actor.runtime.actors.ask;

/**
 * A message that is asked of an actor (ActorRef.ask) and answered through its onAsk with a
 * promise of T.
 */
public interface AskMessage<T> {
}
