/*
 * Checks the runtime's promises and actors under Robolectric. Chains built with map, chain,
 * flatMap and zip deliver their values and failures on the main thread. An actor handles sent
 * messages in order and answers an ask with its accumulated state, and an ask stashed while an
 * actor is frozen is answered once unstashAll runs. Callbacks add to the shared events list, and
 * idleUntil pumps the main looper until enough events have arrived.
 */
package im.actor.runtime.actors;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import im.actor.runtime.actors.ask.AskMessage;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.promise.PromisesArray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActorPromiseTest {

    /**
     * Written from actor threads and from the main looper, hence the copy-on-write list; the
     * volatile flag is set by actor threads and read by the test thread.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private volatile boolean wrongThread;

    @Test
    public void promiseChainsResolveAndFailOnTheMainThread() {
        // 2 * 3 = 6. chain waits for its inner promise but keeps 6, and flatMap turns that into 7,
        // the value expected below.
        Promise.success(2)
                .map(v -> v * 3)
                .chain(v -> Promise.success("waited for, then dropped"))
                .flatMap(v -> Promise.success(v + 1))
                .then(v -> {
                    assertSame(Looper.getMainLooper(), Looper.myLooper());
                    events.add(v);
                })
                .failure(e -> events.add("unexpected " + e));
        // A failure skips both map and then, and its message reaches failure unchanged.
        Promise.<Integer>failure(new RuntimeException("CANCELLED"))
                .map(v -> v + 1)
                .then(v -> events.add("then after failure"))
                .failure(e -> events.add(e.getMessage()));
        // A failed inner promise fails the outer chain with the inner's message.
        Promise.success(1)
                .chain(v -> Promise.failure(new RuntimeException("inner")))
                .failure(e -> events.add(e.getMessage()));
        // An exception thrown inside map turns into the chain's failure.
        Promise.success(1)
                .map(v -> { throw new IllegalStateException("thrown in map"); })
                .failure(e -> events.add(e.getMessage()));
        // zip resolves to a list of the values in the order of the promises, here a then b.
        PromisesArray.ofPromises(Arrays.asList(Promise.success("a"), Promise.success("b")))
                .zip()
                .then(events::add);
        // Nothing has arrived yet: callbacks are posted to the main looper, not run inline.
        assertEquals(Collections.emptyList(), events);
        idleUntil(5);
        // separate chains settle in any order
        assertEquals(new HashSet<>(Arrays.asList(7, "CANCELLED", "inner", "thrown in map", Arrays.asList("a", "b"))),
                new HashSet<>(events));
        // The set comparison hides duplicates; a size of exactly five proves each chain reported
        // once and no unexpected branch fired.
        assertEquals(5, events.size());
    }

    @Test
    public void actorHandlesMessagesInOrderAndAnswersAsks() {
        // The actor is created under its path. A second actorOf with the same path returns this
        // same ref, as checked at the end of the test.
        ActorRef ref = ActorSystem.system().actorOf("test/ordered", OrderedActor::new);
        for (int i = 0; i < 50; i++) {
            ref.send(i);
        }
        // The ask is queued behind the 50 sends, so its answer is the full sum 0 + 1 + … + 49 = 49
        // * 50 / 2 = 1225.
        ref.ask(new Total()).then(events::add);
        // 51 events: the 50 values followed by the ask's answer.
        idleUntil(51);
        List<Object> expected = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            expected.add(i);
        }
        expected.add(1225);
        assertEquals(expected, events);
        // The flag stays false only if every promise callback made inside the actor ran on the
        // thread that handled its message.
        assertFalse(wrongThread);
        assertSame(ref, ActorSystem.system().actorOf("test/ordered", OrderedActor::new));
    }

    @Test
    public void stashedAskIsAnsweredAfterUnstash() {
        ActorRef ref = ActorSystem.system().actorOf("test/frozen", FrozenActor::new);
        // "freeze" makes the Total ask stash itself. Unknown is not handled by FrozenActor, so it
        // falls through to super.onAsk and comes back as a failure.
        ref.send("freeze");
        ref.ask(new Total()).then(v -> events.add("answered " + v));
        ref.ask(new Unknown()).failure(e -> events.add("refused"));
        idleUntil(1);
        // Only the refusal has arrived; the Total ask is still held in the stash.
        assertEquals(Collections.singletonList("refused"), events);
        // Any message other than "freeze" thaws the actor. unstashAll hands the held ask back, and
        // it is now answered with 0.
        ref.send("thaw");
        idleUntil(2);
        assertEquals(Arrays.asList("refused", "answered 0"), events);
    }

    private void idleUntil(int count) {
        // The five-second deadline ends the wait if the events never come, so the assertions that
        // follow report the failure instead of the test hanging.
        long deadline = System.currentTimeMillis() + 5000;
        while (events.size() < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Yielding gives actor threads time to post their callbacks between idles.
            Thread.yield();
        }
        // One last idle delivers callbacks that were posted just as the count was reached.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static class Total implements AskMessage<Integer> {
    }

    private static class Unknown implements AskMessage<Integer> {
    }

    /**
     * Adds up every Integer it receives, records it, and answers Total asks with the running sum.
     * Any other message type makes the cast throw.
     */
    private class OrderedActor extends Actor {
        private int sum;
        private Thread thread;

        @Override
        public void onReceive(Object message) {
            int value = (Integer) message;
            // The handling thread is stored so the promise callback can compare against it.
            thread = Thread.currentThread();
            sum += value;
            events.add(value);
            // a promise made by the actor calls back through its mailbox, on the actor's thread
            Promise.success(value).then(v -> {
                // A mismatch only sets a flag, which the test thread checks after all the events
                // are in.
                if (thread != Thread.currentThread()) {
                    wrongThread = true;
                }
            });
        }

        @Override
        public Promise onAsk(Object message) throws Exception {
            if (message instanceof Total) {
                return Promise.success(sum);
            }
            // Asks other than Total are left to the base class.
            return super.onAsk(message);
        }
    }

    private class FrozenActor extends Actor {
        private boolean frozen;

        @Override
        public void onReceive(Object message) {
            // Only the exact string "freeze" freezes the actor; every other message unfreezes it.
            frozen = "freeze".equals(message);
            if (!frozen) {
                unstashAll();
            }
        }

        @Override
        public Promise onAsk(Object message) throws Exception {
            if (message instanceof Total) {
                if (frozen) {
                    // While frozen, the current ask is stashed and no promise is returned. Once
                    // unstashAll runs, this method sees the ask again and answers it.
                    stash();
                    return null;
                }
                return Promise.success(0);
            }
            return super.onAsk(message);
        }
    }
}
