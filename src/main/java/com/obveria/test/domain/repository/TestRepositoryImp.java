/*
 * Keeps a list of Tanita results as one Gson JSON string under the key "tests" in the private
 * "test_store" SharedPreferences file. getAllTest reads that string back, and getTest builds on it
 * to return a window of the latest entries padded to a fixed size.
 */
package com.obveria.test.domain.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveria.api.domain.model.Tanita;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TestRepositoryImp implements TestRepository {

    private final Context context;
    private final SharedPreferences preferences;

    public TestRepositoryImp(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("test_store", Context.MODE_PRIVATE);
    }



    @Override
    public void saveAllTest(List<Tanita> testList) {
        Gson gson = new Gson();
        Type type =  new TypeToken<List<Tanita>>(){}.getType();
        String json = gson.toJson(testList, type);
        // apply() writes in the background, and each save replaces the whole stored list rather
        // than appending to it.
        preferences.edit().putString("tests", json).apply();

    }

    @Override
    public List<Tanita> getAllTest() {
        Gson gson = new Gson();
        String json = preferences.getString("tests", null);
        Type type = new TypeToken<List<Tanita>>() {}.getType();
        // Gson returns null for a null string, so this is null until saveAllTest has run once.
        return gson.fromJson(json, type);
    }

    @Override
    public List<Tanita> getTest(int num) {
        // When num is 0, every stored entry is returned. Otherwise only the last num entries are
        // kept, in stored order, and the list is padded to num entries with zero-valued records.
        // Example: with 5 stored and num=3, indices 4, 3 and 2 are taken and then reversed to 2,
        // 3, 4. With 1 stored and num=3, that entry comes first, followed by two zero records.
        List<Tanita> list = new ArrayList<>();
        List<Tanita> tanitas = getAllTest();
        if (tanitas != null && tanitas.size() > 0) {
            for (int i = tanitas.size() - 1; i >=0 ; i--) {
                Tanita test = tanitas.get(i);
                if (num == 0 || i >= tanitas.size() - num) {
                    list.add(test);
                } else {
                    // Walking backwards, the first index below the window ends the scan, since
                    // every earlier index is also outside it.
                    break;
                }
            }
        }
        // The scan collected newest-first, so reversing restores the oldest-first storage order.
        Collections.reverse(list);
        // Placeholders go after the real entries. This loop does nothing when num is 0 or
        // negative.
        while (list.size() < num) {
            Tanita test = new Tanita();
            test.setWeight(0f);
            test.setBodyFat(0f);
            test.setBodyWater(0f);
            test.setMuscleMass(0f);
            test.setMetabolicAge(0f);
            test.setBasalMetabolism(0f);
            test.setBoneMass(0f);
            test.setVisceralFat(0f);
            test.setImc(0f);
            list.add(test);
        }
        return list;
    }
}
