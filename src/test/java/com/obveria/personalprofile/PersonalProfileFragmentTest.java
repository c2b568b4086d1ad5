/*
 * Checks the personal profile fragment against a test server whose state the tests read and edit
 * directly. Before each test the server starts, a user is created there and its issued access
 * token saved, a profile is stored on the device, and the fragment is committed into a FrameLayout
 * with id R.id.fragment in a bare FragmentActivity. One test checks that the fields show the
 * stored profile and that a picked image reaches both the server and the device byte for byte. The
 * other checks that the change-password form closes only once both fields match.
 */
package com.obveria.personalprofile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.authentication.Authentication;
import com.obveria.personalprofile.presentation.ui.fragments.PersonalProfileFragment;
import com.obveria.share.MainThreadWait;
import com.ralleno.coredata.data.models.Profile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import standin.server.ProfileEndpoints;
import standin.server.StandInServer;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalProfileFragmentTest {

    private final StandInServer server = StandInServer.fromServiceUrl();
    private FragmentActivity activity;
    private PersonalProfileFragment fragment;

    @Before
    public void open() throws Exception {
        server.start();
        // The provider Picasso's manifest registers, which gives Picasso.get() its context.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        State state = server.state();
        Application app = RuntimeEnvironment.getApplication();
        // The user is created and given tokens on the server itself, so the saved access token is
        // one the server issued for that account.
        new Authentication(app).saveAccessToken(state.issueTokens(state.addUser("ana@example.com", "secret", "vivagym")).access());
        // Stored before the fragment is created, since the first test expects the fields filled
        // from this profile.
        new ProfileRepositoryImp(app).saveProfile(new Profile("Ana", "García", "ana@example.com", "A-1234"));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The id must be R.id.fragment: the transaction below adds into it, and the password test
        // later checks which fragment this container holds.
        container.setId(R.id.fragment);
        activity.setContentView(container);
        fragment = PersonalProfileFragment.Companion.newInstance();
        // commitNow creates the view before setup returns, so requireView in the tests does not
        // throw.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment, "personal_profile").commitNow();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheStoredProfileAndAPickedPictureBecomesTheUploadedPhoto() throws Exception {
        View root = fragment.requireView();
        assertEquals("Ana", root.<EditText>findViewById(R.id.etNombre).getText().toString());
        assertEquals("García", root.<EditText>findViewById(R.id.etApellido).getText().toString());
        assertEquals("A-1234", root.<EditText>findViewById(R.id.etCodigo).getText().toString());

        // An 8x8 JPEG in the cache dir serves as the picked picture; its exact bytes are kept to
        // compare with what the server and the device end up holding.
        File picked = new File(fragment.requireContext().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        byte[] bytes = Files.readAllBytes(picked.toPath());
        // Hands the fragment a gallery result directly: request code GALERIA, result code 2 and
        // the file path under the result extra.
        fragment.onActivityFragmentResult(2, PersonalProfileFragment.GALERIA, new Intent().putExtra("result", picked.getPath()));

        // The upload completes asynchronously, so the main looper is run until the success toast
        // appears.
        MainThreadWait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(fragment.getString(R.string.profile_update_success_message), ShadowToast.getTextOfLatestToast());
        // The server keeps the photo Base64-encoded under the user's email; decoding must give the
        // picked bytes unchanged, as must the copy at image/profile.jpg in the external files dir.
        assertArrayEquals(bytes, Base64.decode(ProfileEndpoints.data(server.state()).photos.get("ana@example.com"), Base64.DEFAULT));
        File photo = new File(fragment.requireContext().getExternalFilesDir(null), "image/profile.jpg");
        assertArrayEquals(bytes, Files.readAllBytes(photo.toPath()));
    }

    @Test
    public void changePasswordGoesBackToTheProfileOnceBothFieldsMatch() {
        // The click opens the change-password form under tag change_password; idling the looper
        // runs the pending fragment transaction.
        fragment.requireView().findViewById(R.id.tvCambioContrasena).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager manager = activity.getSupportFragmentManager();
        View form = manager.findFragmentByTag("change_password").requireView();

        form.<EditText>findViewById(R.id.input_password).setText("n3w-secret");
        // The repeat differs by one letter, so submitting must leave the form on the back stack,
        // still one entry.
        form.<EditText>findViewById(R.id.input_password_repeat).setText("n3w-secrot");
        form.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, manager.getBackStackEntryCount());

        form.<EditText>findViewById(R.id.input_password_repeat).setText("n3w-secret");
        form.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the fields match, submitting pops the form, empties the back stack and leaves the
        // profile fragment in the container again.
        assertEquals(0, manager.getBackStackEntryCount());
        assertEquals(fragment, manager.findFragmentById(R.id.fragment));
    }
}
