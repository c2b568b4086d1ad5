// Stand-in for the app's servers: the route registry of StandInServer (method + path pattern ->
// handler). Each area registers its routes from its own file, as AuthEndpoints does.
package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Routes {

    /** Answers one request; may throw, which the server answers with a 500. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private record Route(String method, String[] pattern, Handler handler) {}

    private final List<Route> routes = new ArrayList<>();

    /**
     * Adds a route. The pattern is the path as ApiService writes it, without a leading slash;
     * "{name}" matches one segment, read back with request.path("name"). Example:
     * add("POST", "api/v2.0/{locale}/exerp/newAuth", handler).
     */
    public synchronized Routes add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, segments(pattern), handler));
        return this;
    }

    /** The handler for a request, with the pattern's path parameters put into pathParams. */
    synchronized Handler find(String method, String path, Map<String, String> pathParams) {
        String[] actual = segments(path);
        for (Route route : routes) {
            Map<String, String> params = new HashMap<>();
            if (route.method.equals(method) && matches(route.pattern, actual, params)) {
                pathParams.putAll(params);
                return route.handler;
            }
        }
        return null;
    }

    private static boolean matches(String[] pattern, String[] actual, Map<String, String> params) {
        if (pattern.length != actual.length) return false;
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            if (p.startsWith("{") && p.endsWith("}")) {
                params.put(p.substring(1, p.length() - 1), actual[i]);
            } else if (!p.equals(actual[i])) {
                return false;
            }
        }
        return true;
    }

    private static String[] segments(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/");
    }
}
