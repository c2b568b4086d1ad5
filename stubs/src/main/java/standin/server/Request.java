// Stand-in for the app's servers: one HTTP request as StandInServer's handlers see it.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Request {
    public final String method;
    public final String body;
    private final Headers headers;
    private final Map<String, String> pathParams;
    private final Map<String, String> query;
    private final Map<String, String> form;

    Request(String method, String rawQuery, Headers headers, String body, Map<String, String> pathParams) {
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.pathParams = pathParams;
        this.query = decode(rawQuery);
        String type = headers.getFirst("Content-Type");
        this.form = type != null && type.startsWith("application/x-www-form-urlencoded") ? decode(body) : Map.of();
    }

    /** A "{name}" segment of the route's pattern. */
    public String path(String name) { return pathParams.get(name); }

    public String query(String name) { return query.get(name); }

    /** A field of a form-encoded body (Retrofit's @FormUrlEncoded + @Field). */
    public String form(String name) { return form.get(name); }

    public String header(String name) { return headers.getFirst(name); }

    /** The token of an "Authorization: Bearer <token>" header, or null. */
    public String bearer() {
        String value = header("Authorization");
        return value != null && value.regionMatches(true, 0, "Bearer ", 0, 7) ? value.substring(7).trim() : null;
    }

    /** The body as a JSON object, or null when it is not one. */
    public JsonObject json() {
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return values;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }
}
