/*
 * Sends each request on one background daemon thread and hands the answer back through a Handler
 * on the main looper, so listeners always run on the main thread. post builds the JSON text and
 * headers on the caller's thread. The worker then connects, writes, reads and parses. init must
 * come first, because the worker needs the Handler it creates.
 */
package com.sysaria.sdk.external.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.SZSDK;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Posts JSON bodies to the platform, one request at a time in the order they were made, and
 * delivers each answer on the main thread. HTTP 200 is onFinished with the reply; any other status
 * is onError with the reply's message.
 */
public class NetworkManager {

    private static NetworkManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "sz-network");
        // Daemon, so this thread alone does not keep the process alive.
        thread.setDaemon(true);
        return thread;
    });
    private Handler mainHandler;

    public static NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Until this runs mainHandler is null; a post then fails inside the worker and its
        // listener is never called.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The body is a JSONObject, or a model whose fields (its superclasses' too) become the keys.
     */
    public void post(final String url, Object body, final INetworkListener listener) {
        // Serialized now, on the caller's thread, so changes to the body after post returns do not
        // reach the request.
        final String json = toJSON(body).toString();
        final Map<String, Object> headers = SZSDK.getInstance().buildHttpHeaders();
        SGameLog.i("post " + url + " " + json);
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Connect and read each give up after 10 seconds, which ends in onError with the
                // exception text.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                for (Map.Entry<String, Object> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                // Below 400 the reply comes from the input stream, otherwise from the error
                // stream, which may be null and then reads as empty.
                String text = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                // An empty reply becomes {}; text that is not a JSON object throws and is reported
                // through onError.
                final JSONObject reply = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                if (status == HttpURLConnection.HTTP_OK) {
                    mainHandler.post(() -> listener.onFinished(reply));
                } else {
                    // Example: a 500 reply {"message":"busy"} gives onError("busy"); an empty 404
                    // gives "HTTP 404"; a 201 or 304 also ends in onError, since only 200 counts
                    // as success.
                    final String message = reply.optString("message", "HTTP " + status);
                    mainHandler.post(() -> listener.onError(message));
                }
            } catch (Exception e) {
                final String message = String.valueOf(e);
                mainHandler.post(() -> listener.onError(message));
            }
        });
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static JSONObject toJSON(Object body) {
        if (body instanceof JSONObject) {
            return (JSONObject) body;
        }
        JSONObject json = new JSONObject();
        // Walks from the body's own class up to Object; json.has then skips a superclass field
        // whose name a subclass already used.
        for (Class<?> type = body.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Static fields and synthetic fields, such as an inner class's reference to its
                // enclosing instance, are left out.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || json.has(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(body);
                    if (value != null) {
                        // Null fields are left out rather than sent as null; a field that can't be
                        // read is logged and skipped.
                        json.put(field.getName(), value);
                    }
                } catch (Exception e) {
                    SGameLog.e("field " + field.getName() + ": " + e);
                }
            }
        }
        return json;
    }
}
