// Stand-in for the app's servers: the endpoints com.obveria.workouts calls (programs, workouts
// library, exercise library, the personalized and sport plans, exercise switches, ratings, the
// LOPD consent), answered from State. The catalogues are shared; plans, consent and ratings are
// per user (the bearer token's). Tests fill Data directly.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WorkoutsEndpoints {

    /** What the workouts area holds, as the JSON the app reads. */
    public static final class Data {
        /** Program objects (goal, img, levels[levelId, level, sessions[id, name, ...]]). */
        public final JsonArray programs = new JsonArray();
        /** WorkoutsLibrary objects (id, name, date, summary, exercises). */
        public final JsonArray library = new JsonArray();
        /** The exercise library: {"tagsCategories": [], "tags": [], "exercises": []}. */
        public JsonObject exerciseLibrary = new JsonObject();
        /** Sessions by id, as VirtualPtResponse (id, name, summary, exercises[exerciseId, detailId, alternatives...]). */
        public final Map<Integer, JsonObject> sessions = new ConcurrentHashMap<>();
        /** Per user: the personalized program, {"workouts": [Personalized], "headers": Headers}. */
        public final Map<String, JsonObject> personalized = new ConcurrentHashMap<>();
        /** Per user: the sport plan, {"summary": {}, "cycles": [], "workouts": [id, date, finished, exercises[id, name, instructions, workoutUrl]]}. */
        public final Map<String, JsonObject> sportPlans = new ConcurrentHashMap<>();
        /** Per user: the LOPD consent last given (1 accepted, 0 not). */
        public final Map<String, Integer> lopd = new ConcurrentHashMap<>();
        /** Per session id, the place (0 gym, 1 home, 2 outside) it is made for; the virtual trainer picks among these. */
        public final Map<Integer, Integer> virtualSessions = new ConcurrentHashMap<>();
        /** One line per rating received: "email workout like energy cal minutes" or "email session energia like personalizado fecha". */
        public final List<String> ratings = new CopyOnWriteArrayList<>();
    }

    public static Data data(State state) { return state.area("workouts", Data::new); }

    /** The message of a 404 for a user with no personalized program. */
    public static final String NO_PERSONALIZED = "No personalized training available";

    private interface UserHandler {
        Response handle(Request request, String email, Data data) throws Exception;
    }

    public static void register(Routes routes, State state) {
        String v2 = "api/v2.0/{locale}/";
        add(routes, state, "GET", v2 + "workouts/programs", (r, email, d) -> Response.ok(d.programs));
        add(routes, state, "GET", v2 + "workouts/library", (r, email, d) -> {
            JsonObject body = new JsonObject();
            body.add("workouts", d.library);
            return Response.ok(body);
        });
        add(routes, state, "GET", v2 + "exercise-library", (r, email, d) -> Response.ok(d.exerciseLibrary));
        add(routes, state, "GET", "api/v1.2/aceptar/encuestalopd/{lopd}/{encuesta}", (r, email, d) -> {
            int lopd = Integer.parseInt(r.path("lopd")) == 1 ? 1 : 0;
            d.lopd.put(email, lopd);
            JsonObject body = new JsonObject();
            body.addProperty("lopd", lopd);
            return Response.ok(body);
        });
        add(routes, state, "GET", v2 + "workouts/pt", (r, email, d) -> {
            JsonObject program = d.personalized.get(email);
            return program == null ? Response.error(404, NO_PERSONALIZED) : Response.ok(program);
        });
        add(routes, state, "GET", v2 + "workouts/pt/{id}", (r, email, d) -> session(d, Integer.parseInt(r.path("id"))));
        add(routes, state, "GET", v2 + "sport-workouts", (r, email, d) -> {
            JsonObject plan = d.sportPlans.get(email);
            return plan == null ? Response.error(404, "no sport plan") : Response.ok(plan);
        });
        add(routes, state, "POST", v2 + "sport-workouts/{workoutId}", (r, email, d) -> {
            JsonObject day = sportDay(d.sportPlans.get(email), Integer.parseInt(r.path("workoutId")));
            if (day == null) return Response.error(404, "no such workout");
            day.addProperty("finished", true);
            return Response.ok(new JsonObject());
        });
        // The exercise detalle_id of the day sesion_id opens the session its workoutUrl names.
        add(routes, state, "GET", v2 + "sport-workout-extra/{sesion_id}/{detalle_id}", (r, email, d) -> {
            JsonObject day = sportDay(d.sportPlans.get(email), Integer.parseInt(r.path("sesion_id")));
            JsonObject exercise = day == null ? null : byId(day.getAsJsonArray("exercises"), "id", Integer.parseInt(r.path("detalle_id")));
            if (exercise == null || !exercise.has("workoutUrl")) return Response.error(404, "no such exercise");
            return session(d, Integer.parseInt(exercise.get("workoutUrl").getAsString()));
        });
        // The virtual trainer: of the sessions made for the place asked, the one whose minutes are
        // closest to the time asked.
        add(routes, state, "POST", v2 + "workouts", (r, email, d) -> {
            int place = Integer.parseInt(r.form("trainingPlace"));
            int time = Integer.parseInt(r.form("workoutTime"));
            JsonObject best = null;
            int bestGap = Integer.MAX_VALUE;
            for (Map.Entry<Integer, Integer> entry : d.virtualSessions.entrySet()) {
                JsonObject session = d.sessions.get(entry.getKey());
                if (session == null || entry.getValue() != place) continue;
                int gap = Math.abs(minutes(session) - time);
                if (gap < bestGap) {
                    best = session;
                    bestGap = gap;
                }
            }
            return best == null ? Response.error(404, "no workout for that place") : Response.ok(best);
        });
        // Swaps the exercise for its first alternative; the old one becomes an alternative, so a
        // second switch brings it back. The answer keeps the detail id.
        add(routes, state, "POST", v2 + "workouts/switch-exercise", (r, email, d) -> {
            JsonObject session = d.sessions.get(Integer.parseInt(r.form("workoutId")));
            JsonArray exercises = session == null ? null : session.getAsJsonArray("exercises");
            JsonObject current = exercises == null ? null : byId(exercises, "detailId", Integer.parseInt(r.form("detailId")));
            if (current == null) return Response.error(404, "no such exercise");
            JsonArray alternatives = current.has("alternatives") ? current.getAsJsonArray("alternatives") : new JsonArray();
            if (alternatives.isEmpty()) return Response.error(400, "no alternative");
            JsonObject next = alternatives.remove(0).getAsJsonObject().deepCopy();
            JsonObject old = current.deepCopy();
            old.remove("alternatives");
            alternatives.add(old);
            next.add("alternatives", alternatives);
            next.add("detailId", current.get("detailId"));
            exercises.set(exercises.asList().indexOf(current), next);
            return Response.ok(next);
        });
        add(routes, state, "POST", "api/v1.2/mootiv/workouts/ratings", (r, email, d) -> {
            d.ratings.add(String.join(" ", email, r.form("workout"), r.form("like"), r.form("energy"), r.form("cal"), r.form("minutes")));
            return Response.ok(new JsonObject());
        });
        // The session's minutes (its summary's duration) and calories: 4 + 2 * energia (0..4) a minute.
        add(routes, state, "POST", v2 + "workouts/{sesion}/ratings", (r, email, d) -> {
            JsonObject session = d.sessions.get(Integer.parseInt(r.path("sesion")));
            if (session == null) return Response.error(404, "no such session");
            int energia = Integer.parseInt(r.form("energia"));
            d.ratings.add(String.join(" ", email, r.path("sesion"), r.form("energia"), r.form("like"), r.form("personalizado"), r.form("fecha")));
            int minutes = minutes(session);
            JsonObject body = new JsonObject();
            body.addProperty("cal", minutes * (4 + 2 * energia));
            body.addProperty("duration", minutes);
            return Response.ok(body);
        });
    }

    private static void add(Routes routes, State state, String method, String pattern, UserHandler handler) {
        routes.add(method, pattern, request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            return handler.handle(request, user.email(), data(state));
        });
    }

    private static int minutes(JsonObject session) {
        return Integer.parseInt(session.getAsJsonObject("summary").get("duration").getAsString().replaceAll("\\D.*", ""));
    }

    private static Response session(Data d, int id) {
        JsonObject session = d.sessions.get(id);
        return session == null ? Response.error(404, "no such session") : Response.ok(session);
    }

    private static JsonObject sportDay(JsonObject plan, int id) {
        return plan == null ? null : byId(plan.getAsJsonArray("workouts"), "id", id);
    }

    private static JsonObject byId(JsonArray array, String key, int id) {
        if (array == null) return null;
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsInt() == id) return object;
        }
        return null;
    }
}
