/*
 * Checks the QR screen against a test server. Setup signs a user in, stores club 3 as the user's
 * club, registers that club on the server with a flag property set to "1" and a notice-text
 * property, and keeps a handle on the server's QR data. One test sets an access code before launch
 * and checks both the encoded code and the notice. The other launches with no code, expects an
 * error dialog and no image, then adds a code and checks that the generate button retries.
 */
package com.obveria.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.authentication.Authentication;
import com.obveria.qr.presentation.ui.activities.QrActivity;
import com.obveria.share.MainThreadWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.server.ClubEndpoints;
import standin.server.QrEndpoints;
import standin.server.StandInServer;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
public class QrActivityTest {

    private final StandInServer server = StandInServer.fromServiceUrl();
    private QrEndpoints.Data qr;

    @Before
    public void signIn() throws Exception {
        server.start();
        State state = server.state();
        State.Tokens tokens = state.issueTokens(state.addUser("ana@example.com", "secret", "vivagym"));
        new Authentication(RuntimeEnvironment.getApplication()).saveAccessToken(tokens.access());
        // Club 3 matches the key put into the server's clubs below, so the activity finds that
        // club's data.
        new ProfileRepositoryImp(RuntimeEnvironment.getApplication()).setUserClub(3);
        ClubEndpoints.Data clubs = ClubEndpoints.data(state);
        clubs.clubs.put(3, new ClubEndpoints.Club(3, "Centro", null, null, null));
        clubs.properties.add(new ClubEndpoints.Property(3, "mostrar-texto-covid", "1", null));
        clubs.properties.add(new ClubEndpoints.Property(3, "texto-covid", "Bring your own towel", null));
        // A live reference into the server state: tests change accessCodes after setup and read
        // served afterwards.
        qr = QrEndpoints.data(state);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheMembersCodeAsAQrAndTheClubsNotice() throws Exception {
        qr.accessCodes.put("ana@example.com", "MEMBER-0042");
        QrActivity activity = Robolectric.buildActivity(QrActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.ivQR);
        TextView description = activity.findViewById(R.id.tvDescription);

        // The image and the notice both load asynchronously, so the wait covers both before
        // asserting.
        MainThreadWait.until(() -> image.getDrawable() != null && description.getText().toString().startsWith("Bring"));

        assertEquals("Bring your own towel", description.getText().toString());
        // The QR bitmap is decoded back to text, so the check is on its content rather than its
        // pixels.
        assertEquals("MEMBER-0042", decode(((BitmapDrawable) image.getDrawable()).getBitmap()));
    }

    @Test
    public void failedQrShowsAnErrorAndTheButtonTriesAgain() {
        QrActivity activity = Robolectric.buildActivity(QrActivity.class).setup().get();
        // No access code is set yet, so the request fails and the error dialog is what the wait
        // looks for.
        MainThreadWait.until(() -> ShadowDialog.getLatestDialog() != null);
        ImageView image = activity.findViewById(R.id.ivQR);
        assertNull(image.getDrawable());

        qr.accessCodes.put("ana@example.com", "MEMBER-0042");
        activity.findViewById(R.id.btnGenerateQR).performClick();
        MainThreadWait.until(() -> image.getDrawable() != null);
        // After the failed attempt and the retry, the server lists exactly one serve, for the
        // user's email.
        assertEquals(List.of("ana@example.com"), qr.served);
    }

    /**
     * Copies the pixels row by row, wraps them as a luminance source, binarizes with
     * HybridBinarizer and lets QRCodeReader return the text; ZXing throws if no code is found.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
