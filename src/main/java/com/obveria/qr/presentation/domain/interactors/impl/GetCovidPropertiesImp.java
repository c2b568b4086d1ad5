/*
 * Fetches the app properties for a locale and club and reduces them to a CovidProperties: whether
 * to show a COVID notice and its text. run executes the request synchronously, so it belongs on
 * the executor's background thread. Every outcome is posted to the main thread for the QR
 * presenter: success with the parsed values, failure with the HTTP message or the exception
 * message. run sets the call field, and its IOException handler reads that field to tell a
 * cancellation from a failure.
 */
package com.obveria.qr.presentation.domain.interactors.impl;

import android.util.Log;

import com.obveria.api.Api;
import com.ralleno.coredata.data.models.PropertiesResponse;
import com.ralleno.coredata.data.models.AppProperty;
import com.obveria.qr.presentation.domain.interactors.GetCovidProperties;
import com.obveria.qr.presentation.domain.model.CovidProperties;
import com.obveria.qr.presentation.presenters.impl.QrPresenterImpl;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GetCovidPropertiesImp extends AbstractInteractor implements GetCovidProperties {
    private static final String TAG = "GetCovidPropertiesImp";

    /**
     * The field is typed as the concrete QrPresenterImpl, so only that presenter can receive these
     * results.
     */
    private final QrPresenterImpl callback;
    private final Api api;
    /**
     * The field stays null until run starts.
     */
    private Call<PropertiesResponse> call;
    private final String locale;
    private final int clubId;

    /**
     * Property names are compared with equals, so they must match exactly, including case.
     */
    private static final String COVID_PROPS_SHOW_ATTR = "mostrar-texto-covid";
    private static final String COVID_PROPS_MESSAGE_ATTR = "texto-covid";

    public GetCovidPropertiesImp(Executor mExecutor,
                                 MainThread mMainThread,
                                 QrPresenterImpl callback,
                                 String locale,
                                 int clubId,
                                 Api api) {
        super(mExecutor, mMainThread);
        this.callback = callback;
        this.locale = locale;
        this.clubId = clubId;
        this.api = api;
    }

    /**
     * Posting through mMainThread delivers the callback on the main thread, where UI updates are
     * allowed.
     */
    private void notifyError(String message) {
        mMainThread.post(() -> callback.onGetCovidPropertiesError(message));
    }

    private void postGetCovidProps(CovidProperties properties) {
        mMainThread.post(() -> callback.onGetCovidPropertiesSuccess(properties));
    }

    @Override
    public void run() {
        // A new Call is built on every run, because a Retrofit Call can execute only once.
        call = api.getProperties(locale, clubId);

        try {
            // Blocks the current thread until a response arrives or an IOException is thrown.
            Response<PropertiesResponse> response = call.execute();

            // 200, 400 and 404 are handled explicitly. Any other status posts an error.
            switch (response.code()) {
                case 404: {
                    Log.e(TAG, "run: ERROR CODE 404");
                    // response.message() is the HTTP reason text that came with the status.
                    notifyError(response.message());
                    break;
                }
                case 400: {
                    Log.e(TAG, "run: ERROR CODE 400");
                    notifyError(response.message());
                    break;
                }
                case 200: {

                    // A 200 response with an empty body posts an error.
                    if (response.body() != null) {
                        List<AppProperty> properties = response.body().getProperties();
                        boolean showCovidText = false;
                        String covidText = "";

                        // If a name repeats, the last match wins. A name that never appears keeps
                        // its default. For example, a list holding only "texto-covid" gives
                        // showCovidText false together with that text.
                        for (AppProperty property : properties) {
                            if (property.getName().equals(COVID_PROPS_SHOW_ATTR)) {
                                // Any whole number other than zero turns the notice on, for
                                // example "1" or "2" gives true and "0" gives false. Content that
                                // is not a whole number leaves the notice off.
                                try {
                                    showCovidText = Integer.parseInt(property.getContent()) != 0;
                                } catch (NumberFormatException e) {
                                    showCovidText = false;
                                }
                            }

                            if (property.getName().equals(COVID_PROPS_MESSAGE_ATTR)) {
                                covidText = property.getContent();
                            }
                        }

                        // Success is posted even when neither property was found, giving false and
                        // "".
                        postGetCovidProps(new CovidProperties(showCovidText, covidText));
                    } else {
                        notifyError(response.message());
                    }
                    break;
                }
                default: {
                    Log.e(TAG, "run: ERROR CODE " + response.code());
                    notifyError(response.message());
                    break;
                }
            }
        } catch (IOException e) {
            // A network failure posts an error; a cancellation posts no callback. The stack trace
            // is printed in both cases.
            if (call.isCanceled()) {
                Log.d(TAG, "run: Call was cancelled");
            } else {
                notifyError(e.getMessage());
            }
            e.printStackTrace();
        }
    }
}
