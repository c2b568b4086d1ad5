/*
 * Full-screen translucent dialog with a title, a message, an optional header image, a secondary
 * text that can be expanded or opened as a link, and two optional buttons. The constructor
 * inflates the layout, tints the info panel and the text controls with the app color, and wires
 * the clicks. Taps on the background, panel, image, message or secondary text dismiss the dialog.
 * Each button dismisses first and then calls its listener if one is set. setMessageSecondary
 * should run before setMoreInfo, because setMoreInfo picks its label from the secondary text
 * already present.
 */
package com.obveria.share.presentation.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.obveria.share.R;
import com.obveria.share.domain.repository.ThemeRepository;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

public class CustomDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private ImageView headerImage;
    private LinearLayout lnInfo;
    private ThemeRepository themeRepository;
    private TextView negativeButton;
    private TextView positiveButton;
    private LinearLayout lnMoreInfo;
    private TextView tvMoreInfo;
    private TextView tvSeeMore;

    public interface PositiveListener {
        void onPositiveButtonClicked();
    }

    private PositiveListener positiveListener;

    public void setOnPositiveButtonClicked(PositiveListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public interface NegativeListener {
        void onNegativeButtonClicked();
    }

    private NegativeListener negativeListener;

    public void setOnNegativeButtonClicked(NegativeListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public CustomDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(R.layout.dialog);

        titleView = findViewById(R.id.tv_titulo);
        messageView = findViewById(R.id.tv_mensaje);
        headerImage = findViewById(R.id.im_cabecera);
        lnInfo = findViewById(R.id.ln_informacion);
        lnMoreInfo = findViewById(R.id.ln_more_info);
        tvSeeMore = findViewById(R.id.tv_see_more);
        tvMoreInfo = findViewById(R.id.tv_more_info);
        negativeButton = findViewById(R.id.negativeButton);
        positiveButton = findViewById(R.id.positiveButton);

        themeRepository = new ThemeRepositoryImp(context);

        // The panel tint and the text colors come from the app theme helpers, so the dialog
        // follows the current app color rather than fixed layout colors.
        lnInfo.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(getContext()));
        AppThemeRepositoryImplKt.setTextColorApp(tvSeeMore);
        AppThemeRepositoryImplKt.setTextColorApp(negativeButton);

        AppThemeRepositoryImplKt.setTextColorApp(positiveButton);

        findViewById(R.id.dialog_info).setOnClickListener(view -> dismiss());

        headerImage.setOnClickListener(view -> dismiss());

        messageView.setOnClickListener(view -> dismiss());

        tvMoreInfo.setOnClickListener(view -> dismiss());

        findViewById(R.id.fondo_dialog_info).setOnClickListener(view -> dismiss());

        // The label set by setMoreInfo decides the action. The know-more label opens the secondary
        // text as a URL in a Custom Tab whose toolbar uses the app color. Any other label hides
        // the see-more control and reveals the secondary text in place.
        tvSeeMore.setOnClickListener(view -> {
            if (tvSeeMore.getText().toString().equalsIgnoreCase(getContext().getString(R.string.know_more))) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
                builder.setShowTitle(true);
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setData(Uri.parse(tvMoreInfo.getText().toString()));
                getContext().startActivity(customTabsIntent.intent);
            } else {
                tvSeeMore.setVisibility(View.GONE);
                tvMoreInfo.setVisibility(View.VISIBLE);
            }
        });

        // The dialog is dismissed before the listener runs. With a null listener the button just
        // closes the dialog.
        negativeButton.setOnClickListener(view -> {
            dismiss();
            if(negativeListener != null) negativeListener.onNegativeButtonClicked();
        });
        positiveButton.setOnClickListener(view -> {
            dismiss();
            if(positiveListener != null) positiveListener.onPositiveButtonClicked();
        });
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }


    /**
     * A plain string is wrapped in a SpannableString, while the Spanned overload below keeps any
     * styling the caller supplies.
     */
    public void setMessage(String message) {
        SpannableString messageSpan = new SpannableString(message);
        messageView.setText(messageSpan);
    }

    public void setMessage(Spanned message) {
        messageView.setText(message);
    }


    /**
     * Besides showing or hiding the block, this chooses the link label by checking only the text
     * prefix. Secondary text beginning with "http" gets the know-more label. Any other text,
     * including empty text, gets see-more.
     */
    public void setMoreInfo(boolean visibility) {
        lnMoreInfo.setVisibility(visibility ? View.VISIBLE : View.GONE);
        if (tvMoreInfo.getText().toString().startsWith("http")) {
            tvSeeMore.setText(getContext().getString(R.string.know_more));
        } else {
            tvSeeMore.setText(getContext().getString(R.string.see_more));
        }
    }


    public void setMessageSecondary(String message) {
        SpannableString messageSpan = new SpannableString(message);
        tvMoreInfo.setText(messageSpan);
    }


    public void setMessageSecondary(Spanned message) {
        tvMoreInfo.setText(message);
    }

    /**
     * The header is made visible only after the resource is set. If that throws, the error is
     * printed and the image keeps its previous visibility.
     */
    public void setImage(int resource) {
        try {
            headerImage.setImageResource(resource);
            headerImage.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true maps to VISIBLE and false to GONE, so a hidden button takes no space in the layout.
     */
    public void setPositiveButton(boolean visibility) {
        positiveButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }


    public void setNegativeButton(boolean visibility) {
        negativeButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
