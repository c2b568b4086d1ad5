/*
 * Screen for picking a coach from a list of trainers. Each user action is forwarded to a presenter
 * created in onCreate: search typing, the clear button, the center selector button, a trainer tap
 * and back. The presenter answers through the View methods here, which refresh the adapter, toggle
 * the clear button, show the center picker dialog or finish. Lifecycle events resume, pause and
 * destroy are passed straight through to the presenter. Search text is debounced through a
 * main-looper handler that holds at most the latest pending search.
 */
package com.obveria.mycoach.presentation.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralleno.coredata.data.models.Center;
import com.ralleno.coredata.data.models.Trainer;
import com.obveria.api.domain.repository.impl.CentersRepositoryImp;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.mycoach.Actions;
import com.obveria.mycoach.R;
import com.obveria.mycoach.domain.repository.impl.MyCoachRepositoryImp;
import com.obveria.mycoach.presentation.presenters.SelectMyCoachPresenter;
import com.obveria.mycoach.presentation.presenters.impl.SelectMyCoachPresenterImp;
import com.obveria.mycoach.presentation.ui.adapters.TrainersAdapter;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.presentation.ui.custom.CenterSelectorView;
import com.obveria.share.threading.MainThreadImpl;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.ArrayList;
import java.util.List;

public class SelectMyCoachActivity extends BaseActivity implements SelectMyCoachPresenter.View, CenterSelectorView.CenterSelectorClickListener {

    /**
     * Holds the pending delayed search; every keystroke and onDestroy empty it, so only the newest
     * query can still fire.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TextView tvTitle;
    private EditText etSearch;
    private RecyclerView lvCoaches;
    private TextView tvNameCenter;
    private ImageView clearSearch;
    private LinearLayout center_selector_btn;

    private CenterSelectorView centerSelectorView;
    private SelectMyCoachPresenter presenter;


    private TrainersAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before the listeners below are set, because each of them calls
        // it directly.
        createPresenterIfNecessary();
        setContentView(R.layout.activity_select_coach);
        tvTitle = (TextView) findViewById(com.obveria.share.R.id.toolbar_title);
        tvNameCenter = findViewById(R.id.tvNameCenter);
        lvCoaches = (RecyclerView)findViewById(R.id.lvTrainers);
        etSearch =  (EditText)findViewById(R.id.search_bar);
        clearSearch = findViewById(R.id.clear_search);
        center_selector_btn = findViewById(R.id.center_selector_btn);
        // The center selector button background takes the app's theme color.
        center_selector_btn.setBackgroundColor(AppThemeRepositoryImplKt.getAppColorInt(this));

        tvTitle.setText(getString(com.obveria.share.R.string.training_module));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The latest non-empty text reaches the presenter 500 ms after the last change, on
                // the main thread. Clearing the field to "" reports at once, with no delay.
                handler.removeCallbacksAndMessages(null);
                if(s.toString().length() >= 1){
                    // The lambda reads s when it runs, not when it was posted. Example: typing "a"
                    // and then "ab" 200 ms later cancels the first post, so "ab" is sent once,
                    // about 700 ms after the first key.
                    handler.postDelayed(() -> presenter.onSearchTextInputChanged((s.toString())), 500);
                }else{
                    // The pending search was removed just above, so a stale query cannot reach the
                    // presenter after the clear.
                    presenter.onSearchTextInputCleared();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        clearSearch.setOnClickListener(v -> presenter.onClearButtonClicked());
        center_selector_btn.setOnClickListener(v -> presenter.onCenterSelectorButtonClicked());
        // The adapter starts empty and is filled only through showTainersList or searchTrainers.
        adapter = new TrainersAdapter(this, new ArrayList<>());
        lvCoaches.setAdapter(adapter);
        adapter.setTrainerListener(trainer -> presenter.onTrainerItemClicked(trainer));
    }

    private void createPresenterIfNecessary() {
        if(presenter == null) {
            // The presenter gets the background executor, the main-thread poster, this screen as
            // its view and three repositories, each built with this context.
            presenter = new SelectMyCoachPresenterImp(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this, new MyCoachRepositoryImp(this), new CentersRepositoryImp(this),new ProfileRepositoryImp(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        // Pending searches are dropped before teardown so no delayed call reaches the presenter
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showTainersList(List<Trainer> trainers) {
        // The whole list is replaced through the adapter's refresh, for the full list and for
        // search results alike.
        adapter.refresh(trainers);
    }

    @Override
    public void searchTrainers(List<Trainer> trainers) {
        adapter.refresh(trainers);

    }

    @Override
    public void clearSearch() {
        // Setting "" fires afterTextChanged with empty text, so the presenter also receives
        // onSearchTextInputCleared.
        etSearch.setText("");
    }

    @Override
    public void showClearButton() {
        clearSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideClearButton() {
        clearSearch.setVisibility(View.GONE);
    }

    @Override
    public void goBack() {
        finish();
    }


    @Override
    public void onBackPressed() {
        // The presenter decides what back does; leaving the screen happens only when it calls
        // goBack.
        presenter.onBackPressed();
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // A fresh view provides a window token even when nothing has focus
        View view = new View(this);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // A second pass uses the focused view's token when one exists.
        view = this.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void showTrainerDetails(Trainer trainer) {
        Actions.openTrainerDetails(this, trainer);

    }

    @Override
    public void updateCenterSelectorText(String centerName) {
        tvNameCenter.setText(centerName);
    }

    @Override
    public void showCenterSelectorView(List<Center> centers, int lastSelected) {
        // The dialog gets the center list and the index last selected, and is kept in a field so
        // it can be dismissed later.
        centerSelectorView = CenterSelectorView.newInstance(centers, lastSelected);
        // Registering this screen routes a picked center to onCenterClicked.
        centerSelectorView.setCenterSelectorClickListener(this);
        centerSelectorView.show(getSupportFragmentManager(), "CentersSelector");
    }

    @Override
    public void onCenterClicked(int clubNo) {
        // The club number from the dialog goes to the presenter unchanged.
        presenter.onCenterChanged(clubNo);
    }

    /**
     * Does nothing if no selector was ever shown; otherwise only the most recently shown dialog is
     * dismissed.
     */
    public void dismissCenterSelectorView(){
        if(centerSelectorView != null)
            centerSelectorView.dismiss();
    }
}
