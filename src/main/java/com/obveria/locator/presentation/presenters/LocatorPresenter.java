/*
 * The screen forwards changes and clears of the search text, club taps and the location permission
 * result to the presenter. The presenter answers through the View by setting up and moving the
 * map, refreshing the list and the map markers, opening a club's details, and clearing the search
 * field or hiding the keyboard.
 */
package com.obveria.locator.presentation.presenters;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.ralleno.coredata.data.models.Club;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

import java.util.List;

/**
 * Contract between the club locator screen and its presenter.
 */
public interface LocatorPresenter extends BasePresenter {

    interface View extends BaseView {
        void initializeMap(GoogleMap googleMap, Location myLocation);
        void showMap();
        void refreshClubsListView(List<Club> clubs);
        void refreshClubsMapView(List<Club> clubs);
        void showClubDetailsView(Club club);
        void moveMapTo(GoogleMap googleMap, Location location);
        void clearSearchEditTextView();
        void hideKeyboard();
    }

    void onSearchTextInputCleared();

    void onSearchTextInputChanged(String text);

    void onItemClicked(int clubId);

    /**
     * Receives the raw Android permission result, so the presenter can filter it by its own
     * request code.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
