package im.actor.core.network;

import im.actor.core.network.parser.Request;
import im.actor.core.network.parser.Response;
import im.actor.core.network.parser.ResponseParser;
import im.actor.core.network.parser.Update;
import im.actor.core.network.parser.UpdateParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The link to the server: one TCP connection to an endpoint ("tcp://host:port"), carrying
 * {@link Frame}s. It connects on a background thread and connects again, to the next endpoint,
 * whenever the link drops. Each connection starts with a hello naming the auth id, so the server
 * goes on with the session's user.
 * <p>
 * A request waits until a connection is up, then goes out; it fails with RpcException "TIMEOUT"
 * when no answer comes in time, and with "NETWORK_ERROR" when the link drops after it was sent
 * (the server may or may not have done it). Callbacks and updates run on one background thread,
 * in the order their frames came.
 */
public class ActorApi {

    /**
     * Gets every update the server pushes.
     */
    public interface UpdateListener {
        void onUpdate(Update update);
    }

    private static final long DEFAULT_TIMEOUT = 15000;
    private static final int CONNECT_TIMEOUT = 10000;
    private static final long RECONNECT_STEP = 250;
    private static final long MAX_RECONNECT_DELAY = 5000;

    private final String[] endpoints;
    private final long authId;
    private final UpdateListener listener;
    private final ResponseParser responseParser = new ResponseParser();
    private final UpdateParser updateParser = new UpdateParser();
    private final AtomicLong nextRid = new AtomicLong(1);
    // By request id, so frames waiting for a connection go out in the order they were made
    private final ConcurrentSkipListMap<Long, Pending> pending = new ConcurrentSkipListMap<>();
    // Callbacks, updates and timeouts, one at a time
    private final ScheduledThreadPoolExecutor callbacks;
    // Frames go out from here, so that no caller thread (the main one included) writes to the socket
    private final ExecutorService sender;
    private final Thread connection;

    private final Object lock = new Object();
    private final Object wake = new Object();
    // Both guarded by lock; output is null while there is no connection
    private Socket socket;
    private DataOutputStream output;
    private volatile boolean closed;

    public ActorApi(String[] endpoints, long authId, UpdateListener listener) {
        if (endpoints.length == 0) {
            throw new IllegalArgumentException("No endpoints");
        }
        this.endpoints = endpoints;
        this.authId = authId;
        this.listener = listener;
        this.callbacks = new ScheduledThreadPoolExecutor(1, daemon("ActorApi-callbacks"));
        this.callbacks.setRemoveOnCancelPolicy(true);
        this.sender = Executors.newSingleThreadExecutor(daemon("ActorApi-sender"));
        this.connection = daemon("ActorApi-connection").newThread(this::run);
        this.connection.start();
    }

    public <T extends Response> long request(Request<T> request, RpcCallback<T> callback) {
        return request(request, callback, DEFAULT_TIMEOUT);
    }

    /**
     * Sends the request; the callback gets its response or error, unless it is cancelled first.
     *
     * @return the request id, for cancelRequest
     */
    @SuppressWarnings("unchecked")
    public <T extends Response> long request(Request<T> request, RpcCallback<T> callback, long timeout) {
        if (closed) {
            throw new IllegalStateException("ActorApi is closed");
        }
        final long rid = nextRid.getAndIncrement();
        Pending p = new Pending(Frame.request(rid, request.getHeaderKey(), request.toByteArray()),
                (RpcCallback<Response>) (RpcCallback<?>) callback);
        pending.put(rid, p);
        p.timeout = callbacks.schedule(() -> fail(rid, new RpcException("TIMEOUT", 0,
                "No answer to " + request + " in " + timeout + " ms")), timeout, TimeUnit.MILLISECONDS);
        send();
        return rid;
    }

    /**
     * Forgets the request: its callback is not called. The server may still do it.
     */
    public void cancelRequest(long rid) {
        Pending p = pending.remove(rid);
        if (p != null && p.timeout != null) {
            p.timeout.cancel(false);
        }
    }

    /**
     * While the link is down, connects again at once instead of after the reconnect delay.
     */
    public void connect() {
        synchronized (wake) {
            wake.notifyAll();
        }
    }

