// Stand-in for the app's servers: the endpoints com.obveria.workouts calls (programs, workouts
// library, exercise library, the personalized and sport plans, the virtual trainer, exercise
// switches, ratings, the LOPD consent), answered from State. The catalogues are shared; plans, consent and ratings are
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
        /** The exercise library: {"tagsCategories": [], "tags": [], "exercises": []}; an exercise may name the "places" and "equipment" it needs. */
        public JsonObject exerciseLibrary = new JsonObject();
        /** Sessions by id, as VirtualPtResponse (id, name, summary, exercises[exerciseId, detailId, name, video...]). */
        public final Map<Integer, JsonObject> sessions = new ConcurrentHashMap<>();
        /** Per user: the personalized program, {"workouts": [Personalized], "headers": Headers}. */
        public final Map<String, JsonObject> personalized = new ConcurrentHashMap<>();
        /** Per user: the sport plan, {"summary": {}, "cycles": [], "workouts": [id, date, finished, exercises[id, name, instructions, workoutUrl]]}. */
        public final Map<String, JsonObject> sportPlans = new ConcurrentHashMap<>();
        /** Per user: the LOPD consent last given (1 accepted, 0 not). */
        public final Map<String, Integer> lopd = new ConcurrentHashMap<>();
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
        // The virtual trainer builds a session from the form's values: the library's exercises that
        // suit the place and the equipment at hand, one for each 10 minutes asked (a time above an
        // hour leaves it to the trainer: 30 minutes, 10 more for each step of how the user feels),
        // with one set (of 40 seconds, 30 of rest) more for each such step. The session is kept, for
        // its ratings and switches.
        add(routes, state, "POST", v2 + "workouts", (r, email, d) -> {
            int place = Integer.parseInt(r.form("trainingPlace"));
            int feel = Integer.parseInt(r.form("todayIFeel"));
            int time = Integer.parseInt(r.form("workoutTime"));
            int minutes = time > 60 ? 30 + 10 * feel : time;
            List<String> equipment = List.of(r.form("equipment").split(","));
            JsonArray exercises = new JsonArray();
            int id = 1000 + d.sessions.size();
            for (JsonElement element : library(d)) {
                JsonObject exercise = element.getAsJsonObject();
                if (exercises.size() == Math.max(1, minutes / 10)) break;
                if (!suits(exercise, place, equipment)) continue;
                JsonObject made = sessionExercise(d, exercise, id * 100 + exercises.size());
                made.addProperty("series", 1 + feel);
                made.addProperty("set", 1 + feel);
                exercises.add(made);
            }
            if (exercises.isEmpty()) return Response.error(404, "no exercise for that place");
            JsonObject session = new JsonObject();
            session.addProperty("id", id);
            session.addProperty("name", "Virtual trainer");
            JsonObject summary = new JsonObject();
            summary.addProperty("duration", minutes + " min");
            summary.addProperty("exercises", exercises.size());
            session.add("summary", summary);
            session.add("exercises", exercises);
            d.sessions.put(id, session);
            return Response.ok(session);
        });
        // Swaps the exercise for the next exercise of the library that the session does not hold;
        // the answer keeps the detail id.
        add(routes, state, "POST", v2 + "workouts/switch-exercise", (r, email, d) -> {
            JsonObject session = d.sessions.get(Integer.parseInt(r.form("workoutId")));
            JsonArray exercises = session == null ? null : session.getAsJsonArray("exercises");
            JsonObject current = exercises == null ? null : byId(exercises, "detailId", Integer.parseInt(r.form("detailId")));
            if (current == null) return Response.error(404, "no such exercise");
            List<JsonElement> library = library(d).asList();
            int at = library.indexOf(byId(library(d), "id", current.get("exerciseId").getAsInt()));
            for (int step = 1; step <= library.size(); step++) {
                JsonObject candidate = library.get(Math.floorMod(at + step, library.size())).getAsJsonObject();
                if (byId(exercises, "exerciseId", candidate.get("id").getAsInt()) != null) continue;
                JsonObject next = sessionExercise(d, candidate, current.get("detailId").getAsInt());
                for (String kept : List.of("series", "set")) if (current.has(kept)) next.add(kept, current.get(kept));
                exercises.set(exercises.asList().indexOf(current), next);
                return Response.ok(next);
            }
            return Response.error(400, "no alternative");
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

    private static JsonArray library(Data d) {
        return d.exerciseLibrary.has("exercises") ? d.exerciseLibrary.getAsJsonArray("exercises") : new JsonArray();
    }

    /** A library exercise suits a place its "places" name (all when it names none) with the equipment it needs. */
    private static boolean suits(JsonObject exercise, int place, List<String> equipment) {
        if (exercise.has("places") && !exercise.getAsJsonArray("places").asList().contains(new com.google.gson.JsonPrimitive(place))) return false;
        if (!exercise.has("equipment")) return true;
        for (JsonElement needed : exercise.getAsJsonArray("equipment")) {
            if (!equipment.contains(needed.getAsString())) return false;
        }
        return true;
    }

    /** A library exercise as a session lists it, the library's other exercises as its alternatives. */
    private static JsonObject sessionExercise(Data d, JsonObject exercise, int detailId) {
        JsonObject made = new JsonObject();
        made.add("exerciseId", exercise.get("id"));
        made.addProperty("detailId", detailId);
        made.add("name", exercise.get("name"));
        if (exercise.has("image")) made.add("image", exercise.get("image"));
        if (exercise.has("videoProvider")) made.add("video", video(exercise));
        made.addProperty("series", 1);
        made.addProperty("set", 1);
        made.addProperty("timer", true);
        made.addProperty("duration", 40);
        made.addProperty("rest", 30);
        JsonArray alternatives = new JsonArray();
        for (JsonElement other : library(d)) {
            if (other.getAsJsonObject().get("id").equals(exercise.get("id"))) continue;
            JsonObject alternative = new JsonObject();
            alternative.add("name", other.getAsJsonObject().get("name"));
            if (other.getAsJsonObject().has("videoProvider")) alternative.add("video", video(other.getAsJsonObject()));
            alternatives.add(alternative);
        }
        made.add("alternatives", alternatives);
        return made;
    }

    private static JsonObject video(JsonObject exercise) {
        JsonObject video = new JsonObject();
        video.add("provider", exercise.get("videoProvider"));
        video.add("url", exercise.get("videoCode"));
        return video;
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
