package im.actor.runtime.actors;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Executor;

import im.actor.runtime.Log;
import im.actor.runtime.Runtime;
import im.actor.runtime.actors.ask.AskMessage;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.promise.PromiseResolver;

/**
 * The address of an actor. Its mailbox is worked through one entry at a time, in the order sent,
 * on a background thread; the actor is created and started before its first entry.
 */
public class ActorRef {

    private static final String TAG = "ActorRef";

    private final String path;
    private final ActorCreator creator;
    private final ArrayDeque<Envelope> mailbox = new ArrayDeque<>();
    private final Executor dispatcher = r -> post(new Envelope(null, null, null, r));
    private boolean isScheduled;
    private Actor actor;

    ActorRef(String path, ActorCreator creator) {
        this.path = path;
        this.creator = creator;
    }

    public String getPath() {
        return path;
    }

    public void send(Object message) {
        send(message, null);
    }

    public void send(Object message, ActorRef sender) {
        post(new Envelope(message, sender, null, null));
    }

    @SuppressWarnings("unchecked")
    public <T> Promise<T> ask(AskMessage<T> message) {
        return new Promise<>(resolver -> post(new Envelope(message, null, (PromiseResolver<Object>) resolver, null)));
    }

    private void post(Envelope envelope) {
        synchronized (mailbox) {
            mailbox.addLast(envelope);
            schedule();
        }
    }

    void postFirst(List<Envelope> envelopes) {
        synchronized (mailbox) {
            for (int i = envelopes.size() - 1; i >= 0; i--) {
                mailbox.addFirst(envelopes.get(i));
            }
            schedule();
        }
    }

    private void schedule() {
        if (!isScheduled && !mailbox.isEmpty()) {
            isScheduled = true;
            Runtime.dispatch(this::drain);
        }
    }

    private void drain() {
        Runtime.setCurrentDispatcher(dispatcher);
        try {
            if (actor == null) {
                actor = creator.create();
                actor.init(this);
                actor.preStart();
            }
            while (true) {
                Envelope envelope;
                synchronized (mailbox) {
                    envelope = mailbox.pollFirst();
                    if (envelope == null) {
                        isScheduled = false;
                        return;
                    }
                }
                try {
                    actor.handle(envelope);
                } catch (Exception e) {
                    Log.e(TAG, e);
                }
            }
        } finally {
            Runtime.setCurrentDispatcher(null);
        }
    }
}