    /**
     * Drops the link for good; requests still waiting fail with "NETWORK_ERROR".
     */
    public void close() {
        closed = true;
        synchronized (lock) {
            closeQuietly(socket);
        }
        connection.interrupt();
        for (Long rid : pending.keySet()) {
            fail(rid, new RpcException("NETWORK_ERROR", 0, "Closed"));
        }
        sender.shutdown();
        // After the failures queued above
        callbacks.execute(callbacks::shutdown);
    }

    private void run() {
        int attempt = 0;
        int index = 0;
        while (!closed) {
            String endpoint = endpoints[index % endpoints.length];
            index++;
            Socket s = new Socket();
            try {
                URI uri = new URI(endpoint);
                if (uri.getHost() == null || uri.getPort() < 0) {
                    throw new IOException("Bad endpoint " + endpoint);
                }
                s.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), CONNECT_TIMEOUT);
                s.setTcpNoDelay(true);
                DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
                synchronized (lock) {
                    if (closed) {
                        break;
                    }
                    Frame.hello(authId).write(out);
                    socket = s;
                    output = out;
                }
                attempt = 0;
                send();
                read(in);
            } catch (IOException | URISyntaxException e) {
                // Not reached, or dropped: connect again below
            } finally {
                synchronized (lock) {
                    if (socket == s) {
                        socket = null;
                        output = null;
                    }
                }
                closeQuietly(s);
            }
            // What went out on the lost link gets no answer
            for (Pending p : pending.values()) {
                if (p.sent) {
                    fail(p.frame.getRid(), new RpcException("NETWORK_ERROR", 0, "Connection lost"));
                }
            }
            attempt++;
            try {
                synchronized (wake) {
                    wake.wait(Math.min(MAX_RECONNECT_DELAY, RECONNECT_STEP * attempt));
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void read(DataInputStream in) throws IOException {
        Frame frame;
        while ((frame = Frame.read(in)) != null) {
            switch (frame.getKind()) {
                case Frame.KIND_RESPONSE:
                    onResponse(frame);
                    break;
                case Frame.KIND_ERROR:
                    fail(frame.getRid(), new RpcException(frame.getErrorTag(), frame.getErrorCode(),
                            frame.getErrorMessage()));
                    break;
                case Frame.KIND_UPDATE:
                    onUpdate(frame);
                    break;
                default:
                    break;
            }
        }
    }

    private void onResponse(Frame frame) {
        Pending p = pending.remove(frame.getRid());
        if (p == null) {
            // Cancelled or timed out
            return;
        }
        if (p.timeout != null) {
            p.timeout.cancel(false);
        }
        try {
            Response response = responseParser.read(frame.getHeader(), frame.getBody());
            callbacks.execute(() -> p.callback.onResult(response));
        } catch (IOException e) {
            callbacks.execute(() -> p.callback.onError(new RpcException("PARSE_ERROR", 0, e.getMessage())));
        }
    }

    private void onUpdate(Frame frame) {
        Update update;
        try {
            update = updateParser.read(frame.getHeader(), frame.getBody());
        } catch (IOException e) {
            // An update this app does not know
            return;
        }
        callbacks.execute(() -> listener.onUpdate(update));
    }

    private void fail(long rid, RpcException e) {
        Pending p = pending.remove(rid);
        if (p == null) {
            return;
        }
        if (p.timeout != null) {
            p.timeout.cancel(false);
        }
        callbacks.execute(() -> p.callback.onError(e));
    }

    private void send() {
        try {
            sender.execute(this::flush);
        } catch (RejectedExecutionException e) {
            // Closed
        }
    }

    private void flush() {
        synchronized (lock) {
            if (output == null) {
                return;
            }
            try {
                for (Pending p : pending.values()) {
                    if (!p.sent) {
                        p.frame.write(output);
                        p.sent = true;
                    }
                }
            } catch (IOException e) {
                // The connection thread sees the link drop and connects again
                closeQuietly(socket);
            }
        }
    }

    private static void closeQuietly(Socket s) {
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException e) {
            // Already gone
        }
    }

    private static ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }

    private static class Pending {
        private final Frame frame;
        private final RpcCallback<Response> callback;
        private volatile boolean sent;
        private volatile ScheduledFuture<?> timeout;

        private Pending(Frame frame, RpcCallback<Response> callback) {
            this.frame = frame;
            this.callback = callback;
        }
    }
}
