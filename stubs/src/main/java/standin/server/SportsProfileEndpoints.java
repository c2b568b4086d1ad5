// Stand-in for the app's servers: the member's profile (GET api/v1.2/profiles) and the sports
// profile fields the profile form posts (POST api/v1.2/profiles, shared with the push token, whose
// route hands every form without a pushToken to update), answered from State.
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SportsProfileEndpoints {

    /** Form fields kept as numbers, with the type the profile reads them as. */
    private static final Set<String> INTEGERS = Set.of("goal", "trainigPlace", "workoutDuration", "rhr", "experience",
            "goalPace", "exerciseLevel");
    private static final Set<String> DECIMALS = Set.of("height", "weight");
    private static final Set<String> TEXTS = Set.of("pathologies", "matherials", "trainingDays", "gender", "goalDay");

    /** What the profile area remembers; tests read and seed it. */
    public static final class Data {
        /** Each user's (by email, lower case) profile fields, as GET returns them under "user". */
        public final Map<String, Map<String, Object>> profiles = new ConcurrentHashMap<>();

        public Map<String, Object> profile(String email) {
            return profiles.computeIfAbsent(email.toLowerCase(), k -> new ConcurrentHashMap<>());
        }
    }

    public static Data data(State state) { return state.area("sportsprofile", Data::new); }

    public static void register(Routes routes, State state) {
        routes.add("GET", "api/v1.2/profiles", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            Map<String, Object> profile = new LinkedHashMap<>(data(state).profile(user.email()));
            profile.put("email", user.email());
            // The marketing consent (LOPD) last given, as the consent call keeps it.
            profile.put("lopd", WorkoutsEndpoints.data(state).lopd.getOrDefault(user.email(), 0));
            return Response.ok(Map.of("user", profile));
        });
    }

    /** Stores the profile fields present in the form; a field that does not parse is a 400. */
    static Response update(State state, Request request) {
        State.User user = state.userOfAccessToken(request.bearer());
        if (user == null) return Response.error(401, "invalid access token");
        Map<String, Object> changes = new LinkedHashMap<>();
        try {
            for (String name : INTEGERS) if (request.form(name) != null) changes.put(name, Integer.parseInt(request.form(name)));
            for (String name : DECIMALS) if (request.form(name) != null) changes.put(name, Double.parseDouble(request.form(name)));
        } catch (NumberFormatException e) {
            return Response.error(400, "not a number: " + e.getMessage());
        }
        for (String name : TEXTS) if (request.form(name) != null) changes.put(name, request.form(name));
        if (request.form("birthDate") != null) changes.put("birthdate", request.form("birthDate"));
        if (request.form("lastname") != null) changes.put("lastName", request.form("lastname"));
        Object gender = changes.get("gender");
        if (gender != null && !gender.equals("H") && !gender.equals("M")) return Response.error(400, "gender is H or M");
        if (changes.isEmpty()) return Response.error(400, "no profile field given");
        data(state).profile(user.email()).putAll(changes);
        return Response.ok("profile saved");
    }
}
