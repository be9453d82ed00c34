/*
 * Stand-in for the web services a form's designer points its fields at, for runs and tests on
 * loopback (127.0.0.1 only); the form's settings and fields hold its URLs.
 * - POST /validate: the form's validation service. The request's code/value pairs (rows of table
 *   fields too) are checked against the rules set with rule(code, regex, message); each code sent
 *   is answered with has_error and the message when its value does not match.
 * - GET and HEAD /cascade/NAME: the cascading values set with setCascade(NAME, json, version),
 *   with the version in the Data-Version header; 404 for a name not set.
 * - POST /complete/NAME: a text field's suggestions: the words set with setWords(NAME, ...) that
 *   contain the request's query, ignoring case.
 *
 * Tests: new FormHooks().start(0) returns the port taken; stop() ends it.
 */
package standin.hooks;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FormHooks {

    private final Map<String, String[]> rules = new ConcurrentHashMap<>();
    private final Map<String, String[]> cascades = new ConcurrentHashMap<>();
    private final Map<String, List<String>> words = new ConcurrentHashMap<>();
    private HttpServer server;

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/validate", this::validate);
        server.createContext("/cascade/", this::cascade);
        server.createContext("/complete/", this::complete);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A value sent under code must match regex, else the field is reported with message.
     */
    public void rule(String code, String regex, String message) {
        rules.put(code, new String[]{regex, message});
    }

    public void setCascade(String name, String json, String version) {
        cascades.put(name, new String[]{json, version});
    }

    public void setWords(String name, String... list) {
        words.put(name, List.of(list));
    }

    private void validate(HttpExchange exchange) throws IOException {
        JsonArray answer = new JsonArray();
        check(JsonParser.parseString(body(exchange)), answer);
        JsonObject response = new JsonObject();
        response.add("data", answer);
        send(exchange, 200, response.toString());
    }

    /**
     * Walks the request for code/value pairs; a value that is itself a JSON list of rows is walked
     * too.
     */
    private void check(JsonElement element, JsonArray answer) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                check(item, answer);
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("code") && object.has("value")) {
                String code = object.get("code").getAsString();
                String value = object.get("value").getAsString();
                String[] rule = rules.get(code);
                if (value.startsWith("[")) {
                    check(JsonParser.parseString(value), answer);
                } else if (rule != null) {
                    boolean error = !value.matches(rule[0]);
                    JsonObject field = new JsonObject();
                    field.addProperty("code", code);
                    field.addProperty("has_error", error);
                    JsonArray messages = new JsonArray();
                    if (error) {
                        messages.add(rule[1]);
                    }
                    field.add("error_messages", messages);
                    answer.add(field);
                }
                return;
            }
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                check(entry.getValue(), answer);
            }
        }
    }

    private void cascade(HttpExchange exchange) throws IOException {
        String[] data = cascades.get(exchange.getRequestURI().getPath().substring("/cascade/".length()));
        if (data == null) {
            send(exchange, 404, null);
            return;
        }
        exchange.getResponseHeaders().set("Data-Version", data[1]);
        send(exchange, 200, "HEAD".equals(exchange.getRequestMethod()) ? null : data[0]);
    }

    private void complete(HttpExchange exchange) throws IOException {
        List<String> list = words.getOrDefault(exchange.getRequestURI().getPath().substring("/complete/".length()), List.of());
        String query = JsonParser.parseString(body(exchange)).getAsJsonObject().get("query").getAsString().toLowerCase(Locale.ROOT);
        JsonArray suggestions = new JsonArray();
        for (String word : list) {
            if (word.toLowerCase(Locale.ROOT).contains(query)) {
                suggestions.add(word);
            }
        }
        JsonObject response = new JsonObject();
        response.add("suggestions", suggestions);
        send(exchange, 200, response.toString());
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text != null ? text.getBytes(StandardCharsets.UTF_8) : null;
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes != null ? bytes.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }
}
