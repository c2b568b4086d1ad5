// Stand-in for the app's servers: the auth endpoints of ApiService (OAuth token, login, refresh,
// email check, password recovery, connection log), answered from State.
package standin.server;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers the auth routes, each answered from State. A client-credentials grant issues a
 * temporary token, which newAuth and the password route require before they look up the user.
 * Login and refresh both reply through tokens(). The password and connection-log routes record
 * into the Data area that tests read.
 */
public final class AuthEndpoints {

    /** What the auth area remembers besides users and tokens; tests read it. */
    public static final class Data {
        public final List<String> passwordMails = new CopyOnWriteArrayList<>();
        public final List<String> connections = new CopyOnWriteArrayList<>();
    }

    public static Data data(State state) { return state.area("auth", Data::new); }

    public static void register(Routes routes, State state) {
        routes.add("POST", "oauth/v2/token", request -> {
            JsonObject body = request.json();
            if (body == null || !"client_credentials".equals(string(body, "grant_type"))) {
                return Response.error(400, "grant_type must be client_credentials");
            }
            if (!state.isClient(string(body, "client_id"), string(body, "client_secret"))) {
                return Response.error(401, "unknown client");
            }
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("access_token", state.issueTempToken());
            token.put("expires_in", State.EXPIRES_IN);
            token.put("token_type", "bearer");
            return Response.ok(token);
        });

        routes.add("POST", "api/v2.0/{locale}/exerp/newAuth", request -> {
            if (!state.isTempToken(request.form("access_token"))) return Response.error(401, "invalid access token");
            State.User user = state.user(request.form("email"));
            if (user == null || !user.password().equals(request.form("password"))) {
                return Response.error(403, "wrong email or password");
            }
            return Response.ok(tokens(state, user));
        });

        routes.add("GET", "api/email/refresh", request -> {
            State.User user = state.redeemRefreshToken(request.query("refresh_token"));
            return user == null ? Response.error(401, "invalid refresh token") : Response.ok(tokens(state, user));
        });

        // CheckMailApiResponse: code 1 when the email belongs to a user, 0 otherwise.
        routes.add("POST", "email/check", request -> {
            boolean known = state.user(request.form("email")) != null;
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", known ? 1 : 0);
            body.put("message", known ? "email registered" : "email not registered");
            return Response.ok(body);
        });

        routes.add("POST", "api/v2.0/{locale}/exerp/password", request -> {
            if (!state.isTempToken(request.query("access_token"))) return Response.error(401, "invalid access token");
            State.User user = state.user(request.form("email"));
            if (user == null) return Response.error(404, "email not registered");
            data(state).passwordMails.add(user.email());
            return Response.ok("password mail sent to " + user.email());
        });

        routes.add("POST", "api/v2.0/{locale}/app/{appName}/connection-log", request -> {
            State.User user = state.userOfAccessToken(request.bearer());
            if (user == null) return Response.error(401, "invalid access token");
            data(state).connections.add(user.email() + " " + request.path("appName"));
            return Response.ok("connection logged");
        });
    }

    /** LoginResponse: fresh access and refresh tokens for the user. */
    private static Map<String, Object> tokens(State state, State.User user) {
        State.Tokens issued = state.issueTokens(user);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("access_token", issued.access());
        body.put("refresh_token", issued.refresh());
        body.put("expires_in", State.EXPIRES_IN);
        body.put("token_type", "bearer");
        body.put("appName", user.appName());
        return body;
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && body.get(name).isJsonPrimitive() ? body.get(name).getAsString() : null;
    }
}
