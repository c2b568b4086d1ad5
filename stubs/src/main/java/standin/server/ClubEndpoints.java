// Stand-in for the app's servers: the clubs (list and details) and the club properties
// ("centro/properties") that the obveria screens read, answered from State.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves clubs and their properties from the clubs area of State, and each route first requires a
 * known bearer access token. A club's JSON embeds the properties whose clubId matches it, while
 * the properties route without a clubId returns only the app-wide ones. A property with no locale
 * is sent under the requested locale.
 */
public final class ClubEndpoints {

    /** A club as the app reads it (coredata Club). */
    public record Club(int id, String name, String imageUrl, Double latitude, Double longitude) {}

    /** A property (AppProperty: nombre, contenido, locale); clubId null for the app-wide ones, locale null for any. */
    public record Property(Integer clubId, String name, String content, String locale) {}

    /** What the clubs area remembers; tests change it. */
    public static final class Data {
        public final Map<Integer, Club> clubs = new ConcurrentSkipListMap<>();
        public final List<Property> properties = new CopyOnWriteArrayList<>();
    }

    public static Data data(State state) { return state.area("clubs", Data::new); }

    public static void register(Routes routes, State state) {
        routes.add("GET", "api/v2.0/{locale}/clubs", request -> {
            if (state.userOfAccessToken(request.bearer()) == null) return Response.error(401, "invalid access token");
            List<Map<String, Object>> clubs = new ArrayList<>();
            for (Club club : data(state).clubs.values()) clubs.add(json(state, club, request.path("locale")));
            return Response.ok(clubs);
        });

        routes.add("GET", "api/v2.0/{locale}/clubs/{id}", request -> {
            if (state.userOfAccessToken(request.bearer()) == null) return Response.error(401, "invalid access token");
            Club club = data(state).clubs.get(Integer.parseInt(request.path("id")));
            return club == null ? Response.error(404, "no club " + request.path("id")) : Response.ok(json(state, club, request.path("locale")));
        });

        // PropertiesResponse: the club's own properties with clubId, the app-wide ones without.
        routes.add("GET", "api/v2.0/{locale}/centro/properties", request -> {
            if (state.userOfAccessToken(request.bearer()) == null) return Response.error(401, "invalid access token");
            String clubId = request.query("clubId");
            Integer club = clubId == null ? null : Integer.valueOf(clubId);
            if (club != null && !data(state).clubs.containsKey(club)) return Response.error(404, "no club " + club);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("properties", properties(state, club, request.path("locale")));
            return Response.ok(body);
        });
    }

    private static List<Map<String, Object>> properties(State state, Integer clubId, String locale) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Property p : data(state).properties) {
            boolean sameClub = clubId == null ? p.clubId() == null : clubId.equals(p.clubId());
            if (sameClub && (p.locale() == null || p.locale().equals(locale))) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("nombre", p.name());
                json.put("contenido", p.content());
                json.put("locale", p.locale() == null ? locale : p.locale());
                out.add(json);
            }
        }
        return out;
    }

    private static Map<String, Object> json(State state, Club club, String locale) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", club.id());
        json.put("name", club.name());
        json.put("imageUrl", club.imageUrl());
        json.put("latitude", club.latitude());
        json.put("longitude", club.longitude());
        json.put("properties", properties(state, club.id(), locale));
        return json;
    }
}
