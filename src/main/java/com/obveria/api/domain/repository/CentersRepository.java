package com.obveria.api.domain.repository;

import com.ralleno.coredata.data.models.Center;

import java.util.List;

/**
 * Interface of repository that manages the user centers data
 * Should be organizated in BLOCKS, each one with its function
 */
public interface CentersRepository {

	//CRUD BLOCK
	void save(List<Center> centers);
	void clean();
	List<Center> getCenters();
	/**
	 * Looks up one center by id. getCenterName, exits and getCenterOpenStatus take the same kind
	 * of id.
	 */
	Center getCenter(int centerId);


	//STATUS BLOCK
	boolean isCenterChanged();
	void setCenterChangedValue(boolean val);
	void updateCenterChangedStatus(boolean newStatus);

	//SELECTED CENTER BLOCK
	int getSelectedCenter();
	void updateCenterSelected(int centerId);

	//DATA ANALYSIS BLOCK
	String getCenterName(int centerId);
	boolean exits(int centerId);
	int getCenterOpenStatus(int centerId);
}
