package com.obveria.api.domain.repository;

import com.ralleno.coredata.data.models.Pathology;

import java.util.List;

/**
 * The pathologies a user can declare (pathologies_store).
 */
public interface PathologiesRepository {

    List<Pathology> getPathologies();

    List<Pathology> getFilterPathologiesMaterials();

    void save(List<Pathology> pathologies);
}
