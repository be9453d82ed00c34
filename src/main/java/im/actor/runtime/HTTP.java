package im.actor.runtime;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import im.actor.runtime.http.HTTPCallback;
import im.actor.runtime.http.HTTPError;
import im.actor.runtime.http.HTTPResponse;
import im.actor.runtime.promise.Promise;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain HTTP requests, sent on OkHttp's background threads. The answer comes to the callback, or
 * settles the promise, on such a thread. A status outside 2xx is an HTTPError whose message is the
 * status, a connection that fails is an HTTPError caused by the I/O error, and a URL that can't be
 * read throws IllegalArgumentException("unexpected url: ...").
 */
public final class HTTP {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void getMethod(String url, HTTPCallback callback, Map<String, String> headers) {
        send(request(url, headers).get().build(), callback);
    }

    /**
     * Posts body as JSON.
     */
    public static void postMethod(String url, String body, HTTPCallback callback, Map<String, String> headers) {
        send(request(url, headers).post(RequestBody.create(body, JSON)).build(), callback);
    }

    /**
     * Gets the whole body in one request, with no Range header: startOffset, size and totalSize,
     * which describe a part of a download, don't cut it.
     */
    public static Promise<HTTPResponse> getMethodNonePartial(String url, int startOffset, int size, int totalSize) {
        return new Promise<>(resolver -> send(request(url, null).get().build(), new HTTPCallback() {
            @Override
            public void onResponse(HTTPResponse response) {
                resolver.result(response);
            }

            @Override
            public void onFailure(HTTPError error) {
                resolver.error(error);
            }
        }));
    }

    /**
     * Only the headers: the content of the response is empty.
     */
    public static Promise<HTTPResponse> headMethod(String url) {
        return new Promise<>(resolver -> send(request(url, null).head().build(), new HTTPCallback() {
            @Override
            public void onResponse(HTTPResponse response) {
                resolver.result(response);
            }

            @Override
            public void onFailure(HTTPError error) {
                resolver.error(error);
            }
        }));
    }

    /**
     * Posts a multipart form with the fields "orderId", "image" and "video", the two files read
     * from their file uris (or paths).
     */
    public static Promise<HTTPResponse> uploadFileMethod(String url, String imageUri, String videoUri,
                                                         String orderId, Map<String, String> headers) {
        return new Promise<>(resolver -> {
            MultipartBody.Builder body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("orderId", orderId);
            addFile(body, "image", imageUri);
            addFile(body, "video", videoUri);
            send(request(url, headers).post(body.build()).build(), new HTTPCallback() {
                @Override
                public void onResponse(HTTPResponse response) {
                    resolver.result(response);
                }

                @Override
                public void onFailure(HTTPError error) {
                    resolver.error(error);
                }
            });
        });
    }

    private static void addFile(MultipartBody.Builder body, String name, String uri) {
        File file = new File(Uri.parse(uri).getPath());
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.get(type != null ? type : "application/octet-stream");
        body.addFormDataPart(name, file.getName(), RequestBody.create(file, mediaType));
    }

    private static Request.Builder request(String url, Map<String, String> headers) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        Request.Builder builder = new Request.Builder().url(httpUrl);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder;
    }

    private static void send(Request request, HTTPCallback callback) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new HTTPError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                byte[] content;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        callback.onFailure(new HTTPError(response.code()));
                        return;
                    }
                    content = body.bytes();
                } catch (IOException e) {
                    callback.onFailure(new HTTPError(e));
                    return;
                }
                Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (String name : response.headers().names()) {
                    headers.put(name, response.headers(name));
                }
                callback.onResponse(new HTTPResponse(content, headers));
            }
        });
    }

    private HTTP() {
    }
}
