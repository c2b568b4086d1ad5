// Stand-in for the app's servers: what a StandInServer handler answers, always JSON.
package standin.server;

import com.google.gson.Gson;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Response {
    private static final Gson GSON = new Gson();

    public final int status;
    public final String body;
    /** Headers sent besides Content-Type; add them with header(). */
    public final Map<String, String> headers = new LinkedHashMap<>();

    private Response(int status, String body) {
        this.status = status;
        this.body = body;
    }

    /** Any object as JSON (Gson); a String becomes a JSON string, as Retrofit's Gson converter reads it. */
    public static Response json(int status, Object value) {
        return new Response(status, GSON.toJson(value));
    }

    /** A plain-text body, as the replies that Retrofit reads as a String (scalars converter). */
    public static Response text(int status, String text) {
        return new Response(status, text);
    }

    public Response header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public static Response ok(Object value) {
        return json(200, value);
    }

    /** 204, no body. */
    public static Response noContent() {
        return new Response(204, "");
    }

    /** The error body the app reads: {"code": status, "message": message}. */
    public static Response error(int status, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", status);
        body.put("message", message);
        return json(status, body);
    }
}
