// Stand-in for the app's servers: the user's wearable connections (list and removal), answered
// from State.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WearablesEndpoints {

    /** A wearable service that can be connected. */
    public record Provider(String slug, String displayName, String image, String url) {}

    /** What the wearables area remembers; tests change and read it. */
    public static final class Data {
        public final List<Provider> providers = new CopyOnWriteArrayList<>();
        /** The slugs each user (by email) has connected. */
        public final Map<String, Set<String>> connected = new ConcurrentHashMap<>();

        public Set<String> of(String email) { return connected.computeIfAbsent(email, k -> ConcurrentHashMap.newKeySet()); }
    }

    public static Data data(State state) { return state.area("wearables", Data::new); }

    public static void register(Routes routes, State state) {
        // List<Wearable>: every provider, with connected telling whether the user has it.
        routes.add("GET", "api/v2.0/connections", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            Set<String> connected = data(state).of(user.email());
            List<Map<String, Object>> wearables = new ArrayList<>();
            for (Provider p : data(state).providers) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("displayName", p.displayName());
                json.put("image", p.image());
                json.put("connected", connected.contains(p.slug()));
                json.put("url", p.url());
                json.put("connectionSlug", p.slug());
                wearables.add(json);
            }
            return Response.ok(wearables);
        });

        routes.add("DELETE", "api/v2.0/connections", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            String slug = request.query("connection_slug");
            if (!data(state).of(user.email()).remove(slug)) return Response.error(404, "no connection " + slug);
            return Response.ok("connection removed");
        });
    }
}
