/*
 * Shows a searchable list of videos and passes list taps, search text and lifecycle events to a
 * VimeoPresenter. The "nutrition_videos" extra chooses one of two adapters in onCreate; the other
 * stays null, so every method that feeds the list checks both. The presenter drives the screen
 * back through the View callbacks. These toggle progress, the list, the not-found text and the
 * search field, set the toolbar title, and open players or dialogs. onPause and onDestroy notify
 * the presenter before the superclass, while onResume notifies it after.
 */
package com.obveria.homeclass.presentation.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralleno.coredata.data.models.Center;
import com.ralleno.coredata.data.models.VimeoVideo;
import com.obveria.homeclass.Actions;
import com.obveria.homeclass.R;
import com.obveria.homeclass.domain.repository.impl.VimeoLibraryRepositoryImp;
import com.obveria.homeclass.presentation.presenters.VimeoPresenter;
import com.obveria.homeclass.presentation.presenters.impl.VimeoPresenterImp;
import com.obveria.homeclass.presentation.ui.adapters.TrainingVimeoVideosAdapter;
import com.obveria.homeclass.presentation.ui.adapters.VimeoAdapter;
import com.obveria.homeclass.presentation.ui.customs.VideoDialog;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.share.presentation.ui.custom.SearchView;
import com.obveria.share.threading.MainThreadImpl;

import java.util.List;

public class VimeoActivity extends BaseActivity implements VimeoPresenter.View, TrainingVimeoVideosAdapter.OnVimeoListener, VimeoAdapter.OnVimeoListener {
    private VimeoPresenter presenter;

    private SearchView searchView;
    private TrainingVimeoVideosAdapter trainingVimeoVideosAdapter;
    private VimeoAdapter nutritionVimeoVideosAdapter;
    private RecyclerView rvVimeoVideos;
    private ProgressBar progressBar;
    private TextView tvNotFoundVideos;
    private TextView tvTitle;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before the layout is set, and views are bound only afterwards.
        createPresenterIfNecessary();
        setContentView(R.layout.activity_vimeo);

        this.searchView  = findViewById(R.id.searchView);
        this.rvVimeoVideos  = findViewById(R.id.rvVimeoVideos);
        this.progressBar  = findViewById(R.id.progressBar);
        this.tvNotFoundVideos  = findViewById(R.id.tvNotFoundVideos);
        this.tvTitle = findViewById(com.obveria.share.R.id.toolbar_title);
        this.toolbar = findViewById(com.obveria.share.R.id.toolbar);

        // Must follow the toolbar lookup, because configureActionBar installs that view as the
        // action bar.
        configureActionBar();

        // Tells the RecyclerView that content changes do not change its own size, so adapter
        // updates need not re-measure it.
        rvVimeoVideos.setHasFixedSize(true);

        rvVimeoVideos.setLayoutManager(new LinearLayoutManager(this));

        // getExtras() must not be null here; a missing "nutrition_videos" key defaults to false
        // and selects the training adapter.
        boolean isNutritionVideos = getIntent().getExtras().getBoolean("nutrition_videos",false);
        if(isNutritionVideos){
            nutritionVimeoVideosAdapter = new VimeoAdapter(this,this,false);
            rvVimeoVideos.setAdapter(nutritionVimeoVideosAdapter);
        }else{
            trainingVimeoVideosAdapter = new TrainingVimeoVideosAdapter(this,this,false);
            rvVimeoVideos.setAdapter(trainingVimeoVideosAdapter);
        }


        // A main-looper handler, so the delayed search calls run on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        searchView.setSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onAfterTextChangeEmpty() {
                // Clearing the text reaches the presenter at once, with no delay.
                presenter.onSearchTextInputCleared();
            }

            @Override
            public void onAfterTextChange(String query) {
                // Each change posts its own call 100 ms later and earlier posts are not cancelled,
                // so typing "abc" sends "a", "ab" and "abc" in turn.
                handler.postDelayed(() -> presenter.onSearchTextInputChanged(query),100);
            }
        });
    }
    private void createPresenterIfNecessary() {
        if (presenter == null) {

            this.presenter = new VimeoPresenterImp(
                    ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    new VimeoLibraryRepositoryImp(this)
            );
        }
    }

    private void configureActionBar(){
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Shows the up arrow, whose click arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onPause() {
        this.presenter.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.resume();
    }

    @Override
    public void onDestroy() {
        this.presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onVimeoUnlockVideoClicked(VimeoVideo vimeoVideo) {
        this.presenter.onVimeoUnlockVideoClicked(vimeoVideo);
    }

    @Override
    public void onVimeoLockVideoClicked(VimeoVideo vimeoVideo) {
        this.presenter.onVimeoLockVideoClicked(vimeoVideo);
    }

    @Override
    public void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
    }


    @Override
    public void showVimeoLivePlayer(String url) {
        Actions.openVimeoLivePlayer(this, url);
    }

    @Override
    public void showVimeoPlayer(VimeoVideo vimeoVideo) {
        Actions.openVimeoPlayer(this, vimeoVideo);
    }

    @Override
    public void showVimeoVideos(List<VimeoVideo> vimeoVideos) {
        // Only the adapter created in onCreate is non-null, so exactly one of these refreshes
        // runs.
        if(trainingVimeoVideosAdapter != null)
            this.trainingVimeoVideosAdapter.refresh(vimeoVideos);
        if(nutritionVimeoVideosAdapter != null)
            this.nutritionVimeoVideosAdapter.refresh(vimeoVideos);
    }

    @Override
    public void showError(String message) {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTitle(getString(com.obveria.share.R.string.information));
        customDialog.setMessage(message);
        customDialog.show();
        // The listener is set after show(), and dismissing the dialog in any way closes this
        // screen.
        customDialog.setOnDismissListener(dialog -> finish());
    }

    @Override
    public void showVimeoDialog() {
        new VideoDialog(this).show();
    }

    @Override
    public void showList() {
        this.rvVimeoVideos.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideList() {
        this.rvVimeoVideos.setVisibility(View.GONE);
    }

    @Override
    public void showNotFoundVideos() {
        this.tvNotFoundVideos.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNotFoundVideos() {
        this.tvNotFoundVideos.setVisibility(View.GONE);
    }

    @Override
    public void showSearchView() {
        this.searchView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchView() {
        this.searchView.setVisibility(View.GONE);
    }

    @Override
    public void refreshCenter(Center center) {
        // The center is handed to whichever adapter exists, matching how showVimeoVideos picks its
        // target.
        if(trainingVimeoVideosAdapter != null)
            this.trainingVimeoVideosAdapter.setCenter(center);
        if(nutritionVimeoVideosAdapter != null)
            this.nutritionVimeoVideosAdapter.setCenter(center);
    }

    @Override
    public void renderToolbarTitle(String moduleName) {
        // A null module name falls back to the shared channel-module string.
        this.tvTitle.setText(moduleName == null ? getString(com.obveria.share.R.string.channel_module) : moduleName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // True is returned for every item, so no menu selection falls through to the superclass
        // handling.
        return true;
    }
}
