/*
 * Stores the wearables list and returns either all of it or only the connected ones.
 */
package com.obveria.wearables.domain.repository;

import com.obveria.api.domain.model.Wearable;

import java.util.List;

public interface WearablesRepository {

    void saveWearables(List<Wearable> wearables);

    List<Wearable> getAllWearables();

    List<Wearable> getWearablesEnabled();
}
