/*
 * Summary screen showing how many invites remain, with an invite button and an optional more-info
 * button. onCreate builds the presenter, and onCreateView binds the views and wires both buttons
 * to Actions. onResume asks the presenter to fetch invites and set the blog URL, then tints the
 * buttons. loadView switches between the invite button and a no-invites message, and showInfoBtn
 * stores the blog URL that the info button passes on when clicked.
 */
package com.ralleno.bringfriend.persentation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obveria.api.domain.model.InvitesResponse;
import com.obveria.bringfriend.R;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.threading.MainThreadImpl;
import com.ralleno.bringfriend.Actions;
import com.ralleno.bringfriend.persentation.presenter.BringfriendResumePresenter;
import com.ralleno.bringfriend.persentation.presenter.impl.BringfriendResumePresenterImpl;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

public class BringfriendResumeFragment extends Fragment implements BringfriendResumePresenter.View {

    private BringfriendResumePresenter presenter;

    private ProgressBar progressBar;
    private Button infoBtn;
    private Button inviteBtn;
    private TextView inviteCountTxt;
    private TextView noInvitesInfoTxt;

    /**
     * Filled by showInfoBtn and null whenever the info button is hidden. It is read at click time,
     * not when the listener is set, so it always reflects the last resume.
     */
    String blogUrl = null;

    public static BringfriendResumeFragment newInstance() {
        return new BringfriendResumeFragment();
    }

    public BringfriendResumeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bringfriend_resume, container, false);

        progressBar = view.findViewById(R.id.progress_bar);
        infoBtn = view.findViewById(R.id.btnMoreInfo);
        inviteBtn = view.findViewById(R.id.btnInvite);
        inviteCountTxt = view.findViewById(R.id.txtInvitationsCount);
        noInvitesInfoTxt = view.findViewById(R.id.txtInfoNoInvitations);

        // Passing this fragment makes the new one replace it in its parent fragment manager, with
        // this fragment's tag on the back stack.
        inviteBtn.setOnClickListener(l -> Actions.openInviteFragment(this));
        infoBtn.setOnClickListener(l -> Actions.openMoreInfo(this, blogUrl));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The data is fetched again on each resume, so the count is current when this screen comes
        // back from the back stack.
        presenter.resume();

        // The tint is reapplied on each resume rather than once in onCreateView, so the buttons
        // follow the app colour whenever the screen returns.
        infoBtn.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));
        inviteBtn.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(requireContext()));

    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BringfriendResumePresenterImpl(
                ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(),
                this
        );
    }

    @Override
    public void loadView(InvitesResponse invitesResponse) {
        // Both loadView and showError hide the bar, so it goes away whether the fetch succeeds or
        // fails.
        hideProgress();

        // Zero invites hides the invite button and shows the explanation text. Any other count,
        // for example 3, shows the button and hides the text.
        if (invitesResponse.getInvites() == 0) {
            inviteBtn.setVisibility(View.GONE);
            noInvitesInfoTxt.setVisibility(View.VISIBLE);
        } else {
            inviteBtn.setVisibility(View.VISIBLE);
            noInvitesInfoTxt.setVisibility(View.GONE);
        }

        // The count is passed to the bring_friend_invites_num format as a string, so 3 is inserted
        // as "3".
        inviteCountTxt.setText(getString(com.obveria.share.R.string.bring_friend_invites_num, String.valueOf(invitesResponse.getInvites())));
    }

    @Override
    public void showError(String message) {
        hideProgress();

        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showInfoBtn(String blogUrl) {
        // An empty string counts as missing, so both null and "" hide the button and store null.
        if (blogUrl != null && !blogUrl.isEmpty()) {
            infoBtn.setVisibility(View.VISIBLE);
            this.blogUrl = blogUrl;
        } else {
            infoBtn.setVisibility(View.GONE);
            this.blogUrl = null;
        }
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }
}
