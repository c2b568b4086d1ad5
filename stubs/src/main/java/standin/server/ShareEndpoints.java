// Stand-in for the app's servers: the endpoints that com.obveria.share calls through ApiService
// itself (the autologin URL of the web pages it opens), answered from State.
package standin.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ShareEndpoints {

    /** The web pages the members' site opens signed in (the leading slash may be left out, a query such as ?selectedTab=x may follow); any other destination is refused. */
    public static final List<String> DESTINATIONS = List.of("/payments", "/bookings", "/profile", "/one-xperience");

    /** The site the autologin URLs point at. */
    public static final String WEB = "https://members.fitness.example/";

    /** What the share area remembers; tests read it. */
    public static final class Data {
        /** One entry per URL handed out: "email dest [moduleId]". */
        public final List<String> autologins = new CopyOnWriteArrayList<>();
    }

    public static Data data(State state) { return state.area("share", Data::new); }

    public static void register(Routes routes, State state) {
        // AutologinUrlResponse: {"url": ...}, a one-time sign-in link to dest for the token's user.
        routes.add("GET", "api/v2.0/{locale}/exerp/url-autologin", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            String dest = request.query("dest");
            if (dest == null || dest.isEmpty()) return Response.error(400, "dest is required");
            String page = dest.replaceFirst("\\?.*", "");
            if (!DESTINATIONS.contains(page.startsWith("/") ? page : "/" + page)) return Response.error(403, "no access to " + dest);
            String moduleId = request.query("moduleId");
            data(state).autologins.add(user.email() + " " + dest + (moduleId == null ? "" : " " + moduleId));
            String url = WEB + request.path("locale") + "/autologin?code=" + UUID.randomUUID().toString().replace("-", "")
                    + "&dest=" + URLEncoder.encode(dest, StandardCharsets.UTF_8)
                    + (moduleId == null ? "" : "&moduleId=" + URLEncoder.encode(moduleId, StandardCharsets.UTF_8));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("url", url);
            return Response.ok(body);
        });
    }
}
