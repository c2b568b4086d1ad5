/*
 * Full-screen dialog that cannot be cancelled, summarising a finished session's calories and
 * minutes from a Ratings object, with a share button and close taps. It never dismisses itself:
 * share and close taps only forward to the RatingDialogListener, which decides what happens next.
 */
package com.obveria.workouts.presentation.ui.customs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.obveria.api.domain.model.Ratings;
import com.obveria.share.Utils;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.workouts.R;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

public class RatingDialog extends Dialog {

    /**
     * When this is null, none of the dialog's taps have any effect. Because back and outside taps
     * are disabled, the dialog then stays open until code dismisses it.
     */
    private RatingDialogListener ratingDialogListener;
    private CustomTextView
            icKal,
            icMin;
    private TextView
            tvKcal,
            tvMin,
            tvTitulo;

    private FrameLayout
            headerInfo;

    public void setRatingDialogListener(RatingDialogListener ratingDialogListener) {
        this.ratingDialogListener = ratingDialogListener;
    }

    public RatingDialog(@NonNull Context context, Ratings ratings) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);
        // Together these block closing by the back key and by touching outside, leaving closing to
        // the listener path below.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Views
        tvTitulo = findViewById(R.id.tv_titulo);
        icKal = findViewById(R.id.ic_kal);
        tvKcal = findViewById(R.id.tv_kcal);
        icMin = findViewById(R.id.ic_min);
        tvMin = findViewById(R.id.tv_min);
        headerInfo = findViewById(R.id.fm_informacion);

        // Valores
        @ColorInt int mColor = AppThemeRepositoryImplKt.getAppColorInt(context);
        icKal.setTextColor(mColor);
        icKal.setText(Utils.fromHtml("&#xe921"));
        // %s uses the value's string form, so a calorie value of 320 shows as "320 Kcal"; the
        // minutes line below works the same way.
        tvKcal.setText(String.format("%s Kcal", ratings.getCal()));
        icMin.setTextColor(mColor);
        icMin.setText(Utils.fromHtml("&#xe920"));
        tvMin.setText(String.format("%s Min", ratings.getDuration()));

        // Click Listener

        findViewById(R.id.btnShare).setOnClickListener(v -> {
            if (ratingDialogListener != null)
                ratingDialogListener.onSharedButtonClicked();
        });

        // One listener is shared by the three regions, so a tap on any of them produces a single
        // onCloseDialog call and does not dismiss anything itself.
        View.OnClickListener dismissListener = (v) -> {
            if (ratingDialogListener != null)
                ratingDialogListener.onCloseDialog();
        };

        findViewById(R.id.ln_content).setOnClickListener(dismissListener);
        findViewById(R.id.fondo_dialog_info).setOnClickListener(dismissListener);
        findViewById(R.id.dialog_info).setOnClickListener(dismissListener);

    }

    /**
     * Overloads rather than overrides Dialog.setTitle(CharSequence). A String argument lands here
     * and writes into the layout's title view, while a CharSequence argument goes to Dialog's
     * window title instead.
     */
    public void setTitle(String title){
        tvTitulo.setText(title);
    }

    public interface RatingDialogListener{
        void onSharedButtonClicked();
        void onCloseDialog();
    }
}
