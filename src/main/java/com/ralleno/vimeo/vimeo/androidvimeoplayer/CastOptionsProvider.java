/*
 * Supplies Cast framework options: resume a saved session, enable the reconnection service, and
 * use the receiver application id read from the cast_name string resource.
 */
package com.ralleno.vimeo.vimeo.androidvimeoplayer;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.ralleno.vimeo.R;

import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        return new CastOptions.Builder()
                .setResumeSavedSession(true)
                .setEnableReconnectionService(true)
                .setReceiverApplicationId(context.getString(R.string.cast_name))
                .build();
    }


    /**
     * Returns null, so no extra session providers are supplied.
     */
    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
