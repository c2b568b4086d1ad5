// Stand-in for the app's servers: the personal trainers of com.obveria.mycoach, kept in State: each
// club's chat trainers, the coaches a user may chat with (contacts), and each trainer's profile.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MyCoachEndpoints {

    public static final class Data {
        /** Club number -> its chat trainers (id, name, uid, image, hasUserAssigned). */
        public final Map<Integer, List<Map<String, Object>>> clubTrainers = new ConcurrentHashMap<>();
        /** The coaches every user may chat with (uid, displayName, avatar). */
        public final List<Map<String, Object>> contacts = new CopyOnWriteArrayList<>();
        /** Trainer id -> profile (name, email, companyEmail, description, image, clubs, personalTrainerRrrss). */
        public final Map<String, Map<String, Object>> profiles = new ConcurrentHashMap<>();

        public Map<String, Object> addTrainer(int club, String id, String name, String uid) {
            Map<String, Object> trainer = new LinkedHashMap<>();
            trainer.put("id", id);
            trainer.put("name", name);
            trainer.put("uid", uid);
            trainer.put("hasUserAssigned", false);
            clubTrainers.computeIfAbsent(club, k -> new CopyOnWriteArrayList<>()).add(trainer);
            return trainer;
        }

        public Map<String, Object> addProfile(String id, String name, String email, String... clubNames) {
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("name", name);
            profile.put("email", email);
            List<Map<String, Object>> clubs = new ArrayList<>();
            for (String club : clubNames) clubs.add(Map.of("clubName", club));
            profile.put("clubs", clubs);
            profile.put("personalTrainerRrrss", new ArrayList<>());
            profiles.put(id, profile);
            return profile;
        }
    }

    public static Data data(State state) { return state.area("mycoach", Data::new); }

    public static void register(Routes routes, State state) {
        routes.add("POST", "api/v2.0/chat-club-trainers", request -> {
            if (state.userOfAccessToken(request.bearer()) == null) return Response.error(401, "invalid access token");
            int club;
            try {
                club = request.json().get("clubId").getAsInt();
            } catch (RuntimeException e) {
                return Response.error(400, "clubId is required");
            }
            return Response.ok(data(state).clubTrainers.getOrDefault(club, List.of()));
        });
        routes.add("GET", "api/v2.0/contacts", request -> {
            if (state.userOfAccessToken(request.bearer()) == null) return Response.error(401, "invalid access token");
            return Response.ok(data(state).contacts);
        });
        routes.add("GET", "api/v2.0/{locale}/personal-trainers/{id}", request -> {
            if (state.userOfAccessToken(request.bearer()) == null) return Response.error(401, "invalid access token");
            Map<String, Object> profile = data(state).profiles.get(request.path("id"));
            return profile == null ? Response.error(404, "no trainer " + request.path("id")) : Response.ok(profile);
        });
    }
}
