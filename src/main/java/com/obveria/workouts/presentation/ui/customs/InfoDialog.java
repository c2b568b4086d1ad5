/*
 * Shows a full-screen translucent info panel built from the dialog_info layout. It tints the
 * header and every legend icon with the app's theme colour and closes when tapped. All setup runs
 * in the constructor, so the dialog is ready to show as soon as it is created.
 */
package com.obveria.workouts.presentation.ui.customs;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.obveria.share.domain.repository.ThemeRepository;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.workouts.R;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

public class InfoDialog extends Dialog {
    private FrameLayout headerInfo;
    private CustomTextView icSerie, icIntensity, icRest, icRepeat, icSpeed, icTime, icHearRate, icHearRate2, icHearRate3, icWeight;

    ThemeRepository themeRepository;

    public InfoDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // setContentView must run before the findViewById calls below, because they look up views
        // inside this layout and return null without it.
        setContentView(R.layout.dialog_info);

        // Views
        headerInfo = findViewById(R.id.fm_informacion);
        icSerie = findViewById(R.id.icSerie);
        icIntensity = findViewById(R.id.icIntensity);
        icRest = findViewById(R.id.icRest);
        icRepeat = findViewById(R.id.icRepeat);
        icSpeed = findViewById(R.id.icSpeed);
        icTime = findViewById(R.id.icTime);
        icHearRate = findViewById(R.id.icHearRate);
        icHearRate2 = findViewById(R.id.icHearRate2);
        icHearRate3 = findViewById(R.id.icHearRate3);
        icWeight = findViewById(R.id.icWeight);

        // Colores
        @ColorInt int mColor = AppThemeRepositoryImplKt.getAppColorInt(getContext());
        headerInfo.setBackgroundColor(mColor);
        icSerie.setBackgroundColor(mColor);
        icIntensity.setBackgroundColor(mColor);
        icRest.setBackgroundColor(mColor);
        icRepeat.setBackgroundColor(mColor);
        icSpeed.setBackgroundColor(mColor);
        icTime.setBackgroundColor(mColor);
        icHearRate.setBackgroundColor(mColor);
        icHearRate2.setBackgroundColor(mColor);
        icHearRate3.setBackgroundColor(mColor);
        icWeight.setBackgroundColor(mColor);

        // Click Listener
        findViewById(R.id.fondo_dialog_info).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_info).setOnClickListener(v -> dismiss());
        findViewById(R.id.ln_content).setOnClickListener(v -> dismiss());

    }
}
