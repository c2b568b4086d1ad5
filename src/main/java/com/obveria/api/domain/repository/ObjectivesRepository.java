/*
 * Declares how the whole Objectives tree is saved and read back, plus the lookups that lead from a
 * sub-objective id, an objective pseudo id or a name to a parent id, pseudo id, title or list of
 * sub-objectives.
 */
package com.obveria.api.domain.repository;

import com.ralleno.coredata.data.models.Objectives;
import com.ralleno.coredata.data.models.SubObjective;

import java.util.List;

/**
 * The training objectives and their sub-objectives (objectives_store), and lookups between ids,
 * pseudo ids and titles.
 */
public interface ObjectivesRepository {

    void save(Objectives objectives);

    Objectives getObjectives();

    int getObjectiveFromSubObjective(int subObjectiveId);

    String getObjectivePseudoIdFromSubObjective(int subObjectiveId);

    String getObjectiveTitleFromPseudoId(String pseudoId);

    String getSubObjectiveTitleFromId(int subObjectiveId);

    List<SubObjective> getSubObjectivesFromSubObjectiveId(int subObjectiveId);

    List<SubObjective> getSubObjectivesFromObjectivePseudoId(String pseudoId);

    int getObjectiveIdFromName(String name);

    int getSubObjectiveIdFromName(String name);
}
