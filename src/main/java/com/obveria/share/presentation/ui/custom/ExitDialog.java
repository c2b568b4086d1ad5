/*
 * Full-screen translucent yes/no confirmation dialog. Tapping the background or pressing back
 * closes it without a callback, while taps on the panel itself are absorbed. Each button dismisses
 * the dialog before calling the matching listener method, if a listener is set.
 */
package com.obveria.share.presentation.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.obveria.share.R;

public class ExitDialog extends Dialog {

    public interface ExitDialogListener {
        void onPositiveButtonClicked();
        void onNegativeButtonClicked();
    }

    private ExitDialogListener exitsDialogListener;

    public ExitDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(R.layout.dialog_exit);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        View fondoDialogInfo = findViewById(R.id.fondo_dialog_info);
        View dialogInfo = findViewById(R.id.dialog_info);
        View lnContent = findViewById(R.id.ln_content);
        View btnSi = findViewById(R.id.btn_si);
        View btnNo = findViewById(R.id.btn_no);

        fondoDialogInfo.setOnClickListener(view -> ExitDialog.this.dismiss());
        // These empty handlers consume clicks on the panel and its content, so such taps are not
        // treated as background taps that close the dialog.
        dialogInfo.setOnClickListener(view -> {
            // Do nothing
        });
        lnContent.setOnClickListener(view -> {
            // Do nothing
        });

        btnSi.setOnClickListener(view -> {
            dismiss();
            if(exitsDialogListener != null) exitsDialogListener.onPositiveButtonClicked();
        });

        // The no button still reports through the listener, unlike closing by background tap or
        // back, which reports nothing.
        btnNo.setOnClickListener(view -> {
            dismiss();
            if(exitsDialogListener != null) exitsDialogListener.onNegativeButtonClicked();
        });
    }

    public void setExitsDialogListener(ExitDialogListener exitsDialogListener) {
        this.exitsDialogListener = exitsDialogListener;
    }
}
