// Stand-in for the app's servers: the member's entry QR (GET api/v2.0/exerp/qr), answered from State.
package standin.server;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class QrEndpoints {

    /** What the QR area remembers; tests read and change it. */
    public static final class Data {
        /** The access code of each member (by email) that the entry QR carries. */
        public final Map<String, String> accessCodes = new ConcurrentHashMap<>();
        /** One entry per QR handed out: the member's email. */
        public final List<String> served = new CopyOnWriteArrayList<>();
    }

    public static Data data(State state) { return state.area("qr", Data::new); }

    public static void register(Routes routes, State state) {
        // The QR content as plain text (the app reads it as a String): the member's access code.
        routes.add("GET", "api/v2.0/exerp/qr", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            String code = data(state).accessCodes.get(user.email());
            if (code == null) return Response.error(404, "no access code for " + user.email());
            data(state).served.add(user.email());
            return Response.text(200, code);
        });
    }
}
