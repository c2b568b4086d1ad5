/*
 * Shows the training module's entry screen, with a personalized-program card and a chat card.
 * onCreate builds a MyPersonalTrainerPresenter backed by personalized-training, language, profile
 * and coach repositories, and resume, pause and destroy are passed on to it. Card taps go to the
 * presenter, which answers through the View methods here. It can open the chat with a Trainer, the
 * trainer selection or the personalized view, or show an information dialog. On each resume the
 * toolbar title is set when the host activity implements ActivityCallBack.
 */
package com.obveria.workouts.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralleno.coredata.data.models.Trainer;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.mycoach.domain.repository.impl.MyCoachRepositoryImp;
import com.obveria.share.ActivityCallBack;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.R;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.share.presentation.ui.custom.CustomDialog2;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.Actions;
import com.obveria.workouts.domain.repository.impl.PersonalizedTrainingRepositoryImp;
import com.obveria.workouts.presentation.presenters.MyPersonalTrainerPresenter;
import com.obveria.workouts.presentation.presenters.impl.MyPersonalTrainerPresenterImp;

public class MyPersonalTrainerFragment extends Fragment implements MyPersonalTrainerPresenter.View, IOnBackPressed {

    private MyPersonalTrainerPresenter presenter;

    private ProgressBar progressBar;
    private FrameLayout mainContainer;

    /**
     * Set in onActivityCreated, which runs before onResume. The toolbar update there therefore
     * sees it whenever the host implements ActivityCallBack.
     */
    private ActivityCallBack callBack = null;

    public static MyPersonalTrainerFragment newInstance() {
        return new MyPersonalTrainerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenterIfNecessary();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (callBack != null) {
            callBack.updateToolbar(getString(R.string.training_module));
        }

        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the presenter along with the fragment, pairing with resume in onResume.
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() instanceof ActivityCallBack) {
            callBack = (ActivityCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // R in this file is the share module's, so this module's layouts and ids are reached
        // through the fully qualified com.obveria.workouts.R.
        return inflater.inflate(com.obveria.workouts.R.layout.fragment_my_personal_trainer, container, false);
    }

    private void createPresenterIfNecessary() {
        // Builds the presenter only once per fragment instance. getActivity is available because
        // onCreate runs after the fragment is attached.
        if (presenter == null) {
            presenter = new MyPersonalTrainerPresenterImp(
                    ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    new PersonalizedTrainingRepositoryImp(getActivity()),
                    new LanguageRepositoryImp(getActivity()),
                    new ProfileRepositoryImp(getActivity()),
                    new MyCoachRepositoryImp(getActivity()));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainContainer = view.findViewById(com.obveria.workouts.R.id.fragment);
        progressBar = view.findViewById(com.obveria.workouts.R.id.progressBar);

        View btnPersonalized = view.findViewById(com.obveria.workouts.R.id.cvPersonalized);
        // Each card may be missing from the layout. findViewById returns null for a missing id, so
        // a listener is set only when its card exists.
        if (btnPersonalized != null) {
            btnPersonalized.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPersonalizedButtonClicked();
                }
            });
        }

        View btnChat = view.findViewById(com.obveria.workouts.R.id.cvChat);
        if (btnChat != null) {
            btnChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChatButtonClicked();
                }
            });
        }

    }


    public void onPersonalizedButtonClicked() {
        presenter.onPersonalizedButtonClicked();
    }

    public void onChatButtonClicked() {
        presenter.onChatButtonClicked();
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
    public void showChatView(Trainer trainer) {
        // Chat and trainer selection are opened through the activity, while showPersonalizedView
        // and goBack pass the fragment itself to Actions.
        Actions.openChat(getActivity(), trainer);
    }

    @Override
    public void showSelectedTrainer() {
        Actions.openSelectedTrainer(getActivity());
    }

    @Override
    public void showPersonalizedView() {
        Actions.openPersonalized(this);
    }

    @Override
    public void showPersonalizedError(String message) {

        // A new dialog is built on each call, titled with the share module's information string
        // and showing the presenter's message.
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setTitle(getString(R.string.information));
        customDialog.setMessage(message);

        if (!customDialog.isShowing()) {
            customDialog.show();
        }
    }

    @Override
    public void showPersonalizedEndProgram(String message) {

        CustomDialog2 customDialog = new CustomDialog2(getActivity());
        customDialog.setTitle(getString(R.string.information));
        // The content view must be set before the findViewById calls below, or tvMessage and
        // btnRequest would not be found.
        customDialog.setCustomContentView(com.obveria.workouts.R.layout.dialog_personalized_program_end);

        TextView tvMessage = customDialog.findViewById(com.obveria.workouts.R.id.tvMessage);
        tvMessage.setText(message);

        Button btnRequest = customDialog.findViewById(com.obveria.workouts.R.id.btnRequest);
        btnRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before asking the presenter to request a new program, so it
                // does not stay on screen behind whatever follows.
                customDialog.cancel();
                presenter.onRequestProgramButtonClicked();
            }
        });

        if (!customDialog.isShowing()) {
            customDialog.show();
        }

    }

    @Override
    public void goBack() {
        Actions.openMenu(this);
    }

    @Override
    public boolean onBackPressed() {
        // Unlike the other two fragments, this returns the presenter's answer, so the presenter
        // decides whether the press counts as handled.
        return presenter.onBackPressed();
    }

}
