/*
 * Shows the same wearable list as a fragment, driven by a presenter that calls back through
 * WearablesPresenter.View, and takes part in custom back handling through IOnBackPressed. The
 * presenter is made in onCreate, while the views are inflated in onCreateView and then looked up
 * and wired in onViewCreated, so callbacks that touch views depend on a view having been created.
 * Toggling a wearable on passes its URL to the presenter and toggling it off passes its connection
 * slug. Lifecycle pause, resume and destroy are forwarded, and goBack clears fragments through
 * FragmentUtils instead of finishing an activity.
 */
package com.obveria.wearables.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.obveria.api.domain.model.Wearable;
import com.obveria.share.FragmentUtils;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.wearables.Actions;
import com.obveria.wearables.R;
import com.obveria.wearables.domain.repository.impl.WearablesRepositoryImp;
import com.obveria.wearables.presentation.presenters.WearablesPresenter;
import com.obveria.wearables.presentation.presenters.impl.WearablesPresenterImpl;
import com.obveria.wearables.presentation.ui.adapters.WearablesAdapter;

import java.util.List;
import java.util.Objects;

public class WearablesFragment extends Fragment implements WearablesPresenter.View, IOnBackPressed {

    private RelativeLayout mainContainer;

    private RecyclerView rvWearables;

    private ProgressBar progressBar;

    private WearablesAdapter adapter;

    /**
     * Created in onCreate and kept for the fragment's whole lifetime, so it outlives each view
     * built in onViewCreated.
     */
    private WearablesPresenter presenter;

    public static WearablesFragment newInstance(){
        return new WearablesFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so the getActivity() used for the
        // repository refers to the host activity.
        createPresenterIfNecessary();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs only when the fragment itself is destroyed, not when its view is torn down, so the
        // presenter survives view recreation.
        presenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    private void createPresenterIfNecessary(){
        if(presenter == null){
            presenter = new WearablesPresenterImpl(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    new WearablesRepositoryImp(getActivity()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_wearables, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainContainer = view.findViewById(R.id.mainContainer);
        rvWearables = view.findViewById(R.id.rvWearables);
        progressBar = view.findViewById(R.id.progressBar);

        // The host activity supplies the context here; requireNonNull below turns a missing
        // divider drawable into an immediate NullPointerException.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvWearables.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvWearables.getContext(),
                linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getActivity(),
                com.obveria.share.R.drawable.divider)));
        rvWearables.addItemDecoration(dividerItemDecoration);
        rvWearables.setItemAnimator(new DefaultItemAnimator());

        // A new adapter is made each time the view is created, so a recreated view starts empty
        // until showWearables is called again.
        adapter = new WearablesAdapter(getActivity());
        rvWearables.setAdapter(adapter);

        // Checked sends the wearable's URL and unchecked sends its connection slug, the same
        // mapping the activity uses.
        adapter.setOnCheckedChangedListener((wearable, checked) -> {
            if(checked){
                presenter.onWearableChecked(wearable.getUrl());
            }else{
                presenter.onWearableUnChecked(wearable.getConnectionSlug());
            }
        });
    }

    @Override
    public void showProgress() {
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
        // requireNonNull throws if the fragment is no longer attached to an activity when the
        // connection screen is opened.
        Actions.openWearables(Objects.requireNonNull(getActivity()), wearableUrl);
    }

    @Override
    public void showMessage(String message) {
        // mainContainer comes from onViewCreated, so a message can only be shown once the view has
        // been created.
        Snackbar.make(mainContainer, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void goBack() {
        FragmentUtils.cleanFragments(this, true);
    }

    @Override
    public boolean onBackPressed() {
        presenter.onBackPressed();
        return true;
    }
}
