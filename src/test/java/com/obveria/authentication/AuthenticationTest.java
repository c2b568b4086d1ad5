/*
 * Checks that Authentication stores its tokens in an encrypted file that a new instance can read
 * back. It also checks that the master key sits in the Android keystore rather than in a fallback
 * without one, and that clean() removes the tokens.
 */
package com.obveria.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.security.KeyStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    @Test
    public void tokenIsStoredEncryptedReadBackAndCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Authentication auth = new Authentication(context);
        auth.saveAccessToken("token-1");
        auth.saveRefreshToken("refresh-1");
        // The same instance reads its own token back before the file is reopened.
        assertEquals("token-1", auth.getAccessToken());

        // A second instance decrypts the file the first one wrote.
        Authentication reopened = new Authentication(context);
        assertEquals("token-1", reopened.getAccessToken());
        assertEquals("refresh-1", reopened.getRefreshToken());

        // Tink fell back to no keystore if it logged a warning; the master key is in the keystore.
        assertTrue(ShadowLog.getLogsForTag("AndroidKeysetManager").isEmpty());
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android keystore must be loaded before its aliases can be queried.
        keyStore.load(null);
        assertTrue(keyStore.containsAlias("_androidx_security_master_key_"));

        reopened.clean();
        // A fresh instance after clean() finds no access token.
        assertNull(new Authentication(context).getAccessToken());
    }
}
