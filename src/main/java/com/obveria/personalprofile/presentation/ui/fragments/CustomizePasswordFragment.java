/*
 * Screen where the user types a new password twice and submits it through a presenter. The
 * fragment acts as the presenter's View. The submit button calls onChangePasswordButtonClicked,
 * the field contents are read through getInputPassword and getInputPasswordRepeat, and
 * showProfileEditorView returns to the personal profile. The presenter is created in onCreate,
 * paused in onPause and destroyed in onDestroy. Tapping the background hides the keyboard, and
 * back also returns to the profile.
 */
package com.obveria.personalprofile.presentation.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obveria.personalprofile.Actions;
import com.obveria.personalprofile.R;
import com.obveria.personalprofile.presentation.presenters.CustomizePasswordPresenter;
import com.obveria.personalprofile.presentation.presenters.impl.CustomizePasswordPresenterImpl;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.threading.MainThreadImpl;

import java.util.Objects;

public class CustomizePasswordFragment extends Fragment implements CustomizePasswordPresenter.View, IOnBackPressed {
    private CustomizePasswordPresenter presenter;

    private EditText inputPassword;
    private EditText inputPasswordRepeat;
    private View submitBtn;
    private View contentContainer;


    /**
     * The framework recreates fragments through this no-argument constructor, so any input has to
     * come through the arguments Bundle.
     */
    public CustomizePasswordFragment() {
        // Required empty public constructor
    }

    public static CustomizePasswordFragment newInstance() {
        CustomizePasswordFragment fragment = new CustomizePasswordFragment();
        Bundle args = new Bundle();
        // The only argument set is "datos", with the value 0.
        args.putInt("datos", 0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created in onCreate, before any view exists, and the field keeps it
        // while the view is rebuilt.
        createPresenterIfNecessary();
    }

    private void createPresenterIfNecessary() {
        // The null check keeps the existing presenter if this runs again on the same instance.
        if (presenter == null) {
            // Takes the shared background executor and main-thread poster, with this fragment as
            // the view it reports to.
            presenter = new CustomizePasswordPresenterImpl(
                    ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets the presenter pause its work whenever the fragment leaves the foreground.
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_customized_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fields are only set here, so the getters below throw a NullPointerException if they
        // are called before onViewCreated.
        inputPassword = view.findViewById(R.id.input_password);
        inputPasswordRepeat = view.findViewById(R.id.input_password_repeat);
        submitBtn = view.findViewById(R.id.submit_btn);
        contentContainer = view.findViewById(R.id.contentContainer);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onChangePasswordButtonClicked();
            }
        });

        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
            }
        });
    }

    @Override
    public void showProfileEditorView() {
        // This method comes from the presenter's View interface and navigates back to the personal
        // profile.
        Actions.openPersonalProfile(this);
    }

    public String getInputPassword() {
        // Returns the text exactly as typed, with no trimming. An empty field gives "".
        return inputPassword.getText().toString();
    }

    public String getInputPasswordRepeat() {
        return inputPasswordRepeat.getText().toString();
    }

    private void hideSoftKeyboard() {
        // requireNonNull throws if the fragment is detached. The window token of the activity's
        // content root hides the keyboard whichever field has focus.
        View view = Objects.requireNonNull(getActivity()).findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back always navigates to the personal profile, returning true.
        Actions.openPersonalProfile(CustomizePasswordFragment.this);
        return true;
    }
}
