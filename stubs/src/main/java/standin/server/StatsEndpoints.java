// Stand-in for the app's servers: the activity stats of com.obveria.stats (GET api/v2.0/stats), kept
// per user and source in State; a range filter {"start","end"} (yyyy-MM-dd, end excluded) picks
// the sessions.
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StatsEndpoints {

    /** The sources a session comes from, as the reply names its lists. */
    public static final List<String> SOURCES = List.of("workouts", "wearable", "equipment", "activity");

    /** Each user's sessions; tests add to them. */
    public static final class Data {
        public final Map<String, List<Map<String, Object>>> sessions = new ConcurrentHashMap<>();

        /** A session of source (one of SOURCES) on date "yyyy-MM-dd HH:mm:ss". */
        public void add(String email, String source, String date, int cal, int steps, int distance, int time) {
            if (!SOURCES.contains(source)) throw new IllegalArgumentException(source);
            Map<String, Object> session = new LinkedHashMap<>();
            session.put("source", source);
            session.put("date", date);
            session.put("cal", cal);
            session.put("steps", steps);
            session.put("distance", distance);
            session.put("time", time);
            sessions.computeIfAbsent(email, k -> new CopyOnWriteArrayList<>()).add(session);
        }
    }

    public static Data data(State state) { return state.area("stats", Data::new); }

    public static void register(Routes routes, State state) {
        routes.add("GET", "api/v2.0/stats", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            String start, end;
            try {
                JsonObject filter = JsonParser.parseString(request.query("filter")).getAsJsonObject();
                start = filter.get("start").getAsString();
                end = filter.get("end").getAsString();
            } catch (RuntimeException e) {
                return Response.error(400, "filter must be {\"start\": date, \"end\": date}");
            }
            Map<String, List<Map<String, Object>>> body = new LinkedHashMap<>();
            for (String source : SOURCES) body.put(source, new ArrayList<>());
            for (Map<String, Object> session : data(state).sessions.getOrDefault(user.email(), List.of())) {
                String day = String.valueOf(session.get("date")).substring(0, 10);
                if (day.compareTo(start) >= 0 && day.compareTo(end) < 0) {
                    Map<String, Object> copy = new LinkedHashMap<>(session);
                    body.get(String.valueOf(copy.remove("source"))).add(copy);
                }
            }
            return Response.ok(body);
        });
    }
}
