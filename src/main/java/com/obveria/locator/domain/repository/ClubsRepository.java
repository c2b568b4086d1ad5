/*
 * Source of club lists for visitors and partners; only the partner list can be written.
 */
package com.obveria.locator.domain.repository;

import com.ralleno.coredata.data.models.Club;

import java.util.List;

public interface ClubsRepository {

    public List<Club> getForVisitors();
    public List<Club> getForPartners();
    public void saveForPartners(List<Club> clubs);
}
