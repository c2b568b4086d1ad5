/*
 * Full-screen dialog offering connect, remember and close actions for wearables. It cannot be
 * cancelled by back or by outside taps, so the user leaves through one of the three buttons. Each
 * button dismisses the dialog first and then calls its own listener method if a listener is set.
 * The connect and remember buttons are tinted with the app color.
 */
package com.obveria.share.presentation.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;

import com.obveria.share.R;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

public class WelcomeWearablesDialog extends Dialog {

    public interface WearablesListener {
        void onConnectButtonClicked();
        void onRememberButtonClicked();
        void onCancelButtonClicked();
    }

    private WearablesListener wearablesListener;

    FrameLayout mainContainer;
    Button btnConnect;
    Button btnRemember;
    CustomTextView btnClose;

    public WelcomeWearablesDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_welcome_wearables);

        mainContainer = findViewById(R.id.mainContainer);
        btnConnect = findViewById(R.id.btnConnect);
        btnRemember = findViewById(R.id.btnRemember);
        btnClose = findViewById(R.id.btnClose);

        // Set Listeners
        mainContainer.setOnClickListener(view -> onContainerClicked());
        // Each button routes to a public method, so code can trigger the same dismiss-then-notify
        // path without a click.
        btnConnect.setOnClickListener(view -> onConnectButtonClicked());
        btnRemember.setOnClickListener(view -> onRememberButtonClicked());
        btnClose.setOnClickListener(view -> onCloseButtonClicked());

        btnConnect.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(getContext()));
        btnRemember.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(getContext()));
    }

    public void setWearablesListener(WearablesListener wearablesListener) {
        this.wearablesListener = wearablesListener;
    }

    public void onConnectButtonClicked() {
        dismiss();
        if(wearablesListener != null) {
            wearablesListener.onConnectButtonClicked();
        }
    }

    public void onRememberButtonClicked() {
        dismiss();
        if(wearablesListener != null) {
            wearablesListener.onRememberButtonClicked();
        }
    }

    /**
     * The close button reports through onCancelButtonClicked.
     */
    public void onCloseButtonClicked() {
        dismiss();
        if(wearablesListener != null) {
            wearablesListener.onCancelButtonClicked();
        }
    }

    /**
     * Consuming container clicks keeps them from reaching views behind it. Together with the
     * disabled cancel settings, this means the dialog stays open until a button is used.
     */
    public void onContainerClicked() {
        // No hacemos nada
    }
}
