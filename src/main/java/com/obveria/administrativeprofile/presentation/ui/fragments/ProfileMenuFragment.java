/*
 * Builds the profile menu, a grid of cards that open subsections, plus PIN, member-code,
 * medical-info and notification blocks that the presenter shows or hides. onCreate creates the
 * presenter with a language repository. onViewCreated binds the views and wires the clicks. The
 * sport-profile and health-data cards go through the presenter, which answers with
 * showSportProfile or showHealthData. The other cards navigate directly, using paths from the
 * arguments or built-in defaults. onResume updates the host toolbar when the activity offers
 * ActivityCallBack. A back press goes to the presenter, whose goBack shows an exit confirmation.
 */
package com.obveria.administrativeprofile.presentation.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.obveria.administrativeprofile.Actions;
import com.obveria.administrativeprofile.presentation.presenters.ProfileMenuPresenter;
import com.obveria.administrativeprofile.presentation.presenters.impl.ProfileMenuPresenterImpl;
import com.obveria.share.ActivityCallBack;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.R;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.presentation.ui.custom.ExitDialog;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.wearables.presentation.ui.activities.WearablesActivity;

public class ProfileMenuFragment extends Fragment implements ProfileMenuPresenter.View, IOnBackPressed {

    private LinearLayout mainContainer;
    private TextView tvPinCode;

    private TextView header_txt;

    private TextView txt_pagos;

    private TextView txt_mis_objetivos;

    private LinearLayout lnPin;
    private LinearLayout lnMemberCode;
    private TextView tvMembercode;
    private CardView cvSportProfile;
    private CardView healthDataCardView;
    private CardView medicalInfoCV;
    private CardView notificationsCV;
    private CardView paymentsCV;
    private ProgressBar progressBar;

    private CardView cvPersonalInfo;
    private CardView cvManageAccount;
    private CardView cvPaymentsMethods;
    private CardView cvAppConnect;
    private CardView cvStats;
    private CardView cvTest;

    private ProfileMenuPresenter presenter;
    /**
     * This stays null when the host activity does not implement ActivityCallBack, which is why
     * onResume checks it.
     */
    private ActivityCallBack callBack = null;

