/*
 * Checks the sign-in endpoints of StandInServer over real HTTP with the JDK HttpClient. Each test
 * starts a server on a free port with a fresh State holding one user, and stops it afterwards. The
 * helpers follow the order the flow needs: a client-credentials request gives a temporary token, a
 * form post trades it plus email and password for an access and refresh token pair, and a GET with
 * the refresh token gives a new pair. The tests check the status codes and that only authorized
 * requests reach the server's records.
 */
package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StandInServerTest {
    private final HttpClient http = HttpClient.newHttpClient();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port; url then gives the address the requests are
        // sent to.
        server = new StandInServer(0, new State()).start();
        server.state().addUser("ana@example.com", "secret", "vivagym");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loginGivesTokensThatAuthorizeRequests() throws Exception {
        HttpResponse<String> login = login(tempToken(), "ana@example.com", "secret");
        assertEquals(200, login.statusCode());
        JsonObject tokens = json(login);
        assertNotNull(tokens.get("refresh_token"));
        // expires_in must equal the State constant, not some value chosen per login.
        assertEquals(State.EXPIRES_IN, tokens.get("expires_in").getAsInt());
        assertEquals("bearer", tokens.get("token_type").getAsString());

        String log = "api/v2.0/es/app/vggroup/connection-log";
        String bearer = "Bearer " + tokens.get("access_token").getAsString();
        assertEquals(200, send(request(log).header("Authorization", bearer).POST(noBody())).statusCode());
        // Without the Authorization header the same call gets 401, and the count below shows it
        // was not logged: one connection, from the authorized call.
        assertEquals(401, send(request(log).POST(noBody())).statusCode());
        assertEquals(1, AuthEndpoints.data(server.state()).connections.size());
    }

    @Test
    public void badCredentialsOrTempTokenAreRefused() throws Exception {
        String temp = tempToken();
        HttpResponse<String> wrongPassword = login(temp, "ana@example.com", "wrong");
        assertEquals(403, wrongPassword.statusCode());
        // A refused login also puts the status in its JSON body, under "code".
        assertEquals(403, json(wrongPassword).get("code").getAsInt());
        // An unknown email gets the same 403 as a wrong password.
        assertEquals(403, login(temp, "nobody@example.com", "secret").statusCode());
        // A temporary token the server never issued is refused with 401, before the credentials
        // matter.
        assertEquals(401, login("not-a-token", "ana@example.com", "secret").statusCode());
    }

    @Test
    public void refreshRotatesTheRefreshToken() throws Exception {
        String first = json(login(tempToken(), "ana@example.com", "secret")).get("refresh_token").getAsString();
        HttpResponse<String> refreshed = refresh(first);
        assertEquals(200, refreshed.statusCode());
        String second = json(refreshed).get("refresh_token").getAsString();
        assertNotEquals(first, second);
        // A refresh token works only once: after use the old one gets 401 and its replacement is
        // accepted.
        assertEquals(401, refresh(first).statusCode());
        assertEquals(200, refresh(second).statusCode());
    }

    private String tempToken() throws Exception {
        String body = "{\"grant_type\":\"client_credentials\",\"client_id\":\"YOUR_CLIENT_ID\",\"client_secret\":\"YOUR_CLIENT_SECRET\"}";
        HttpResponse<String> response = send(request("oauth/v2/token")
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body)));
        // The access_token of this answer is the temporary token login needs.
        return json(response).get("access_token").getAsString();
    }

    private HttpResponse<String> login(String temp, String email, String password) throws Exception {
        String form = "access_token=" + enc(temp) + "&password=" + enc(password) + "&email=" + enc(email) + "&appName=vivagym";
        return send(request("api/v2.0/es/exerp/newAuth")
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)));
    }

    private HttpResponse<String> refresh(String token) throws Exception {
        return send(request("api/email/refresh?refresh_token=" + enc(token)).GET());
    }

    private HttpRequest.Builder request(String path) {
        // Paths here have no leading slash and are appended to url() unchanged.
        return HttpRequest.newBuilder(URI.create(server.url() + path));
    }

    private HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return http.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static HttpRequest.BodyPublisher noBody() {
        return HttpRequest.BodyPublishers.noBody();
    }

    private static JsonObject json(HttpResponse<String> response) {
        // getAsJsonObject throws IllegalStateException when the body is not a JSON object, so such
        // a reply fails the test here.
        return JsonParser.parseString(response.body()).getAsJsonObject();
    }

    private static String enc(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
