/*
 * Lists training programs in a RecyclerView and opens the level screen for the program level the
 * user picks. The presenter is created in onCreate and receives only the resume and destroy
 * lifecycle calls. It sends data back through refreshPrograms and drives navigation through
 * showProgramLevelView and goBack. Clicks on adapter items are passed to the presenter rather than
 * acted on here.
 */
package com.obveria.workouts.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.Program;
import com.obveria.api.domain.model.ProgramLevel;
import com.obveria.share.ActivityCallBack;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.Actions;
import com.obveria.workouts.R;
import com.obveria.workouts.domain.repository.impl.ProgramsRepositoryImp;
import com.obveria.workouts.presentation.presenters.ProgramsPresenter;
import com.obveria.workouts.presentation.presenters.impl.ProgramsPresenterImp;
import com.obveria.workouts.presentation.ui.adapters.ProgramsAdapter;

import java.util.List;

public class ProgramsFragment extends Fragment implements ProgramsPresenter.View,IOnBackPressed {
    /**
     * Stays null unless the host activity implements ActivityCallBack.
     */
    private ActivityCallBack callBack = null;

    private RecyclerView rvPrograms;
    private ProgramsAdapter adapter;

    private ProgramsPresenter presenter;

    public ProgramsFragment() {
    }

    public static ProgramsFragment newInstance() {
        return new ProgramsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenterIfNecessary();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /*----------------------------------------------------------------------------------------------
     * :: C I C L O    D E    V I D A    F R A G M E N T ::
     * ---------------------------------------------------------------------------------------------*/

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The host activity is checked with instanceof before the cast, so a host that does not
        // implement the interface leaves callBack null instead of throwing.
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof ActivityCallBack) {
            callBack = (ActivityCallBack) getActivity();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_programs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvPrograms =  view.findViewById(R.id.rvPrograms);
        // The adapter is created without data; rows appear only when the presenter calls
        // refreshPrograms.
        adapter = new ProgramsAdapter(getActivity());

        // A clicked program level goes to the presenter, which may answer with
        // showProgramLevelView.
        adapter.setItemClickListener(programLevel -> {
            presenter.onProgramLevelClicked(programLevel);
        });

        rvPrograms.setAdapter(adapter);
    }

    /*----------------------------------------------------------------------------------------------
     * :: M E T O D O S    P R I V A D O S ::
     * ---------------------------------------------------------------------------------------------*/

    private void createPresenterIfNecessary() {
        // The null check keeps a single presenter per fragment instance; the repository needs the
        // activity as its context, so this is called from onCreate.
        if (presenter == null) {
            presenter = new ProgramsPresenterImp(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this,
                    new ProgramsRepositoryImp(getActivity()));
        }
    }

    /*----------------------------------------------------------------------------------------------
     * :: O V E R R I D E    M E T H O D S ::
     * ---------------------------------------------------------------------------------------------*/

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press; the presenter chooses the destination, normally
        // through goBack.
        presenter.onBackPressed();
        return true;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void refreshPrograms(List<Program> programsList) {
        // The presenter's list is handed straight to the adapter, which owns the displayed rows.
        adapter.refresh(programsList);
    }

    @Override
    public void showProgramLevelView(ProgramLevel programLevel) {
        Actions.openProgramLevel(this, programLevel);
    }

    @Override
    public void goBack() {
        Actions.openTrainingMenu(this);
    }
}
