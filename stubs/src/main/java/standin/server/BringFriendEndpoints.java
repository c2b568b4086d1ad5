// Stand-in for the app's servers: the bring-a-friend endpoint com.ralleno.bringfriend calls through
// com.obveria.api.ApiService (how many friend invitations the member has left), answered from State.
package standin.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BringFriendEndpoints {

    /** What the bring-a-friend area holds; tests set it. */
    public static final class Data {
        /** Invitations left per member's email; a member not in the programme has no entry. */
        public final Map<String, Integer> invites = new ConcurrentHashMap<>();
    }

    public static Data data(State state) { return state.area("bringfriend", Data::new); }

    public static void register(Routes routes, State state) {
        // InvitesResponse: {"invites": n} for the token's user; 404 when not in the programme.
        routes.add("GET", "api/v2.0/exerp/friend-invites", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            Integer left = data(state).invites.get(user.email());
            if (left == null) return Response.error(404, "no bring-a-friend programme for " + user.email());
            return Response.ok(Map.of("invites", left));
        });
    }
}
