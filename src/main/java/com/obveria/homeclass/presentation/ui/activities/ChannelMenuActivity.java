/*
 * Lists channels in a vertical RecyclerView and hands each user action to a ChannelMenuPresenter.
 * The presenter drives the screen back through the View callbacks: it toggles progress, supplies
 * the channel list and asks for a channel to be opened. onCreate builds the presenter, binds the
 * views and attaches the adapter before onResume calls presenter.resume(). Each lifecycle step is
 * forwarded after the superclass handles it.
 */
package com.obveria.homeclass.presentation.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralleno.coredata.data.models.Center;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.homeclass.Actions;
import com.obveria.homeclass.R;
import com.obveria.homeclass.domain.models.Channel;
import com.obveria.homeclass.domain.repository.impl.ChannelsRepositoryImp;
import com.obveria.homeclass.presentation.presenters.ChannelMenuPresenter;
import com.obveria.homeclass.presentation.presenters.impl.ChannelMenuPresenterImp;
import com.obveria.homeclass.presentation.ui.adapters.ChannelsAdapter;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.SharedRepositoryImp;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.threading.MainThreadImpl;

import java.util.List;

public class ChannelMenuActivity extends BaseActivity implements ChannelMenuPresenter.View, ChannelsAdapter.OnChannelsActivitiesListener {
    private ChannelMenuPresenter presenter;
    private LinearLayout mainContainer;
    private RecyclerView rvChannels;
    private ProgressBar progressBar;
    private ChannelsAdapter adapter;
    private TextView tvTitle;

    public ChannelMenuActivity() {
    }

    public static ChannelMenuActivity newInstance() {
        return new ChannelMenuActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps an existing presenter, so only the first onCreate on this instance
        // builds one.
        createPresenterIfNecessary();
        setContentView(R.layout.activity_menu_channels);

        mainContainer = findViewById(R.id.fragment);
        progressBar = findViewById(R.id.progressBar);
        rvChannels = findViewById(R.id.rvChannels);
        // The toolbar title view and its text come from the shared module's resources, not this
        // module's R.
        tvTitle = findViewById(com.obveria.share.R.id.toolbar_title);
        tvTitle.setText(getString(com.obveria.share.R.string.channel_module));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rvChannels.setLayoutManager(linearLayoutManager);
        // The activity is both the adapter's context and its click listener, so taps arrive at
        // onChannelClicked.
        this.adapter = new ChannelsAdapter(this,this);
        rvChannels.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.presenter.pause();
    }

    private void createPresenterIfNecessary() {
        if (this.presenter == null) {
            // Shared executor and main-thread singletons are paired with repositories built on
            // this activity's context.
            this.presenter = new ChannelMenuPresenterImp(
                    ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    new ProfileRepositoryImp(this),
                    new ChannelsRepositoryImp(this),
                    new SharedRepositoryImp(this)
            );
        }
    }

    @Override
    public void showProgress() {
        // The list and the progress bar are never visible together: showProgress hides the list
        // and hideProgress reverses both.
        rvChannels.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        rvChannels.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showChannelView(Channel channel, Center center) {
        // Navigation goes through Actions, which receives the center that the presenter paired
        // with the channel.
        Actions.openChannel(this, channel, center);
    }

    @Override
    public void showChannels(List<Channel> channels) {
        // The adapter's contents are replaced with whatever list the presenter delivers.
        this.adapter.refresh(channels);
    }

    @Override
    public void onChannelClicked(Channel channel) {
        // The presenter, not the activity, decides what a channel click does; it may call back
        // showChannelView.
        this.presenter.onChannelButtonClicked(channel);
    }

}
