package com.obveria.personalprofile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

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
    private PersonalProfileFragment fragment;

    @Before
    public void open() throws Exception {
        server.start();
        State state = server.state();
        Application app = RuntimeEnvironment.getApplication();
        new Authentication(app).saveAccessToken(state.issueTokens(state.addUser("ana@example.com", "secret", "vivagym")).access());
        new ProfileRepositoryImp(app).saveProfile(new Profile("Ana", "García", "ana@example.com", "A-1234"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = PersonalProfileFragment.Companion.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "personal_profile").commitNow();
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

        File picked = new File(fragment.requireContext().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        byte[] bytes = Files.readAllBytes(picked.toPath());
        fragment.onActivityFragmentResult(2, PersonalProfileFragment.GALERIA, new Intent().putExtra("result", picked.getPath()));

        MainThreadWait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(fragment.getString(R.string.profile_update_success_message), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(bytes, Base64.decode(ProfileEndpoints.data(server.state()).photos.get("ana@example.com"), Base64.DEFAULT));
        File photo = new File(fragment.requireContext().getExternalFilesDir(null), "image/profile.jpg");
        assertArrayEquals(bytes, Files.readAllBytes(photo.toPath()));
    }
}