    /**
     * Each argument is the path opened by one card. A null value still falls back to that card's
     * default in getArgument.
     */
    public static ProfileMenuFragment newInstance(String personalInfo, String gestionaCuota, String misPagos, String metodosPago) {
        Bundle args = new Bundle();
        ProfileMenuFragment fragment = new ProfileMenuFragment();
        args.putString("personalInfo", personalInfo);
        args.putString("gestionaCuota", gestionaCuota);
        args.putString("misPagos", misPagos);
        args.putString("metodosPago", metodosPago);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * With no arguments, every card opens its default path.
     */
    public static ProfileMenuFragment newInstance() {
        return new ProfileMenuFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created before the view exists because the click lambdas in
        // onViewCreated call it.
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
    public void showPin(String pinCode) {
        tvPinCode.setText(pinCode);
        lnPin.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePin() {
        lnPin.setVisibility(View.GONE);
    }

    @Override
    public void showMemberCode(String code) {
        tvMembercode.setText(code);
        lnMemberCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMemberCode() {
        lnMemberCode.setVisibility(View.GONE);
    }

    @Override
    public void showMedicalInfo(String url) {
        medicalInfoCV.setVisibility(View.VISIBLE);
        // Each call replaces the click listener, so the card opens the URL from the most recent
        // showMedicalInfo.
        medicalInfoCV.setOnClickListener(v -> Actions.openMoreOptions(this, url));
    }

    @Override
    public void hideMedicalInfo() {
        medicalInfoCV.setVisibility(View.GONE);
    }

    @Override
    public void showNotifications() {
        notificationsCV.setVisibility(View.VISIBLE);
        notificationsCV.setOnClickListener(v -> Actions.openNotifications(this));
    }

    @Override
    public void hideNotifications() {
        notificationsCV.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callBack != null) {
            // R here is the imported shared-module R, so this title string comes from that module.
            // The layout and view ids below use the fully qualified administrativeprofile R
            // instead.
            callBack.updateToolbar(getString(R.string.profile_module));
        }

        // The toolbar is updated before resuming the presenter, so presenter callbacks run with
        // the title already set.
        presenter.resume();
    }

    private void createPresenterIfNecessary() {
        if (presenter == null) {
            presenter = new ProfileMenuPresenterImpl(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(), this, new LanguageRepositoryImp(getActivity()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is fully qualified because the imported R belongs to the shared module and does not
        // hold this layout.
        return inflater.inflate(com.obveria.administrativeprofile.R.layout.fragment_administrative_profile, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs before onResume, so the callback is known by the first toolbar update.
        if (getActivity() instanceof ActivityCallBack) {
            this.callBack = (ActivityCallBack) getActivity();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainContainer = (LinearLayout) view.findViewById(com.obveria.administrativeprofile.R.id.mainContainer);
        tvPinCode = (TextView) view.findViewById(com.obveria.administrativeprofile.R.id.tvPinCode);
        header_txt = (TextView) view.findViewById(com.obveria.administrativeprofile.R.id.header_txt);
        txt_pagos = (TextView) view.findViewById(com.obveria.administrativeprofile.R.id.txt_pagos);
        txt_mis_objetivos = (TextView) view.findViewById(com.obveria.administrativeprofile.R.id.txt_mis_objetivos);
        lnPin = (LinearLayout) view.findViewById(com.obveria.administrativeprofile.R.id.lnPin);
        lnMemberCode = (LinearLayout) view.findViewById(com.obveria.administrativeprofile.R.id.lnMemberCode);
        tvMembercode = (TextView) view.findViewById(com.obveria.administrativeprofile.R.id.tvMembercode);
        cvSportProfile = (CardView) view.findViewById(com.obveria.administrativeprofile.R.id.cvSportProfile);
        healthDataCardView = (CardView) view.findViewById(com.obveria.administrativeprofile.R.id.cvHealthData);
        medicalInfoCV = (CardView) view.findViewById(com.obveria.administrativeprofile.R.id.cvMedicalInfo);
        notificationsCV = (CardView) view.findViewById(com.obveria.administrativeprofile.R.id.cvNotifications);
        paymentsCV = (CardView) view.findViewById(com.obveria.administrativeprofile.R.id.cvPayments);
        progressBar = (ProgressBar) view.findViewById(com.obveria.administrativeprofile.R.id.progressBar);
        cvPersonalInfo = (CardView) view.findViewById(com.obveria.administrativeprofile.R.id.cvPersonalInfo);
        cvManageAccount = (CardView) view.findViewById(com.obveria.administrativeprofile.R.id.cvManageAccount);
        cvPaymentsMethods = (CardView) view.findViewById(com.obveria.administrativeprofile.R.id.cvPaymentsMethods);
        cvAppConnect = (CardView) view.findViewById(com.obveria.administrativeprofile.R.id.cvAppConnect);
        cvStats = (CardView) view.findViewById(com.obveria.administrativeprofile.R.id.cvStats);
        cvTest = (CardView) view.findViewById(com.obveria.administrativeprofile.R.id.cvTest);
        // The presenter decides what a tap does and, if it allows one, calls back
        // showSportProfile.
        cvSportProfile.setOnClickListener(v -> presenter.onCardSportProfileClicked());

        cvPersonalInfo.setOnClickListener(v -> {
            // For example, a fragment from newInstance() opens
            // "profile?selectedTab=my-personal-info", while newInstance("x", ...) opens "x".
            Actions.openAdministrativeProfileActivity(requireActivity(), getArgument("personalInfo","profile?selectedTab=my-personal-info"));
        });
        cvManageAccount.setOnClickListener(v -> {
            Actions.openAdministrativeProfileActivity(requireActivity(), getArgument("gestionaCuota","profile?selectedTab=my-subscriptions"));
        });
        cvPaymentsMethods.setOnClickListener(v -> {
            Actions.openAdministrativeProfileActivity(requireActivity(), getArgument("metodosPago","profile?selectedTab=my-billing-info"));
        });
        // This card bypasses the presenter and starts the wearables activity straight from this
        // fragment.
        cvAppConnect.setOnClickListener(v -> {
            startActivity(new Intent(requireContext(), WearablesActivity.class));
        });
        cvStats.setOnClickListener(v -> {
            com.obveria.stats.Actions.openStats(requireActivity());
        });
        cvTest.setOnClickListener(v -> {
            com.obveria.test.Actions.openMainTest(requireActivity());
        });
        // This is routed like the sport-profile card: the presenter answers with showHealthData.
        healthDataCardView.setOnClickListener(v -> presenter.onCardHealthDataClicked());
        // Payments open within this fragment's navigation through Actions, with "/payments" as the
        // fallback path.
        paymentsCV.setOnClickListener(v -> Actions.openPayments(this, getArgument("misPagos","/payments")));
    }

    // Falls back to the default when the fragment was created without arguments
    private String getArgument(String key, String defaultValue) {
        Bundle args = getArguments();
        // getString also returns the default when the key is missing or maps to null, so stored
        // nulls never reach the navigation calls.
        return args != null ? args.getString(key, defaultValue) : defaultValue;
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    @Override
    public void showSportProfile() {
        Actions.openSportProfile(this);
    }

    @Override
    public void showHealthData() {
        Actions.openHealthData(this);
    }

    @Override
    public void showMoreOptions(String url) {
        Actions.openMoreOptions(this, url);
    }

    @Override
    public void showCardMenus(boolean status) {
        // A status of true shows the card at full opacity and false dims it to half. The click
        // listener stays attached, so a tap still reaches the presenter either way.
        cvSportProfile.setAlpha(status ? 1.0f : 0.5f);
    }

    @Override
    public void goBack() {
        // Back navigation from the menu asks for confirmation before leaving instead of popping a
        // screen.
        showCloseDialog();
    }

    private void showCloseDialog() {
        // This needs the fragment to be attached, since the dialog is built on getActivity().
        ExitDialog exitDialog = new ExitDialog(getActivity());
        exitDialog.setExitsDialogListener(new ExitDialog.ExitDialogListener() {
            @Override
            public void onPositiveButtonClicked() {
                // finishAffinity finishes this activity and the ones below it in the task that
                // share its affinity, so confirming closes the app's screens rather than just this
                // one.
                requireActivity().finishAffinity();
            }

            @Override
            public void onNegativeButtonClicked() {
                // ignore
            }
        });

        exitDialog.show();
    }
}
