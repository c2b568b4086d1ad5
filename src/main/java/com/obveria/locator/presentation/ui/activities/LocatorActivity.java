/*
 * Shows the club locator screen, with a search field, a Google map and a list of clubs, and leaves
 * every decision to LocatorPresenterImp. The presenter receives lifecycle, permission, search and
 * item-click events from this activity. It is also the map-ready callback, and it calls back
 * through the LocatorPresenter.View methods to move the map, fill the list or open a club. Search
 * text reaches the presenter through a delayed Handler post, and pending posts are dropped when
 * the activity is destroyed. A list row click passes the club id set on the row view to the
 * presenter.
 */
package com.obveria.locator.presentation.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.ralleno.coredata.data.models.Club;
import com.ralleno.coredata.data.models.AppProperty;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.authentication.Authentication;
import com.obveria.locator.Actions;
import com.obveria.locator.R;
import com.obveria.locator.presentation.presenters.LocatorPresenter;
import com.obveria.locator.presentation.presenters.impl.LocatorPresenterImp;
import com.obveria.locator.presentation.ui.adaptes.ClubsAdapter;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.presentation.ui.custom.SearchView;
import com.obveria.share.threading.MainThreadImpl;

import java.util.List;
import java.util.Objects;

/* L: Locator */
public class LocatorActivity extends BaseActivity
        implements LocatorPresenter.View {

    private static final String TAG = LocatorActivity.class.getSimpleName();

    // mapping
    private LinearLayout    mapContainer;
    private SearchView      searchView;
    private RecyclerView    clubsListView;
    private SupportMapFragment mapView;

    private LocatorPresenterImp presenter;

    private ClubsAdapter adapter;

    private TextView tvTitle;

    /**
     * Created during activity construction, so it posts to the main thread; it is used only to
     * delay search calls and is emptied in onDestroy.
     */
    Handler handler = new Handler();

    private boolean pulsado = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locator);

        // Mapping
        searchView      = findViewById(R.id.searchView);
        mapContainer    = findViewById(R.id.map_container);
        clubsListView   = findViewById(R.id.clubs_list);
        tvTitle         = findViewById(com.obveria.share.R.id.toolbar_title);

        // title
        tvTitle.setText(getString(R.string.locator_module_title));

        // Keeps the soft keyboard closed when the screen opens, even though the screen has a
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Presenter init
        createPresenterIfNecessary();

        // The presenter must exist before this point, because the search listener, map callback
        // and item click listener all hand events to it.
        searchView.setSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onAfterTextChangeEmpty() {
                presenter.onSearchTextInputCleared();
            }

            @Override
            public void onAfterTextChange(final String text) {
                // Each change posts its own call 100 ms later and earlier posts are not removed,
                // so typing "ab" quickly gives two presenter calls, first with "a" and then with
                // "ab".
                handler.postDelayed(() ->
                        presenter.onSearchTextInputChanged(text), 100);
            }

        });

        // Add map
        MapFragment mapFragment = (MapFragment)
                getFragmentManager().findFragmentById(R.id.map);
        // The presenter implements the map-ready callback, so it receives the GoogleMap once the
        // fragment has loaded it.
        mapFragment.getMapAsync(presenter);

        // RecyclerView
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        clubsListView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(clubsListView.getContext(), DividerItemDecoration.VERTICAL);

        // requireNonNull fails at once with a NullPointerException if the divider drawable cannot
        // be loaded, instead of passing null to the decoration.
        dividerItemDecoration.setDrawable(
                Objects.requireNonNull(ContextCompat.getDrawable(getBaseContext(), R.drawable.clubs_list_custom_divider)));
        clubsListView.addItemDecoration(dividerItemDecoration);

        clubsListView.setItemAnimator(new DefaultItemAnimator());

        adapter = new ClubsAdapter(this);
        // The itemId is the club id the adapter stored as the clicked row's view id.
        adapter.setOnItemClickListener(itemId -> presenter.onItemClicked(itemId));
        clubsListView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        // Dropping every pending post here stops a delayed search call from reaching the presenter
        // after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        presenter.destroy();
    }

    private void createPresenterIfNecessary() {
        // Builds the presenter only once; later calls keep the existing instance and its state.
        if (presenter != null) return;

        // The presenter gets background and main-thread executors, this activity as its view, and
        // the authentication, profile and language sources.
        presenter = new LocatorPresenterImp(
                ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(),
                this,
                new Authentication(this),
                new ProfileRepositoryImp(this),
                new LanguageRepositoryImp(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        pulsado = false;
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The presenter receives the raw result arrays unchanged, so it decides what a grant or a
        // denial means.
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void initializeMap(GoogleMap googleMap, Location myLocation) {

        // The my-location layer needs fine or coarse location permission; if neither is granted,
        // the method returns and the layer stays off.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
    }

    @Override
    public void showProgress() {}

    @Override
    public void hideProgress() {}

    @Override
    public void showMap() {
        mapContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshClubsListView(List<Club> clubs) {
        adapter.refresh(clubs);
    }

    @Override
    public void refreshClubsMapView(List<Club> clubs) {
    }

    @Override
    public void showClubDetailsView(Club club) {

        // Every property named "web" opens the club web page with its content as the address, so a
        // club with none opens nothing and a club with two opens it twice.
        for (AppProperty property : club.getProperties()) {
            if (property.getName().equals("web")){
                Actions.openClubWeb(this, property.getContent());
            }
        }
    }

    @Override
    public void moveMapTo(GoogleMap googleMap, Location location) {

        // Animates the camera to the given location at zoom 15 before the permission check, so the
        // map moves even when the my-location layer cannot be enabled.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(15f).build()));

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
    }

    /**
     * Clear search EditTextView
     */
    @Override
    public void clearSearchEditTextView() {
        searchView.onClearButtonClicked();
    }

    @Override
    public void hideKeyboard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = new View(this);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        //Find the currently focused view, so we can grab the correct window token from it.
        view = getCurrentFocus();
        // With no focused view there is no window token to use, so only the first call runs.
        if (view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
