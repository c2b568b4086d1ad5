// Stand-in for the app's servers: the push endpoints of ApiService that LoginRepositoryImpl calls
// (the profile's push token, and the Agillic device registration, consent and push feedback),
// answered from State. All need the member's bearer token.
package standin.server;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PushEndpoints {

    /** POST api/v1.2/profiles: the token the member's device receives pushes with. */
    public record PushToken(String email, String pushToken, String pushDevice) {}

    /** An Agillic device registration (AgillicRegisterRequestRalleno). */
    public record Registration(String email, String language, String clientAppVersion, String osVersion,
                               String deviceModel, String pushNotificationToken, int consent, String os) {}

    /** A push report the app answered (AgillicPushFeedbackRalleno). */
    public record Feedback(String email, int reportId, String feedbackStatus, String os) {}

    /** What the push area remembers, in the order received; tests read it. */
    public static final class Data {
        public final List<PushToken> pushTokens = new CopyOnWriteArrayList<>();
        public final List<Registration> registrations = new CopyOnWriteArrayList<>();
        /** Marketing-push consent by member email (lower case). */
        public final Map<String, Boolean> consents = new ConcurrentHashMap<>();
        public final List<Feedback> feedbacks = new CopyOnWriteArrayList<>();

        /** The member's latest registration, or null. */
        public Registration registration(String email) {
            Registration last = null;
            for (Registration r : registrations) if (r.email().equalsIgnoreCase(email)) last = r;
            return last;
        }
    }

    public static Data data(State state) { return state.area("push", Data::new); }

    public static void register(Routes routes, State state) {
        routes.add("POST", "api/v1.2/profiles", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            String token = request.form("pushToken");
            if (token == null) return SportsProfileEndpoints.update(state, request);
            if (token.isEmpty()) return Response.error(400, "pushToken is required");
            data(state).pushTokens.add(new PushToken(user.email(), token, request.form("pushDevice")));
            return Response.ok("push token saved");
        });

        routes.add("POST", "api/v2.0/{language}/agillic/register-device", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            JsonObject body = request.json();
            if (body == null || string(body, "clientAppVersion") == null || string(body, "osVersion") == null
                    || string(body, "deviceModel") == null || !body.has("consent")) {
                return Response.error(400, "clientAppVersion, osVersion, deviceModel and consent are required");
            }
            int consent = body.get("consent").getAsInt();
            if (consent != 0 && consent != 1) return Response.error(400, "consent must be 0 or 1");
            data(state).registrations.add(new Registration(user.email(), request.path("language"),
                    string(body, "clientAppVersion"), string(body, "osVersion"), string(body, "deviceModel"),
                    string(body, "pushNotificationToken"), consent, string(body, "os")));
            return Response.ok("device registered");
        });

        routes.add("POST", "api/v2.0/{language}/agillic/consent/give", request -> consent(state, request, true));
        routes.add("POST", "api/v2.0/{language}/agillic/consent/withdraw", request -> consent(state, request, false));

        routes.add("POST", "api/v2.0/{language}/agillic/feedback", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            JsonObject body = request.json();
            String status = body == null ? null : string(body, "feedbackStatus");
            if (status == null || !body.has("reportId")) return Response.error(400, "reportId and feedbackStatus are required");
            data(state).feedbacks.add(new Feedback(user.email(), body.get("reportId").getAsInt(), status, string(body, "os")));
            return Response.ok("feedback saved");
        });
    }

    /** Consent is given or withdrawn for a registered device only. */
    private static Response consent(State state, Request request, boolean given) {
        State.User user = state.userOfAccessToken(request.bearer());
        if (user == null) return Response.error(401, "invalid access token");
        if (data(state).registration(user.email()) == null) return Response.error(409, "device not registered");
        data(state).consents.put(user.email().toLowerCase(), given);
        return Response.ok(given ? "consent given" : "consent withdrawn");
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && body.get(name).isJsonPrimitive() ? body.get(name).getAsString() : null;
    }
}
