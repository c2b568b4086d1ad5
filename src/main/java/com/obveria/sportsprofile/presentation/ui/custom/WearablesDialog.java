/*
 * A full-window dialog with no title that hosts WearablesFragment and, when cancelled, passes the
 * enabled wearables to a listener. onCreate creates the child fragment, and onCreateView inflates
 * the container layout. onViewCreated then places the fragment into R.id.ln. onCreateDialog
 * removes the title bar and onStart stretches the window. Cancelling is the only path that reports
 * back.
 */
package com.obveria.sportsprofile.presentation.ui.custom;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obveria.api.domain.model.Wearable;
import com.obveria.sportsprofile.R;
import com.obveria.wearables.domain.repository.WearablesRepository;
import com.obveria.wearables.domain.repository.impl.WearablesRepositoryImp;
import com.obveria.wearables.presentation.ui.fragments.WearablesFragment;

import java.util.List;

public class WearablesDialog extends DialogFragment {

    private WearablesFragment wearablesFragment;
    private WearablesRepository wearablesRepository;
    private WearablesListener wearablesListener;


    public interface WearablesListener {
        void onWearableUpdate(List<Wearable> mWearableEnabledList);
    }

    public void setWearablesListener(WearablesListener wearablesListener) {
        this.wearablesListener = wearablesListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is created once per dialog creation and reattached by replace
        // whenever the view is recreated.
        wearablesFragment = WearablesFragment.newInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_wearable, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // replace puts this fragment in place of any fragment already in R.id.ln, so recreating
        // the view does not stack copies.
        getChildFragmentManager().beginTransaction().replace(R.id.ln, wearablesFragment).commit();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before content is set on the window. super.onCreateDialog
        // returns a dialog whose content DialogFragment sets later, so calling it here is early
        // enough.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // This is done in onStart, once the dialog and its window exist, so both dimensions
            // fill the available space.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // The repository is built only here. The listener hears nothing when the dialog closes
        // through dismiss() alone, because onCancel runs only on cancel.
        wearablesRepository = new WearablesRepositoryImp(getContext());
        super.onCancel(dialog);
        this.dismiss();
        // Without a listener the dialog just closes.
        if (wearablesListener != null)
            wearablesListener.onWearableUpdate(wearablesRepository.getWearablesEnabled());
    }
}
