/*
 * Stand-in for the brand console, for runs and tests on loopback: it listens on 127.0.0.1 only and
 * answers GET /openapi/v1/whiteBrand/{termsAndConditions|privacy|about}?lang=<language> with the
 * markdown kept beside this class, one file per text and language (NAME.LANG.md: fa and en), and
 * 404 for a text or language it does not hold. The app reaches it through
 * im.actor.sdk.BuildConfig.CONSOLE, from the Maven property console.
 *
 * Run: java -cp target/classes standin.console.StandInConsole [port, default 18091]
 * Tests: new StandInConsole().start(18091); stop() ends it.
 */
package standin.console;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class StandInConsole {

    public static final int DEFAULT_PORT = 18091;

    private static final String PATH = "/openapi/v1/whiteBrand/";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        System.out.println("Stand-in console on 127.0.0.1:" + new StandInConsole().start(port));
    }

    private HttpServer server;

    /**
     * Listens on port (0 for a free one) and returns the port taken.
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::answer);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        String query = exchange.getRequestURI().getQuery();
        String lang = query != null && query.startsWith("lang=") ? query.substring(5) : "";
        byte[] text = null;
        if ("GET".equals(exchange.getRequestMethod()) && name.matches("termsAndConditions|privacy|about")
                && lang.matches("[a-z]+")) {
            try (InputStream in = StandInConsole.class.getResourceAsStream(name + "." + lang + ".md")) {
                text = in != null ? in.readAllBytes() : null;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "text/markdown; charset=utf-8");
        exchange.sendResponseHeaders(text != null ? 200 : 404, text != null ? text.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (text != null) {
                out.write(text);
            }
        }
    }
}
