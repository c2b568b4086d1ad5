// Stand-in for the app's servers: what the app's shell (com.ralleno.skeleton) calls at start and on
// the dashboard: the one-device-per-account check, the app's module list, the home's news and booked
// classes, the banners (update, consent, NPS survey) and the post-login sync, answered from State.
// All need the member's bearer token.
package standin.server;

import com.cometchat.pro.core.CometChat;
import com.cometchat.pro.models.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SkeletonEndpoints {

    /** What the shell's area holds; tests read and set it. */
    public static final class Data {
        /** The device each member's account is tied to, by email (lower case). */
        public final Map<String, String> devices = new ConcurrentHashMap<>();
        /** The app's modules (AppModule as JSON objects), as the back office configures them. */
        public final List<Map<String, Object>> modules = new CopyOnWriteArrayList<>();
        /** While not 0, the device service is down and answers with this status. */
        public volatile int deviceServiceDown;
        /** The news (Feed as JSON objects: start, end "dd/MM/yyyy", title, url, image, showInSplash, ...). */
        public final List<Map<String, Object>> feeds = new CopyOnWriteArrayList<>();
        /** The app's update info (AppUpdateInfo); null: no update. */
        public volatile Map<String, Object> update;
        /** The consent texts (p1, p2) the consent screen asks for; null: nothing to ask. */
        public volatile List<String> consentTexts;
        /** The consents each member gave (email -> ConsentInfoItem objects); a member who answered isn't asked again. */
        public final Map<String, List<Map<String, Object>>> consents = new ConcurrentHashMap<>();
        /** The NPS surveys (NpsItem as JSON objects), asked of each member until answered or rejected. */
        public final List<Map<String, Object>> nps = new CopyOnWriteArrayList<>();
        /** The answers: "email id stars comment" or "email id rejected". */
        public final List<String> npsAnswers = new CopyOnWriteArrayList<>();
        /** The pushes sent to each member (Push as JSON objects: titulo, mensaje, fecha {date}, fechaSimple). */
        public final Map<String, List<Map<String, Object>>> pushes = new ConcurrentHashMap<>();
        /** Unread pushes per member email. */
        public final Map<String, Integer> unreadPushes = new ConcurrentHashMap<>();
        /** The post-login sync: pathologies, materials, objectives, the member's PIN, club and chat trainers. */
        public final List<Map<String, Object>> pathologies = new CopyOnWriteArrayList<>();
        public final List<Map<String, Object>> materials = new CopyOnWriteArrayList<>();
        public final Map<String, Object> objectives = new ConcurrentHashMap<>();
        public final Map<String, Map<String, Object>> pins = new ConcurrentHashMap<>();
        public final Map<String, Map<String, Object>> userClubs = new ConcurrentHashMap<>();
        public final List<Map<String, Object>> chatTrainers = new CopyOnWriteArrayList<>();
        /** Each member's chat token, by chat uid. */
        public final Map<String, String> chatTokens = new ConcurrentHashMap<>();

        private boolean answered(String email, Object id) {
            String prefix = email + " " + id + " ";
            return npsAnswers.stream().anyMatch(a -> a.startsWith(prefix));
        }
    }

    public static Data data(State state) { return state.area("skeleton", Data::new); }

    public static void register(Routes routes, State state) {
        // 201: the account is now tied to this device; 200: it already was; 409: another device has it.
        routes.add("POST", "api/v2.0/user-device-data", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            Data data = data(state);
            if (data.deviceServiceDown != 0) return Response.error(data.deviceServiceDown, "device service unavailable");
            JsonObject body = request.json();
            if (body == null || !body.has("deviceId")) return Response.error(400, "deviceId is required");
            String device = body.get("deviceId").getAsString();
            String known = data.devices.putIfAbsent(user.email().toLowerCase(), device);
            if (known == null) return Response.json(201, "device registered");
            return known.equals(device) ? Response.ok("device matches") : Response.error(409, "account in use on another device");
        });

        routes.add("GET", "api/v2.0/{locale}/app/modules", request -> {
            if (state.userOfAccessToken(request.bearer()) == null) return Response.error(401, "invalid access token");
            return Response.ok(data(state).modules);
        });

        routes.add("GET", "api/v2.0/{locale}/feed", request -> member(state, request) == null
                ? Response.error(401, "invalid access token") : Response.ok(data(state).feeds));

        // BookingHomeResponse: the member's class bookings as directed activities holds them.
        routes.add("GET", "api/v2.0/class/booked-home", request -> {
            State.User user = member(state, request);
            if (user == null) return Response.error(401, "invalid access token");
            DirectedActivitiesEndpoints.Data classes = DirectedActivitiesEndpoints.data(state);
            List<Map<String, Object>> booked = new ArrayList<>();
            for (DirectedActivitiesEndpoints.Booking booking : classes.bookings) {
                if (!booking.email().equals(user.email())) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", booking.classId());
                item.put("clubId", booking.club());
                item.put("clubName", classes.clubs.get(booking.club()));
                classes.classes.stream().filter(c -> c.id() == booking.classId()).findFirst().ifPresent(c -> {
                    item.put("className", c.name());
                    item.put("date", c.date() + "T" + c.start());
                });
                booked.add(item);
            }
            return Response.ok(Map.of("Reservas", booked));
        });

        routes.add("GET", "api/v2.0/{locale}/app/update-info/{appName}", request -> {
            if (member(state, request) == null) return Response.error(401, "invalid access token");
            Map<String, Object> update = data(state).update;
            return Response.ok(update != null ? update : Map.of("updateAvailable", false, "showPopup", false,
                    "message", "", "updateLink", "", "allowUsage", true));
        });

        routes.add("GET", "api/v2.0/{language}/app/show-consent-screen", request -> {
            State.User user = member(state, request);
            if (user == null) return Response.error(401, "invalid access token");
            List<String> texts = data(state).consentTexts;
            if (texts == null || data(state).consents.containsKey(user.email())) return Response.ok(Map.of("showConsentsScreen", false));
            return Response.ok(Map.of("showConsentsScreen", true, "p1.text", texts.get(0), "p2.text", texts.get(1)));
        });

        routes.add("POST", "api/v2.0/{language}/app/consents", request -> {
            State.User user = member(state, request);
            if (user == null) return Response.error(401, "invalid access token");
            List<Map<String, Object>> given = new ArrayList<>();
            for (JsonElement item : JsonParser.parseString(request.body).getAsJsonArray()) {
                JsonObject consent = item.getAsJsonObject();
                given.add(Map.of("id", consent.get("id").getAsString(), "value", consent.get("value").getAsBoolean()));
            }
            data(state).consents.put(user.email(), given);
            return Response.noContent();
        });

        routes.add("GET", "api/v2.0/{language}/nps/get", request -> {
            State.User user = member(state, request);
            if (user == null) return Response.error(401, "invalid access token");
            Data data = data(state);
            return Response.ok(Map.of("nps", data.nps.stream().filter(n -> !data.answered(user.email(), n.get("id"))).toList()));
        });

        routes.add("POST", "api/v2.0/{language}/nps/answer/{id}/fill", request -> {
            State.User user = member(state, request);
            if (user == null) return Response.error(401, "invalid access token");
            JsonObject body = request.json();
            if (body == null || !body.has("stars")) return Response.error(400, "stars are required");
            if (data(state).nps.stream().noneMatch(n -> request.path("id").equals(String.valueOf(n.get("id")))))
                return Response.error(404, "no survey " + request.path("id"));
            String comment = body.has("comment") && !body.get("comment").isJsonNull() ? body.get("comment").getAsString() : "";
            data(state).npsAnswers.add(user.email() + " " + request.path("id") + " " + body.get("stars").getAsInt() + " " + comment);
            return Response.noContent();
        });

        routes.add("POST", "api/v2.0/{language}/nps/answer/{id}/reject", request -> {
            State.User user = member(state, request);
            if (user == null) return Response.error(401, "invalid access token");
            data(state).npsAnswers.add(user.email() + " " + request.path("id") + " rejected");
            return Response.noContent();
        });

        routes.add("GET", "api/v2.0/{locale}/countUnreadsPush", request -> {
            State.User user = member(state, request);
            return user == null ? Response.error(401, "invalid access token")
                    : Response.ok(Map.of("unread", data(state).unreadPushes.getOrDefault(user.email(), 0)));
        });

        routes.add("GET", "api/v2.0/{locale}/historicoPush", request -> {
            State.User user = member(state, request);
            return user == null ? Response.error(401, "invalid access token")
                    : Response.ok(Map.of("pushes", data(state).pushes.getOrDefault(user.email(), List.of())));
        });

        routes.add("POST", "api/v2.0/{locale}/marckAllPushAsRead", request -> {
            State.User user = member(state, request);
            if (user == null) return Response.error(401, "invalid access token");
            data(state).unreadPushes.remove(user.email());
            return Response.ok(Map.of());
        });

        routes.add("GET", "api/v1.3/{locale}/pathologies", request -> member(state, request) == null
                ? Response.error(401, "invalid access token") : Response.ok(Map.of("pathologies", data(state).pathologies)));
        routes.add("GET", "api/v2.0/{locale}/materials", request -> member(state, request) == null
                ? Response.error(401, "invalid access token") : Response.ok(Map.of("materials", data(state).materials)));
        routes.add("GET", "api/v1.3/{locale}/objectives", request -> member(state, request) == null
                ? Response.error(401, "invalid access token") : Response.ok(Map.of("objectives", data(state).objectives)));
        routes.add("GET", "api/v2.0/chat-user-trainers", request -> member(state, request) == null
                ? Response.error(401, "invalid access token") : Response.ok(data(state).chatTrainers));
        // The member's chat profile; the member's chat user is created at the chat service on the
        // way, as the back office does through the chat's REST API.
        routes.add("GET", "api/v2.0/chat-profile", request -> {
            State.User user = member(state, request);
            if (user == null) return Response.error(401, "invalid access token");
            String uid = user.email().toLowerCase().replaceAll("[^a-z0-9]", "_");
            User chatUser = new User();
            chatUser.setUid(uid);
            chatUser.setName(user.email());
            chatUser.setStatus("online");
            CometChat.addUser(chatUser);
            return Response.ok(Map.of("uid", uid, "authToken", data(state).chatTokens.computeIfAbsent(uid, k -> UUID.randomUUID().toString())));
        });
        // CenterNode: the member's clubs (as directed activities holds them) under one root.
        routes.add("GET", "api/v2.0/{locale}/exerp/user-clubs", request -> {
            State.User user = member(state, request);
            if (user == null) return Response.error(401, "invalid access token");
            DirectedActivitiesEndpoints.Data classes = DirectedActivitiesEndpoints.data(state);
            List<Map<String, Object>> clubs = new ArrayList<>();
            for (int club : classes.memberships.getOrDefault(user.email(), List.of()))
                clubs.add(Map.of("id", club, "type", "Center", "name", classes.clubs.get(club), "children", List.of()));
            return Response.ok(Map.of("id", 0, "type", "Other", "name", "Clubs", "children", clubs));
        });
        routes.add("GET", "api/v2.0/exerp/pin", request -> mine(state, request, data(state).pins));
        routes.add("GET", "api/v2.0/{locale}/user-club", request -> mine(state, request, data(state).userClubs));
    }

    private static State.User member(State state, Request request) {
        return state.userOfAccessToken(request.bearer());
    }

    /** What the member has in a per-member map, or 404. */
    private static Response mine(State state, Request request, Map<String, Map<String, Object>> byEmail) {
        State.User user = member(state, request);
        if (user == null) return Response.error(401, "invalid access token");
        Map<String, Object> value = byEmail.get(user.email());
        return value == null ? Response.error(404, "nothing for this member") : Response.ok(value);
    }
}
