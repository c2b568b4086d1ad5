// Stand-in for the app's servers: the obveria profile calls (profile photo), answered from State.
package standin.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProfileEndpoints {

    /** What the profile area remembers; tests read it. */
    public static final class Data {
        /** Each user's (by email) profile photo, as the Base64 the app sent. */
        public final Map<String, String> photos = new ConcurrentHashMap<>();
    }

    public static Data data(State state) { return state.area("profile", Data::new); }

    public static void register(Routes routes, State state) {
        routes.add("POST", "api/v1.2/users/fotos", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            String image = request.form("imagen");
            if (image == null || image.isEmpty()) return Response.error(400, "imagen is required");
            data(state).photos.put(user.email(), image);
            return Response.ok("photo saved");
        });
    }
}
