/*
 * Asks a yes/no question in a full-screen translucent dialog and reports the answer to an optional
 * FinishDialogListener. Both buttons dismiss the dialog before calling the listener, and tapping
 * the backdrop only dismisses.
 */
package com.obveria.workouts.presentation.ui.customs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.obveria.workouts.R;

public class FinishDialog extends Dialog {

    private FinishDialogListener finishDialogListener;

    public FinishDialog(@NonNull Context activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // All five views are used without null checks, so dialog_finish must contain each id or
        // the constructor throws.
        setContentView(R.layout.dialog_finish);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        View fondo = findViewById(R.id.fondo_dialog_info);
        View dialog = findViewById(R.id.dialog_info);
        View container = findViewById(R.id.ln_content);
        View btnYes = findViewById(R.id.btn_si);
        View btnNo = findViewById(R.id.btn_no);

        fondo.setOnClickListener(v -> onContainerClicked());
        dialog.setOnClickListener(v -> onDialogClicked());
        container.setOnClickListener(v -> onContentClicked());
        btnYes.setOnClickListener(v -> onPositiveButtonClicked());
        btnNo.setOnClickListener(v -> onNegativeButtonClicked());
    }

    public interface FinishDialogListener {
        void onPositiveButtonClicked();
        void onNegativeButtonClicked();
    }

    public void setFinishDialogListener(FinishDialogListener finishDialogListener) {
        this.finishDialogListener = finishDialogListener;
    }

    /**
     * The empty handlers give these views a click listener that does nothing, so taps on them
     * neither dismiss nor report.
     */
    public void onContentClicked() {
    }

    public void onDialogClicked() {
    }

    public void onContainerClicked() {
        this.dismiss();
    }

    public void onPositiveButtonClicked() {
        // Dismisses before notifying, so the listener runs while the dialog is already closing.
        // With no listener set, the tap only dismisses.
        this.dismiss();
        if (finishDialogListener != null) {
            finishDialogListener.onPositiveButtonClicked();
        }
    }

    public void onNegativeButtonClicked() {
        this.dismiss();
        if (finishDialogListener != null) {
            finishDialogListener.onNegativeButtonClicked();
        }
    }
}
