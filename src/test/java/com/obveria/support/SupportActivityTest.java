/*
 * Checks where the support screen's contact button sends the user, based on the "contacto"
 * property stored before the screen opens. A web address opens once in a view intent, and further
 * clicks are ignored until the screen is paused and resumed. Any other value is treated as a mail
 * recipient. Actions.openSupport with null falls back to the app's support_email string.
 */
package com.obveria.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp;
import com.obveria.support.presentation.ui.activities.SupportActivity;
import com.ralleno.coredata.data.models.AppProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    /**
     * Stores the "web" and "contacto" properties before the activity is built, so the screen reads
     * them when it is set up.
     */
    private ActivityController<SupportActivity> open(String contact) {
        new PropertiesRepositoryImp(RuntimeEnvironment.getApplication()).setProperties(
                List.of(new AppProperty("web", "https://www.fitness.example", null), new AppProperty("contacto", contact, null)));
        return Robolectric.buildActivity(SupportActivity.class).setup();
    }

    /**
     * Idling the main looper runs whatever the click posted, so any started intent is recorded
     * before the test reads it.
     */
    private static void click(SupportActivity activity) {
        activity.<Button>findViewById(R.id.contactBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void webContactOpensOnceUntilTheScreenIsLeft() {
        ActivityController<SupportActivity> controller = open("https://help.fitness.example/contact");
        ShadowActivity shadow = shadowOf(controller.get());

        // Two clicks in a row must start only one activity, as the null check below confirms.
        click(controller.get());
        click(controller.get());

        Intent opened = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://help.fitness.example/contact"), opened.getData());
        assertNull(shadow.getNextStartedActivity());

        // Pausing and resuming the screen re-enables the button, so the third click opens the page
        // again.
        controller.pause().resume();
        click(controller.get());
        assertEquals(Uri.parse("https://help.fitness.example/contact"), shadow.getNextStartedActivity().getData());
    }

    @Test
    public void otherContactIsMailedToItAndAMissingOneToTheSupportAddress() {
        SupportActivity activity = open("club@fitness.example").get();
        click(activity);
        // The started intent carries the mail intent in EXTRA_INTENT, so the mail fields are read
        // from that inner intent.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The address goes in EXTRA_EMAIL rather than in the URI, so the data is a bare mailto:
        // URI.
        assertEquals(Uri.parse("mailto:"), mail.getData());
        assertArrayEquals(new String[]{"club@fitness.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Soporte app", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // A null contact falls back to the support_email string resource.
        Actions.openSupport(activity, null);
        mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{activity.getString(R.string.support_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
