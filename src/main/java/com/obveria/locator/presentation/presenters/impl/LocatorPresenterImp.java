/*
 * State kept between calls lets any event re-run showClubs, which recomputes distances, filtering
 * and order from scratch each time. That state is the last full club list, the search text, the
 * map and the chosen location. Clubs arrive three ways: the stored list read in resume, the server
 * list delivered to onGetClubsForPartnersSuccess, and the kept list replayed after a permission
 * grant or a change in the search text. The map and the location arrive independently, so
 * showLocationOnMap acts only once both exist. Once destroy clears the view, later callbacks still
 * update state but skip every view call.
 */
package com.obveria.locator.presentation.presenters.impl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.obveria.api.ApiService;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.authentication.Authentication;
import com.obveria.locator.domain.interactors.GetClubDetailsInteractor;
import com.obveria.locator.domain.interactors.GetClubsForPartnersInteractor;
import com.obveria.locator.domain.interactors.impl.GetClubDetailsInteractorImp;
import com.obveria.locator.domain.interactors.impl.GetClubsForPartnersInteractorImp;
import com.obveria.locator.domain.repository.ClubsRepository;
import com.obveria.locator.domain.repository.impl.ClubsRepositoryImp;
import com.obveria.locator.presentation.presenters.LocatorPresenter;
import com.obveria.locator.presentation.ui.activities.LocatorActivity;
import com.obveria.api.Api;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.ralleno.coredata.data.models.Club;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Drives the club locator: shows the stored partner clubs at once, refreshes them from the server
 * on every resume, orders them by distance from the device's last known location (when location
 * permission is granted), filters them by the search text and opens a tapped club's details.
 */
