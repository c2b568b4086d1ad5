package com.obveria.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.obveria.api.domain.model.AutologinUrlResponse;
import com.obveria.authentication.Authentication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import retrofit2.Response;
import standin.server.ShareEndpoints;
import standin.server.StandInServer;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private final StandInServer server = StandInServer.fromServiceUrl();
    private Api api;

    @Before
    public void signIn() throws Exception {
        server.start();
        State state = server.state();
        State.Tokens tokens = state.issueTokens(state.addUser("ana@example.com", "secret", "vivagym"));
        Authentication authentication = new Authentication(RuntimeEnvironment.getApplication());
        authentication.saveAccessToken(tokens.access());
        api = new ApiService(authentication);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void autologinUrlIsAskedWithTheStoredTokenAndParsed() throws Exception {
        // Language es, destination /payments and module 7 give a URL ending in
        // &dest=%2Fpayments&moduleId=7, the slash encoded as %2F.
        Response<AutologinUrlResponse> response = api.getAutologinUrl("es", "/payments", "7").execute();

        assertEquals(200, response.code());
        assertTrue(response.body().getUrl().startsWith(ShareEndpoints.WEB + "es/autologin?code="));
        assertTrue(response.body().getUrl().endsWith("&dest=%2Fpayments&moduleId=7"));
        // The server logs each autologin as email, destination and module id.
        assertEquals(List.of("ana@example.com /payments 7"), ShareEndpoints.data(server.state()).autologins);
    }

    @Test
    public void refusedDestinationComesBackAsAnErrorWithItsMessage() throws Exception {
        // This overload sends no module id; the server refuses /admin with 403.
        Response<AutologinUrlResponse> response = api.getAutologinUrl("es", "/admin").execute();

        assertFalse(response.isSuccessful());
        assertEquals(403, response.code());
        assertEquals("no access to /admin",
                JsonParser.parseString(response.errorBody().string()).getAsJsonObject().get("message").getAsString());
    }
}
