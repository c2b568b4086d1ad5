/*
 * Shows a PIN and a marketing-communication switch, while a presenter built on fitness and profile
 * repositories decides what they hold. onCreate creates the presenter, and the fragment forwards
 * pause, resume, destroy, back presses and the user's switch toggles to it. The presenter pushes
 * back the PIN, the stored switch state and the navigation through goBack. The progress callbacks
 * do nothing here.
 */
package com.obveria.administrativeprofile.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obveria.administrativeprofile.Actions;
import com.obveria.administrativeprofile.R;
import com.obveria.administrativeprofile.presentation.presenters.HealthDataPresenter;
import com.obveria.administrativeprofile.presentation.presenters.impl.HealthDataPresenterImpl;
import com.obveria.api.domain.repository.impl.FitnessHutRepositoryImp;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.threading.MainThreadImpl;

public class HealthDataFragment extends Fragment
        implements HealthDataPresenter.View, IOnBackPressed, CompoundButton.OnCheckedChangeListener {

    Switch swComunication;
    TextView tvPinCode;

    private HealthDataPresenter presenter;

    public static HealthDataFragment newInstance() {
        return new HealthDataFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createPresenterIfNecessary();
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

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    private void createPresenterIfNecessary() {
        if (presenter == null) {
            // The repositories get getActivity(), which is already attached when onCreate runs.
            presenter = new HealthDataPresenterImpl(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(), this, new FitnessHutRepositoryImp(getActivity()), new ProfileRepositoryImp(getActivity()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_health_data, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swComunication = (Switch) view.findViewById(R.id.swComunication);
        tvPinCode = (TextView) view.findViewById(R.id.tvPinCode);

        // showMarketingOpt detaches this listener while it sets the stored state, so only user
        // changes reach presenter.onCheckedChanged.
        swComunication.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean onBackPressed() {
        // The presenter's boolean is passed back unchanged to whatever dispatches back presses.
        return presenter.onBackPressed();
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showPin(String pin) {
        tvPinCode.setText(pin);
    }


    /**
     * Clears the text but leaves the view visible.
     */
    public void hidePin() {
        tvPinCode.setText("");
    }

    @Override
    public void showMarketingOpt(boolean status) {
        swComunication.setOnCheckedChangeListener(null);
        swComunication.setChecked(status);
        swComunication.setOnCheckedChangeListener(this);
    }


    @Override
    public void goBack() {
        // Going back opens the administrative profile through Actions rather than popping this
        // fragment.
        Actions.openAdministrativeProfile(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the new state goes to the presenter. The button argument is not needed because this
        // fragment listens to a single switch.
        presenter.onCheckedChanged(isChecked);
    }
}
