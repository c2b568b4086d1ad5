// Stand-in for the app's servers: the refer-a-friend endpoint of ApiService (RafModel), answered
// from State: the club's current promotion and how many invitations each member has used.
package standin.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RafEndpoints {

    /** A refer-a-friend promotion: up to maxInvites invitations per member until validUntil (yyyy-MM-dd). */
    public record Promotion(String description, int maxInvites, String validUntil, List<String> images,
                            String legalLink) {}

    /** What the raf area holds; tests set it. No promotion: nothing to share. */
    public static final class Data {
        public volatile Promotion promotion;
        /** Invitations used, by member email (lower case). */
        public final Map<String, Integer> used = new ConcurrentHashMap<>();
        /** Each member's referral link is this followed by their code. */
        public volatile String linkBase = "https://www.fitness.example/join?ref=";
    }

    public static Data data(State state) { return state.area("raf", Data::new); }

    /** A member's referral code, the same on every call. */
    public static String code(State.User user) {
        return Integer.toHexString(user.email().toLowerCase().hashCode());
    }

    public static void register(Routes routes, State state) {
        routes.add("GET", "api/v2.0/{language}/exerp/refer-a-friend", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            Data data = data(state);
            Promotion promotion = data.promotion;
            Map<String, Object> body = new LinkedHashMap<>();
            if (promotion == null) {
                body.put("description", null);
                body.put("available", 0);
                body.put("used", 0);
                body.put("validDate", "");
                body.put("link", "");
                body.put("images", List.of());
                body.put("legalLink", null);
                return Response.ok(body);
            }
            int used = data.used.getOrDefault(user.email().toLowerCase(), 0);
            body.put("description", promotion.description());
            body.put("available", Math.max(0, promotion.maxInvites() - used));
            body.put("used", used);
            body.put("validDate", promotion.validUntil());
            body.put("link", data.linkBase + code(user));
            body.put("images", promotion.images());
            body.put("legalLink", promotion.legalLink());
            return Response.ok(body);
        });
    }
}
