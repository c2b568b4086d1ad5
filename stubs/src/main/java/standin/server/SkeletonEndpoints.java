// Stand-in for the app's servers: what the app's shell (com.ralleno.skeleton) calls at start and on
// the dashboard: the one-device-per-account check and the app's module list, answered from State.
// Both need the member's bearer token.
package standin.server;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;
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
    }
}
