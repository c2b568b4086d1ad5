/*
 * Screen that shows the user's QR code and a description that a server notice can replace. It
 * blocks screenshots, creates its presenter in onCreate, and forwards the lifecycle to it:
 * onResume starts fetching both the QR and the notice, onPause cancels the QR fetch, and onDestroy
 * detaches itself from the presenter. The presenter calls back into the QrPresenter.View methods
 * to fill the image, replace the description or open an error dialog.
 */
package com.obveria.qr.presentation.ui.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.authentication.Authentication;
import com.obveria.qr.R;
import com.obveria.qr.presentation.presenters.QrPresenter;
import com.obveria.qr.presentation.presenters.impl.QrPresenterImpl;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.share.threading.MainThreadImpl;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

/**
 * Handed to the presenter as a concrete QrActivity, so the presenter calls these view methods
 * directly.
 */
public class QrActivity extends BaseActivity implements QrPresenter.View {

    private TextView tvTitle;
    private TextView tvDescription;
    private ImageView ivQR;
    private Button btnGenerateQR;

    private QrPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Avoid screenshots and recorded screens
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        // The layout must be set before the findViewById calls below and before the presenter can
        // call back into views.
        setContentView(R.layout.activity_qr);
        // The presenter is created before the views are looked up, but it starts no request until
        // onResume, so the views are ready by the time any callback arrives.
        createPresenterIfNecessary();
        ivQR = findViewById(R.id.ivQR);
        // The title view comes from the shared module's toolbar layout, not this module's
        // resources.
        tvTitle = findViewById(com.obveria.share.R.id.toolbar_title);
        tvDescription = findViewById(R.id.tvDescription);
        btnGenerateQR = findViewById(R.id.btnGenerateQR);
        // Tints the button with the app's theme color list.
        btnGenerateQR.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(this));
        tvTitle.setText(getString(R.string.qr_module));
        tvDescription.setText(R.string.qr_description);
        btnGenerateQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onGenerateQrButtonClicked();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new QR fetch and a new notice fetch.
        presenter.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, the presenter ignores any result still in flight.
        presenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending QR fetch so its result does not arrive while the screen is not
        // visible.
        presenter.pause();
    }

    /**
     * Intentionally left empty; this screen shows no progress indicator.
     */
    public void hideProgress() {

    }

    public void showProgress() {

    }

    /**
     * Guards against creating a second presenter if this is called again on the same instance.
     */
    private void createPresenterIfNecessary() {
        if (presenter == null) {
            presenter = new QrPresenterImpl(
                    ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    new Authentication(this), new ProfileRepositoryImp(this));
        }
    }

    @Override
    public void showQRView(Bitmap qr) {
        ivQR.setImageBitmap(qr);
    }

    @Override
    public void showErrorGenerateQR(String message) {
        // A new dialog is built on each call, so repeated errors open repeated dialogs.
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTitle(getString(R.string.qr_module));
        customDialog.setMessage(message);
        // Hides the dialog's extra-information option.
        customDialog.setMoreInfo(false);
        customDialog.show();
    }

    @Override
    public void showCovidMessage(String message) {
        // An empty notice restores the default description instead of clearing the text.
        if (message.isEmpty())
            tvDescription.setText(getString(R.string.qr_description));
        else
            tvDescription.setText(message);
    }
}
