/*
 * Full-screen translucent dialog whose body is a layout chosen at run time. The constructor
 * inflates a frame with a title and an app-colored panel. A tap on the frame, the content area or
 * the background dismisses the dialog. setCustomContentView inflates the given layout and expects
 * its root to be a LinearLayout whose tag names an image set. Before adding the layout, it
 * replaces the first image child with a drawable for the current language when such a drawable
 * exists.
 */
package com.obveria.share.presentation.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.obveria.share.R;
import com.ralleno.shared.domain.repository.LanguageRepository;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

public class CustomDialog2 extends Dialog {

    private TextView titleView;
    private LinearLayout contentView;
    private LinearLayout lnInfo;
    private LanguageRepository languageRepository;

    public CustomDialog2(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        languageRepository = new LanguageRepositoryImp(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog2);

        titleView = findViewById(R.id.tv_titulo);
        contentView = findViewById(R.id.content);
        lnInfo = findViewById(R.id.ln_informacion);
        lnInfo.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(getContext()));

        findViewById(R.id.dialog_info).setOnClickListener(view -> dismiss());
        findViewById(R.id.content).setOnClickListener(view -> dismiss());
        findViewById(R.id.fondo_dialog_info).setOnClickListener(view -> dismiss());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    /**
     * Worked case: a root tagged "route" with language "es" looks up the drawable route_es. If
     * getIdentifier returns 0, the layout's own image stays. Only direct children are scanned, and
     * only the first AppCompatImageView is changed. Each call appends another view below the ones
     * added earlier.
     */
    public void setCustomContentView(int resourceLayout) {
        View route = getLayoutInflater().inflate(resourceLayout, contentView, false);
        LinearLayout linearOfThisRoute = (LinearLayout) route;
        for(int i=0; i<linearOfThisRoute.getChildCount(); i++) {
            View viewChild = linearOfThisRoute.getChildAt(i);
            if(viewChild instanceof AppCompatImageView) {
                // Swap the first image for the drawable named "<tag>_<language>"
                String routeName = String.format("%s_%s", route.getTag().toString(), languageRepository.getLanguage());
                ImageView imageView = (ImageView) viewChild;
                if (routeName != null && !routeName.isEmpty()) {
                    int resourceDrawable = contentView.getContext().getResources().getIdentifier(routeName, "drawable", contentView.getContext().getPackageName());
                    if(resourceDrawable != 0) imageView.setImageResource(resourceDrawable);
                }
                break;
            }
        }
        contentView.addView(route);
    }
}
