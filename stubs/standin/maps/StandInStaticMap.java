/*
 * Stand-in for the static map service (a map picture of a point), for runs and tests on loopback:
 * it listens on 127.0.0.1 only and answers GET /maps/api/staticmap?center=LAT,LNG&size=WxH&...
 * with a placeholder PNG of that size (scale 2 doubles it): one solid colour, with a darker square
 * for the marker at its centre; 400 when center or size can't be read. The app reaches it through
 * im.actor.sdk.BuildConfig.STATIC_MAP, from the Maven property staticmap.
 *
 * Run: java -cp target/classes standin.maps.StandInStaticMap [port, default 18092]
 * Tests: new StandInStaticMap().start(port); stop() ends it.
 */
package standin.maps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class StandInStaticMap {

    public static final int DEFAULT_PORT = 18092;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        System.out.println("Stand-in static map on 127.0.0.1:" + new StandInStaticMap().start(port));
    }

    private HttpServer server;
    private volatile int requests;

    /**
     * Listens on port (0 for a free one) and returns the port taken.
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/maps/api/staticmap", this::answer);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * How many pictures were asked for.
     */
    public int getRequests() {
        return requests;
    }

    private void answer(HttpExchange exchange) throws IOException {
        requests++;
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        byte[] body;
        try {
            String[] center = query.get("center").split(",");
            Double.parseDouble(center[0]);
            Double.parseDouble(center[1]);
            String[] size = query.get("size").split("x");
            int scale = query.containsKey("scale") ? Integer.parseInt(query.get("scale")) : 1;
            body = picture(Integer.parseInt(size[0]) * scale, Integer.parseInt(size[1]) * scale);
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] picture(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int marker = Math.max(4, Math.min(width, height) / 10);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean onMarker = Math.abs(x - width / 2) < marker && Math.abs(y - height / 2) < marker;
                image.setRGB(x, y, onMarker ? 0xC62828 : 0xC8E6C9);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
