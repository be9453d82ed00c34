package im.actor.runtime.actors;

import java.util.HashMap;

/**
 * The actors of the app, one for each path.
 */
public class ActorSystem {

    private static final ActorSystem MAIN_SYSTEM = new ActorSystem();

    public static ActorSystem system() {
        return MAIN_SYSTEM;
    }

    private final HashMap<String, ActorRef> actors = new HashMap<>();

    /**
     * The actor at path; the creator makes it, on the actor's own thread, only when no actor has
     * that path yet.
     */
    public synchronized ActorRef actorOf(String path, ActorCreator creator) {
        ActorRef ref = actors.get(path);
        if (ref == null) {
            ref = new ActorRef(path, creator);
            actors.put(path, ref);
        }
        return ref;
    }
}
