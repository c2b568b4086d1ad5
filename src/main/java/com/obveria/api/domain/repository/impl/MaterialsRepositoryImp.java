/*
 * Keeps Material objects as one Gson JSON array under "materials" in the private "materials_store"
 * preferences file. It returns them in a name order built from the first two words of each name.
 * getWorkoutMaterials parses the stored string and sorts it; the three other getters start from
 * its result. Two of them keep only materials with one exterior flag set, then sort again with the
 * same comparator. Each call parses anew, so returned lists are fresh and sorting them never
 * touches the store. save replaces the whole stored array.
 */
package com.obveria.api.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralleno.coredata.data.models.Material;
import com.obveria.api.domain.repository.MaterialsRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MaterialsRepositoryImp implements MaterialsRepository {

    private final SharedPreferences materialsStorage;

    public MaterialsRepositoryImp(Context context) {
        materialsStorage = context.getSharedPreferences("materials_store", Context.MODE_PRIVATE);
    }

    @Override
    public List<Material> getWorkoutMaterials() {
        List<Material> materials;
        // The "" default marks a missing key, which yields an empty list without calling Gson.
        String stringJson = materialsStorage.getString("materials", "");

        if (stringJson.equals("")) {
            materials = new ArrayList<>();
        } else {
            materials = new Gson().fromJson(stringJson, new TypeToken<ArrayList<Material>>() {
            }.getType());
            // Every material needs a non-null name. Names are upper-cased and split on single
            // spaces. When both names have two or more words, the first word is compared and then
            // the second; otherwise the first word is compared and a one-word name sorts first when
            // it matches. For example, "BAND RED" sorts after "BAND BLUE", and "BAND" sorts before
            // "BAND RED". Words after the second are ignored.
            Collections.sort(materials, (o1, o2) -> {
                // split(" ") turns consecutive spaces into empty words: "BAND  RED" gives BAND,
                // "", RED, so its second word is empty and it sorts before "BAND BLUE". Trailing
                // spaces are dropped by split.
                String[] dividedString1 = o1.getName().toUpperCase().split(" ");
                String[] dividedString2 = o2.getName().toUpperCase().split(" ");
                if (dividedString1.length > 1 && dividedString2.length > 1) {
                    if (dividedString1[0].equalsIgnoreCase(dividedString2[0])) {
                        return dividedString1[1].compareTo(dividedString2[1]);
                    } else {
                        return dividedString1[0].compareTo(dividedString2[0]);
                    }
                } else {
                    // Worked case: "BAND" vs "BAND RED" has equal first words, so 1 - 2 = -1 and
                    // the one-word name comes first. "BAND" vs "BAND" gives 0, and the stable sort
                    // keeps their stored order.
                    return dividedString1[0].equals(dividedString2[0]) ? dividedString1.length - dividedString2.length : dividedString1[0].compareTo(dividedString2[0]);
                }
            });
        }

        return materials;
    }

    @Override
    public List<Material> getFilterWorkoutMaterials() {
        // The list from getWorkoutMaterials is already in this comparator's order;
        // Collections.sort is stable, so re-sorting with the identical comparator returns the same
        // order.
        List<Material> materials = this.getWorkoutMaterials();
        Collections.sort(materials, (o1, o2) -> {
            String[] dividedString1 = o1.getName().toUpperCase().split(" ");
            String[] dividedString2 = o2.getName().toUpperCase().split(" ");
            if (dividedString1.length > 1 && dividedString2.length > 1) {
                if (dividedString1[0].equalsIgnoreCase(dividedString2[0])) {
                    return dividedString1[1].compareTo(dividedString2[1]);
                } else {
                    return dividedString1[0].compareTo(dividedString2[0]);
                }
            } else {
                return dividedString1[0].equals(dividedString2[0]) ? dividedString1.length - dividedString2.length : dividedString1[0].compareTo(dividedString2[0]);
            }
        });
        return materials;
    }

    @Override
    public List<Material> getFilterPrincipalWorkoutMaterials() {
        List<Material> materialsIterator = this.getWorkoutMaterials();
        List<Material> finalMaterial = new ArrayList<>();
        // Iterates a fresh parsed list; finalMaterial is a new list, so the stored array is
        // unaffected.
        for (Material material : materialsIterator) {
            // Keeps only materials flagged exterior principal. A material flagged both principal
            // and extra appears in this list and in the secondary list.
            if (material.isExteriorPrincipal() == true) {
                finalMaterial.add(material);
            }
        }
        // Filtering keeps the incoming order, so this sort gives the same relative order as
        // getWorkoutMaterials.
        Collections.sort(finalMaterial, (o1, o2) -> {
            String[] dividedString1 = o1.getName().toUpperCase().split(" ");
            String[] dividedString2 = o2.getName().toUpperCase().split(" ");
            if (dividedString1.length > 1 && dividedString2.length > 1) {
                if (dividedString1[0].equalsIgnoreCase(dividedString2[0])) {
                    return dividedString1[1].compareTo(dividedString2[1]);
                } else {
                    return dividedString1[0].compareTo(dividedString2[0]);
                }
            } else {
                return dividedString1[0].equals(dividedString2[0]) ? dividedString1.length - dividedString2.length : dividedString1[0].compareTo(dividedString2[0]);
            }
        });
        return finalMaterial;
    }

    @Override
    public List<Material> getFilterSecondaryWorkoutMaterials() {
        List<Material> materialsIterator = this.getWorkoutMaterials();
        List<Material> finalMaterial = new ArrayList<>();
        for (Material material : materialsIterator) {
            // Same filter as the principal list, but on the extra flag; materials with neither
            // flag appear only in the unfiltered getters.
            if (material.isExteriorExtra() == true) {
                finalMaterial.add(material);
            }
        }
        Collections.sort(finalMaterial, (o1, o2) -> {
            String[] dividedString1 = o1.getName().toUpperCase().split(" ");
            String[] dividedString2 = o2.getName().toUpperCase().split(" ");
            if (dividedString1.length > 1 && dividedString2.length > 1) {
                if (dividedString1[0].equalsIgnoreCase(dividedString2[0])) {
                    return dividedString1[1].compareTo(dividedString2[1]);
                } else {
                    return dividedString1[0].compareTo(dividedString2[0]);
                }
            } else {
                return dividedString1[0].equals(dividedString2[0]) ? dividedString1.length - dividedString2.length : dividedString1[0].compareTo(dividedString2[0]);
            }
        });
        return finalMaterial;
    }

    @Override
    public void save(List<Material> materials) {
        // Replaces the whole stored array under the ArrayList<Material> token, the same type the
        // getters read back. A null list is stored as JSON null.
        String stringJson = new Gson().toJson(materials, new TypeToken<ArrayList<Material>>() {
        }.getType());
        materialsStorage.edit().putString("materials", stringJson).apply();
    }
}
