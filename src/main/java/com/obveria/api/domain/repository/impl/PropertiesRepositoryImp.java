/*
 * Caches a list of app properties as one Gson JSON array in a plain private preferences file and
 * looks up single values by name, or by name and locale. setProperties replaces the whole list,
 * and each lookup parses the stored JSON again, so it always sees the latest write.
 */
package com.obveria.api.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralleno.coredata.data.models.AppProperty;
import com.obveria.api.domain.repository.PropertiesRepository;

import java.lang.reflect.Type;
import java.util.List;

public class PropertiesRepositoryImp implements PropertiesRepository {

    private static final String TAG = PropertiesRepositoryImp.class.getSimpleName();

    private static final String PROPERTIES_STORE_NAME = "properties_store";

    private final Context context;

    private final SharedPreferences propertiesStore;

    public PropertiesRepositoryImp(Context context) {
        this.context = context;
        // The file is unencrypted and private to the app; the whole list sits under a key with the
        // same name as the file.
        propertiesStore = context.getSharedPreferences(PROPERTIES_STORE_NAME, Context.MODE_PRIVATE);
    }

    // Properties

    @Override
    public List<AppProperty> getProperties() {
        // Returns null when nothing has been stored, because Gson maps null input to null.
        String propertiesJson = propertiesStore.getString(PROPERTIES_STORE_NAME, null);
        Type type = new TypeToken<List<AppProperty>>() {}.getType();
        return new Gson().fromJson(propertiesJson, type);
    }

    @Override
    public void setProperties(List<AppProperty> properties) {
        // The TypeToken keeps the element type so the list round-trips as AppProperty objects.
        String propertiesJson = new Gson().toJson(properties, new TypeToken<List<AppProperty>>() {}.getType());
        propertiesStore.edit().putString(PROPERTIES_STORE_NAME, propertiesJson).apply();
    }

    @Override
    public String getPropertyByName(String name) {
        String propertiesJson = propertiesStore.getString(PROPERTIES_STORE_NAME, null);
        Type type = new TypeToken<List<AppProperty>>() {}.getType();
        List<AppProperty> properties = new Gson().fromJson(propertiesJson, type);

        // Without a stored list, every lookup returns null.
        if (properties == null)
            return null;

        for (int i = 0; i < properties.size(); i++) {
            // Returns the content of the first entry with an exact, case-sensitive name match;
            // later entries with the same name are never reached.
            if (properties.get(i).getName().equals(name))
                return properties.get(i).getContent();
        }

        return null;
    }

    @Override
    public String getPropertyByNameAndLanguage(String name, String language) {
        String propertiesJson = propertiesStore.getString(PROPERTIES_STORE_NAME, null);
        Type type = new TypeToken<List<AppProperty>>() {}.getType();
        List<AppProperty> properties = new Gson().fromJson(propertiesJson, type);

        if (properties == null)
            return null;

        for (int i = 0; i < properties.size(); i++) {
            // Both name and locale must match exactly; for example, a request for "en" will not
            // match an entry stored as "en_US".
            if (properties.get(i).getName().equals(name) && properties.get(i).getLocale().equals(language))
                return properties.get(i).getContent();
        }

        return null;
    }

    @Override
    public boolean isAgillicDirect() {
        // True only when the stored value is exactly the string "1"; a missing property or any
        // other value gives false.
        return "1".equals(getPropertyByName("agillicDirectConnect"));
    }
}