public class LocatorPresenterImp extends AbstractPresenter implements LocatorPresenter, OnMapReadyCallback,
        GetClubsForPartnersInteractor.Callback, GetClubDetailsInteractor.Callback {

    private static final String TAG = LocatorPresenterImp.class.getSimpleName();

    /**
     * The request code passed to requestPermissions; onRequestPermissionsResult ignores any result
     * that carries a different code.
     */
    public static final int LOCATION_PERMISSION_REQUEST = 7;
    /**
     * Either permission is enough: hasLocationPermission returns true on the first one granted,
     * and onRequestPermissionsResult goes ahead on the first granted entry.
     */
    private static final String[] LOCATION_PERMISSIONS =
            {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The activity also serves as the Context for permission checks, the location service and the
     * repository; it becomes null in destroy.
     */
    private LocatorActivity view;
    private final Api api;
    private final ClubsRepository clubsRepository;
    private final String locale;

    /**
     * The unfiltered list from the latest source; showClubs replaces it with a copy on every call,
     * and search changes filter from it.
     */
    private List<Club> clubs = new ArrayList<>();
    /**
     * Already trimmed and lower-cased; the empty string matches every name, because contains("")
     * is true.
     */
    private String searchText = "";
    private GoogleMap map;
    /**
     * The freshest last known fix seen so far; locate only swaps it for a newer one and never
     * clears it.
     */
    private Location location;
    /**
     * An instance field, so the once-only prompt lasts only as long as this presenter object.
     */
    private boolean permissionAsked;

    public LocatorPresenterImp(Executor executor, MainThread mainThread, LocatorActivity view,
                               Authentication authentication, ProfileRepositoryImp profileRepository,
                               LanguageRepositoryImp languageRepository) {
        super(executor, mainThread);
        this.view = view;
        this.api = new ApiService(authentication);
        this.clubsRepository = new ClubsRepositoryImp(view);
        // The language is read once here, so later requests keep using it even if the setting
        // changes while the screen lives.
        this.locale = languageRepository.getLanguage();
    }

    @Override
    public void resume() {
        // Stored clubs appear at once, before the network refresh below; a null result leaves the
        // current list as it is.
        List<Club> stored = clubsRepository.getForPartners();
        if (stored != null) showClubs(stored);
        if (hasLocationPermission()) {
            // locate only moves the map; the list's distances use the new fix on the next
            // showClubs, such as when the server list arrives.
            locate();
        } else if (!permissionAsked) {
            // Asked once: the permission dialog pauses and resumes the screen.
            permissionAsked = true;
            ActivityCompat.requestPermissions(view, LOCATION_PERMISSIONS, LOCATION_PERMISSION_REQUEST);
        }
        // A new interactor is started on every resume, so each return to the screen triggers a
        // fresh server request.
        new GetClubsForPartnersInteractorImp(mExecutor, mMainThread, this, api, locale, clubsRepository).execute();
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // The map is stored before the view check, so showLocationOnMap can still use it once a
        // location arrives.
        if (view == null) return;
        view.showMap();
        showLocationOnMap();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != LOCATION_PERMISSION_REQUEST) return;
        // A single granted entry is enough: the fix is read and the kept clubs are shown again, so
        // their distances and order now use it. If nothing was granted, nothing changes, and
        // because permissionAsked is already set, resume will not ask again.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                locate();
                showClubs(clubs);
                return;
            }
        }
    }

    @Override
    public void onSearchTextInputCleared() {
        searchText = "";
        showClubs(clubs);
        if (view != null) view.hideKeyboard();
    }

    @Override
    public void onSearchTextInputChanged(String text) {
        // Normalised the same way as names in showClubs, so matching ignores case; for example "
        // GYM " becomes "gym" and matches "City Gym North".
        searchText = text.trim().toLowerCase(Locale.ROOT);
        showClubs(clubs);
    }

    @Override
    public void onItemClicked(int clubId) {
        if (view != null) view.hideKeyboard();
        // Details are fetched from the server rather than taken from the kept list, and arrive in
        // onGetClubDetailsSuccess.
        new GetClubDetailsInteractorImp(mExecutor, mMainThread, this, api, locale, clubId).execute();
    }

    @Override
    public void onGetClubDetailsSuccess(Club club) {
        // A null club is ignored, so nothing opens.
        if (view != null && club != null) view.showClubDetailsView(club);
    }

    @Override
    public void onGetClubDetailsError(String message) {
        // The error is only logged, and the screen keeps showing what it had.
        Log.e(TAG, "onGetClubDetailsError: " + message);
    }

    @Override
    public void onGetClubsForPartnersSuccess(List<Club> clubs) {
        // A null list keeps the current clubs, while an empty list replaces them and empties both
        // the list and the map.
        if (clubs != null) showClubs(clubs);
    }

    @Override
    public void onGetClubsForPartnersError(String message) {
        // The error is only logged, so the stored or earlier clubs stay on screen.
        Log.e(TAG, "onGetClubsForPartnersError: " + message);
    }

    private boolean hasLocationPermission() {
        for (String permission : LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(view, permission) == PackageManager.PERMISSION_GRANTED) return true;
        }
        return false;
    }

    /** The freshest last known location of the enabled providers, if any. */
    @SuppressWarnings("MissingPermission")
    private void locate() {
        if (view == null) return;
        LocationManager manager = (LocationManager) view.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are asked. A fix replaces the kept one only when its time is
        // later: for example, a fix at time 100 beats a kept one at 90, and a null result is
        // skipped. A kept fix newer than every provider's stays.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime())) location = last;
        }
        // Only the map is updated here; the club list is not sorted again.
        showLocationOnMap();
    }

    private void showLocationOnMap() {
        // The view, the map and the location must all exist, so whichever of onMapReady and locate
        // comes last does the work.
        if (view != null && map != null && location != null) {
            view.initializeMap(map, location);
            view.moveMapTo(map, location);
        }
    }

    /** Keeps the list, then shows the clubs matching the search text, nearest first. */
    private void showClubs(List<Club> all) {
        // The list is kept as a copy, but the Club objects inside are shared and get their
        // distance changed below.
        clubs = new ArrayList<>(all);
        List<Club> shown = new ArrayList<>();
        for (Club club : clubs) {
            // The distance is reset on every pass, so a club without coordinates, or any club
            // while no location is known, reads -1 rather than a stale value.
            club.setDistance(-1);
            if (location != null && club.getLatitude() != null && club.getLongitude() != null) {
                float[] meters = new float[1];
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        club.getLatitude(), club.getLongitude(), meters);
                // distanceBetween writes metres into meters[0], and dividing by 1000 stores
                // kilometres; for example, 2350 m becomes 2.35.
                club.setDistance(meters[0] / 1000.0);
            }
            // A null name becomes empty, so that club shows only while the search text is empty.
            String name = club.getName() == null ? "" : club.getName().toLowerCase(Locale.ROOT);
            if (name.contains(searchText)) shown.add(club);
        }
        // Unknown distances (-1) go last.
        shown.sort(Comparator.comparingDouble(c -> c.getDistance() < 0 ? Double.MAX_VALUE : c.getDistance()));
        if (view != null) {
            // The list and the map always receive the same filtered and sorted clubs.
            view.refreshClubsListView(shown);
            view.refreshClubsMapView(shown);
        }
    }
}
