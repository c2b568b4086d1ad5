package com.obveria.share.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.obveria.share.domain.repository.WearablesConfigRepository;

/**
 * Decides when to offer linking a watch: after enough launches and enough days since the first
 * launch, unless the user opted out. The counters live in the "wearables_config" file.
 */
public class WearablesConfigRepositoryImp implements WearablesConfigRepository {


    private static final String PREF_NAME = "wearables";
    private static final String PREF_LAUNCH_COUNT = "launch_count";
    private static final String PREF_FIRST_LAUNCHED = "date_firstlaunch";
    private static final String PREF_DONT_SHOW_AGAIN = "dontshowagain";
    private static final String PREF_REMIND_LATER = "remindmelater";
    private static final String PREF_FIRST_START_ACTIVITY = "first_start_activity";

    private static final int DAYS_UNTIL_PROMPT = 3;//Min number of days
    private static final int LAUNCHES_UNTIL_PROMPT = 5;//Min number of launches
    /**
     * 3 days * 24 * 60 * 60 * 1000 = 259,200,000 ms.
     */
    private static final int MILLIS_UNTIL_PROMPT = 259200000; //DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000

    private static int DAYS_UNTIL_PROMPT_FOR_REMIND_LATER = 1;//Min number of days
    private static int LAUNCHES_UNTIL_PROMPT_FOR_REMIND_LATER = 5;//Min number of launches

    /**
     * The thresholds are set in the constructor and again by showAgain. They stay -1 while the user
     * has opted out. Later calls to rememberLater or reset do not change them for this instance.
     */
    private int launches = -1;
    private int days = -1;

    private final Context context;
    private SharedPreferences preferences;

    public WearablesConfigRepositoryImp(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("wearables_config", Context.MODE_PRIVATE);
        // Must run before isShowWearablesDialog is used, because it sets the thresholds.
        checkConfiguration();

        // Records the first launch time only once. A value of 0 means it was never stored.
        if (this.getDateFirstLaunch() == 0) {
            long now = System.currentTimeMillis();
            this.preferences.edit().putLong(PREF_FIRST_LAUNCHED, now).apply();
        }
    }

    /**
     * Incrementa el contador de lanzamientos cada vez que se accede a la aplicación.
     */
    @Override
    public void incrementLaunchCounter() {
        long launchCount = getLaunchCount() + 1;
        preferences.edit().putLong(PREF_LAUNCH_COUNT, launchCount).apply();
    }

    /**
     * Obtiene el número de lanzamientos realizados en la aplicación.
     */
    private long getLaunchCount() {
        return preferences.getLong(PREF_LAUNCH_COUNT, 0);
    }

    /**
     * Recoge la fecha del primer lanzamiento de la aplicación.
     */
    private long getDateFirstLaunch() {
        return preferences.getLong(PREF_FIRST_LAUNCHED, 0);
    }

    /**
     * Devuelve si mostrar el dialog o no.
     */
    @Override
    public boolean isShowWearablesDialog() {
        long launchCount = getLaunchCount();
        long date_firstLaunch = getDateFirstLaunch();

        //Comprobamos si se debe o no mostrar el dialog.
        return ((launchCount >= launches) && (System.currentTimeMillis() >= date_firstLaunch + (days * 86400000))) && !isDontShowAgain();
    }

    /**
     * Devuelve si es la primera vez que se entra en la actividad.
     */
    @Override
    public boolean isFirtOpenActivity() {
        return preferences.getBoolean(PREF_FIRST_START_ACTIVITY, true);
    }

    /**
     * Método para establecer si es la primera vez que se entra en la actividad.
     */
    @Override
    public void setFirstOpenActivity(boolean value) {
        preferences.edit().putBoolean(PREF_FIRST_START_ACTIVITY, value).apply();
    }

    /**
     * Método para guardar en que el usuario ha decidido recordar más tarde el mensaje para enlazar
     * su reloj con el aplicativo.
     */
    @Override
    public void rememberLater() {
        // Restarts the count from now. New instances then use the remind-later thresholds (1 day,
        // 5 launches).
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(PREF_FIRST_LAUNCHED, System.currentTimeMillis());
        editor.putLong(PREF_LAUNCH_COUNT, 0);
        editor.putBoolean(PREF_REMIND_LATER, true);
        editor.putBoolean(PREF_DONT_SHOW_AGAIN, false);
        editor.apply();
    }

    /**
     * Método para resetear el contador de lanzamientos.
     */
    @Override
    public void reset() {
        // Restarts the count from now. New instances use the default thresholds.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(PREF_FIRST_LAUNCHED, System.currentTimeMillis());
        editor.putLong(PREF_LAUNCH_COUNT, 0);
        editor.putBoolean(PREF_REMIND_LATER, false);
        editor.putBoolean(PREF_DONT_SHOW_AGAIN, false);
        editor.apply();
    }

    /**
     * Método para guardar en que el usuario ha decidido que no vuelva a mostrar el mensaje para enlazar
     * su reloj con el aplicativo.
     */
    @Override
    public void dontShowAgain() {
        // Sets the opt-out, which makes isShowWearablesDialog false whatever the counts are.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(PREF_FIRST_LAUNCHED, System.currentTimeMillis());
        editor.putLong(PREF_LAUNCH_COUNT, 0);
        editor.putBoolean(PREF_REMIND_LATER, false);
        editor.putBoolean(PREF_DONT_SHOW_AGAIN, true);
        editor.apply();
    }

    /**
     * Método para guardar en que el usuario ha decidido que que vuelva a mostrar el mensaje para enlazar
     * su reloj con el aplicativo.
     */
    @Override
    public void showAgain() {
        // Clears the opt-out and sets the thresholds. The counters and the first-launch time stay
        // as they were.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PREF_DONT_SHOW_AGAIN, false);
        editor.apply();
        checkConfiguration();
    }


    private void checkConfiguration() {
        if (isDontShowAgain()) {
            return;
        }
        if (isShowRemindLater()) {
            this.days = DAYS_UNTIL_PROMPT_FOR_REMIND_LATER;
            this.launches = LAUNCHES_UNTIL_PROMPT_FOR_REMIND_LATER;
        } else {
            this.days = DAYS_UNTIL_PROMPT;
            this.launches = LAUNCHES_UNTIL_PROMPT;
        }
    }

    //Obtiene si el usuario ha indicado que no le muestre de nuevo el mensaje de conectar reloj con la aplicación de nuevo.
    private boolean isDontShowAgain() {
        return this.preferences.getBoolean(PREF_DONT_SHOW_AGAIN, false);
    }

    //Obtiene si el usuario ha indicado que le muestre más tarde el mensaje de conectar reloj con la aplicación.
    private boolean isShowRemindLater() {
        return this.preferences.getBoolean(PREF_REMIND_LATER, false);
    }
}
