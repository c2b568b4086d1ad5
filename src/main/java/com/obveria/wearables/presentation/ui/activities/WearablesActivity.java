/*
 * Shows a list of wearables in an activity and routes the user's switch toggles to a presenter,
 * which drives the screen back through the WearablesPresenter.View callbacks. onCreate builds the
 * presenter before the layout exists, then finds the views and wires the RecyclerView and its
 * adapter. Lifecycle pause, resume and destroy are forwarded to the presenter. Switching a
 * wearable on sends its URL to the presenter and switching it off sends its connection slug; the
 * presenter answers through showProgress, showWearables, showWearableConnection, showMessage or
 * goBack.
 */
package com.obveria.wearables.presentation.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.obveria.api.domain.model.Wearable;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.wearables.Actions;
import com.obveria.wearables.R;
import com.obveria.wearables.domain.repository.impl.WearablesRepositoryImp;
import com.obveria.wearables.presentation.presenters.WearablesPresenter;
import com.obveria.wearables.presentation.presenters.impl.WearablesPresenterImpl;
import com.obveria.wearables.presentation.ui.adapters.WearablesAdapter;

import java.util.List;
import java.util.Objects;

public class WearablesActivity extends BaseActivity implements WearablesPresenter.View{

    private RelativeLayout mainContainer;

    private RecyclerView rvWearables;

    private ProgressBar progressBar;

    private WearablesAdapter adapter;

    private WearablesPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before setContentView, but the view fields are assigned only below,
        // so View callbacks such as showProgress need those lookups to have run first.
        createPresenterIfNecessary();
        setContentView(R.layout.activity_werables);

        TextView tvTitle = findViewById(com.obveria.share.R.id.toolbar_title);
        mainContainer = findViewById(R.id.mainContainer);
        rvWearables = findViewById(R.id.rvWearables);
        progressBar = findViewById(R.id.progressBar);

        tvTitle.setText(getString(com.obveria.share.R.string.wearables_module));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvWearables.setLayoutManager(linearLayoutManager);
        // The divider follows the list's vertical orientation, which is LinearLayoutManager's
        // default, and uses the shared divider drawable; requireNonNull makes a missing drawable
        // fail here with a NullPointerException.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvWearables.getContext(),
                linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this,
                com.obveria.share.R.drawable.divider)));
        rvWearables.addItemDecoration(dividerItemDecoration);
        rvWearables.setItemAnimator(new DefaultItemAnimator());

        adapter = new WearablesAdapter(this);
        rvWearables.setAdapter(adapter);

        // The two presenter calls take different identifiers: checked sends the wearable's URL and
        // unchecked sends its connection slug.
        adapter.setOnCheckedChangedListener((wearable, checked) -> {
            if(checked){
                presenter.onWearableChecked(wearable.getUrl());
            }else{
                presenter.onWearableUnChecked(wearable.getConnectionSlug());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    private void createPresenterIfNecessary(){
        // Guarded so that a presenter this instance already holds is kept rather than replaced.
        if(presenter == null){
            presenter = new WearablesPresenterImpl(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    new WearablesRepositoryImp(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void showProgress() {
        // showProgress and hideProgress swap visibility so that one of the list and the spinner is
        // showing at a time.
        rvWearables.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        rvWearables.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWearables(List<Wearable> wearables) {
        adapter.refresh(wearables);
    }

    @Override
    public void showWearableConnection(String wearableUrl) {
        Actions.openWearables(this, wearableUrl);
    }

    @Override
    public void showMessage(String message) {
        // mainContainer anchors the Snackbar, so it must have been assigned in onCreate before any
        // message is shown.
        Snackbar.make(mainContainer, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }
}
