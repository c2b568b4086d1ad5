/*
 * Inflates the push inbox screen's layout and its list item's layout through their generated view
 * bindings, which fail on inflation when a view they bind is missing. It then checks that the
 * toolbar included in the inbox holds the title view found by its shared id.
 */
package com.ralleno.notification;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import com.ralleno.notification.databinding.ActivityEmailPushBinding;
import com.ralleno.notification.databinding.ItemEmailPushBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushInboxLayoutsTest {

    @Test
    public void theInboxLayoutsHoldEveryViewTheirBindingsAndTheInboxLookUp() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        ActivityEmailPushBinding inbox = ActivityEmailPushBinding.inflate(inflater);
        ItemEmailPushBinding.inflate(inflater);

        // EmailPushActivity writes its title into the toolbar's title view.
        assertNotNull(inbox.laToolbar.findViewById(com.obveria.share.R.id.toolbar_title));
    }
}
