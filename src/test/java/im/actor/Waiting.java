package im.actor;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import im.actor.core.network.ActorApi;
import im.actor.core.network.RpcCallback;
import im.actor.core.network.RpcException;
import im.actor.core.network.parser.Request;
import im.actor.core.network.parser.Response;
import im.actor.runtime.promise.Promise;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waiting in the tests for what the app does on its own threads, running the main looper meanwhile.
 */
public final class Waiting {

    private Waiting() {
    }

    /**
     * The promise's result; its error fails the test.
     */
    public static <T> T await(Promise<T> promise) {
        Object outcome = outcome(promise);
        if (outcome instanceof Exception) {
            throw new AssertionError("failed: " + outcome, (Exception) outcome);
        }
        @SuppressWarnings("unchecked")
        T res = (T) outcome;
        return res;
    }

    /**
     * The promise's error; a result fails the test.
     */
    public static Exception awaitFailure(Promise<?> promise) {
        Object outcome = outcome(promise);
        if (!(outcome instanceof Exception)) {
            fail("answered with " + outcome);
        }
        return (Exception) outcome;
    }

    private static Object outcome(Promise<?> promise) {
        AtomicReference<Object> outcome = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        promise.then(r -> {
            outcome.set(r);
            done.set(true);
        }).failure(e -> {
            outcome.set(e);
            done.set(true);
        });
        waitFor("an answer", done::get);
        return outcome.get();
    }

    /**
     * Waits up to 20 s for the condition.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The answer to a request of another user on their own link; one lost with the link (seen
     * only in whole-suite runs, when the link had just come up) is sent once more.
     */
    public static <T extends Response> T call(ActorApi api, Request<T> request) {
        try {
            return send(api, request);
        } catch (AssertionError e) {
            if (!(e.getCause() instanceof RpcException) || !"NETWORK_ERROR".equals(((RpcException) e.getCause()).getTag())) {
                throw e;
            }
            return send(api, request);
        }
    }

    private static <T extends Response> T send(ActorApi api, Request<T> request) {
        return await(new Promise<>(resolver -> api.request(request, new RpcCallback<T>() {
            @Override
            public void onResult(T response) {
                resolver.result(response);
            }

            @Override
            public void onError(RpcException e) {
                resolver.error(e);
            }
        })));
    }
}
