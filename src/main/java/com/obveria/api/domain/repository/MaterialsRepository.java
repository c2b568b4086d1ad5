package com.obveria.api.domain.repository;

import com.ralleno.coredata.data.models.Material;

import java.util.List;

/**
 * The training materials (materials_store): all of them, and filtered by where they are used.
 */
public interface MaterialsRepository {

    List<Material> getWorkoutMaterials();

    List<Material> getFilterWorkoutMaterials();

    List<Material> getFilterPrincipalWorkoutMaterials();

    List<Material> getFilterSecondaryWorkoutMaterials();

    void save(List<Material> materials);
}
