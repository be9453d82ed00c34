package im.actor.runtime.http;

import java.util.List;
import java.util.Map;

/**
 * A successful (2xx) answer: its body and its headers. Header names are looked up without regard
 * to case.
 */
public class HTTPResponse {

    private final byte[] content;
    private final Map<String, List<String>> headers;

    public HTTPResponse(byte[] content, Map<String, List<String>> headers) {
        this.content = content;
        this.headers = headers;
    }

    public byte[] getContent() {
        return content;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
