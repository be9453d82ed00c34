package im.actor.runtime.actors;

import java.util.ArrayList;

import im.actor.runtime.Log;
import im.actor.runtime.Runtime;
import im.actor.runtime.promise.Promise;

/**
 * Handles the messages of its mailbox one at a time (onReceive), and the asks (onAsk) with a
 * promise of the answer. A message may be stashed while it can't be handled, and is handled again
 * ahead of newer ones after unstashAll.
 */
public class Actor {

    private static final String TAG = "Actor";

    private ActorRef self;
    private Envelope current;
    private final ArrayList<Envelope> stashed = new ArrayList<>();

    void init(ActorRef self) {
        this.self = self;
    }

    public ActorRef self() {
        return self;
    }

    public ActorRef sender() {
        return current != null ? current.sender : null;
    }

    public void preStart() {

    }

    public void onReceive(Object message) {
        Log.d(TAG, "Unhandled message " + message + " in " + self.getPath());
    }

    public Promise onAsk(Object message) throws Exception {
        return Promise.failure(new RuntimeException("Unsupported ask " + message + " in " + self.getPath()));
    }

    /**
     * Sends message to this actor after delay milliseconds.
     */
    public void schedule(Object message, long delay) {
        ActorRef ref = self;
        Runtime.postDelayedToMainThread(() -> ref.send(message), delay);
    }

    public void stash() {
        stashed.add(current);
    }

    public void unstashAll() {
        self.postFirst(new ArrayList<>(stashed));
        stashed.clear();
    }

    @SuppressWarnings("unchecked")
    void handle(Envelope envelope) {
        if (envelope.callback != null) {
            envelope.callback.run();
            return;
        }
        current = envelope;
        try {
            if (envelope.resolver == null) {
                onReceive(envelope.message);
                return;
            }
            Promise<Object> answer;
            try {
                answer = onAsk(envelope.message);
            } catch (Exception e) {
                envelope.resolver.error(e);
                return;
            }
            if (answer != null) {
                answer.pipeTo(envelope.resolver);
            } else if (!stashed.contains(envelope)) {
                envelope.resolver.error(new RuntimeException("No answer to " + envelope.message));
            }
        } finally {
            current = null;
        }
    }
}
