/*
 * Lists the social network links the app is configured with: the presenter loads properties
 * through the repository and hands them to updateUI, which makes the matching rows visible and
 * then decides which row dividers to show. Row taps go back to the presenter, one handler per
 * network. The seven boolean flags are state shared between updateUI's loop and its divider chain.
 * They are only ever set to true, so a later call can add rows but never hides rows shown earlier.
 * The presenter follows the activity lifecycle through resume and destroy.
 */
package com.obveria.social.presentation.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralleno.coredata.data.models.AppProperty;
import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.social.R;
import com.obveria.social.presentation.presenters.SocialNetworkPresenter;
import com.obveria.social.presentation.presenters.impl.SocialNetworkPresenterImp;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.List;

public class SocialNetworkActivity extends BaseActivity implements SocialNetworkPresenter.View {

    private LinearLayout lnYoutube, lnTwitter, lnInstagram, lnFacebook, lnLinkedin, lnWeb, lnTiktok;
    private View lnYoutubeDivider, lnTwitterDivider, lnInstagramDivider, lnFacebookDivider, lnLinkedinDivider, lnTiktokDivider, lnWebDivider;
    private ImageView tiktokIcon;
    private TextView webLabel, tvTitle;
    private View separator;
    private SocialNetworkPresenter presenter;
    /**
     * Flags recording which rows updateUI has made visible; only facebook, instagram, tiktok and
     * web are set anywhere in this class, so the other three stay false.
     */
    private boolean youtube = false;
    private boolean facebook = false;
    private boolean twitter = false;
    private boolean instagram = false;
    private boolean linkedin = false;
    private boolean web = false;
    private boolean tiktok = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createPresenterIfNecessary();

        setContentView(R.layout.activity_social_network);

        // Views are looked up only after setContentView; before it findViewById returns null and
        // the listener calls below would throw.
        lnYoutube = findViewById(R.id.youtube_container);
        lnTwitter = findViewById(R.id.twitter_container);
        lnInstagram = findViewById(R.id.instagram_container);
        lnFacebook = findViewById(R.id.facebook_container);
        lnLinkedin = findViewById(R.id.linkedin_container);
        lnYoutubeDivider = findViewById(R.id.youtube_divider);
        lnTwitterDivider = findViewById(R.id.twitter_divider);
        lnInstagramDivider = findViewById(R.id.instagram_divider);
        lnFacebookDivider = findViewById(R.id.facebook_divider);
        lnLinkedinDivider = findViewById(R.id.linkedin_divider);
        lnWeb = findViewById(R.id.web_container);
        lnTiktok = findViewById(R.id.tiktok_container);
        lnTiktokDivider = findViewById(R.id.tiktok_divider);


        tvTitle = findViewById(com.obveria.share.R.id.toolbar_title);
        separator = findViewById(R.id.separator);
        webLabel = findViewById(R.id.txt_5);
        tiktokIcon = findViewById(R.id.txt_7);
        lnWebDivider = findViewById(R.id.web_divider);


        tvTitle.setText(getString(com.obveria.share.R.string.social_module));

        // COLORES BOTON
        separator.setBackgroundColor(AppThemeRepositoryImplKt.getAppColorInt(this));
        // Unlike the separator, which takes the app theme colour, the web label is fixed to black
        // whatever the theme.
        webLabel.setTextColor(ContextCompat.getColor(this, R.color.black));


        // Each row forwards its tap to the matching presenter method, and the presenter decides
        // what to open.
        lnYoutube.setOnClickListener(view -> {
            presenter.onYoutubeButtonClicked();
        });

        lnTwitter.setOnClickListener(view -> {
            presenter.onTwitterButtonClicked();
        });

        lnInstagram.setOnClickListener(view -> {
            presenter.onInstagramButtonClicked();
        });

        lnFacebook.setOnClickListener(view -> {
            presenter.onFacebookButtonClicked();
        });

        lnLinkedin.setOnClickListener(view -> {
            presenter.onLinkedinkButtonClicked();
        });

        lnWeb.setOnClickListener(view -> {
            presenter.onWebButtonCliked();
        });

        lnTiktok.setOnClickListener(view -> {
            presenter.onTiktokButtonClicked();
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.destroy();
    }


    private void createPresenterIfNecessary() {
        if (this.presenter == null) {
            this.presenter = new SocialNetworkPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this, new PropertiesRepositoryImp(this));
        }
    }

    /**
     * No progress indicator exists on this screen, so loading state is not shown.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * Rows are switched on by property name and never switched off; any name other than the four
     * cases falls through to default and is ignored. A property named blogHome drives the web row.
     */
    @Override
    public void updateUI(List<AppProperty> socialProps) {
        for (AppProperty prop : socialProps) {
            String name = prop.getName();


            switch (name) {
                case "facebook":
                    facebook = true;
                    lnFacebook.setVisibility(View.VISIBLE);
                    break;
                case "instagram":
                    instagram = true;
                    lnInstagram.setVisibility(View.VISIBLE);
                    break;
                case "tiktok":
                    tiktok = true;
                    lnTiktok.setVisibility(View.VISIBLE);
                    break;
                case "blogHome":
                    web = true;
                    lnWeb.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        // The chain checks web, tiktok, linkedin, twitter, youtube, facebook and instagram in that
        // order and treats the first flag that is set as the final row, hiding that row's divider
        // so no line trails it, while other dividers follow their own flags. Example: properties
        // facebook and tiktok give web false and tiktok true, so the facebook divider shows and
        // the tiktok divider is hidden because it follows web. If no flag is set, no branch runs
        // and every divider keeps its layout state.
        if (web) {

            lnYoutubeDivider.setVisibility(youtube ? View.VISIBLE : View.GONE);
            lnTwitterDivider.setVisibility(twitter ? View.VISIBLE : View.GONE);
            lnInstagramDivider.setVisibility(instagram ? View.VISIBLE : View.GONE);
            lnFacebookDivider.setVisibility(facebook ? View.VISIBLE : View.GONE);
            lnLinkedinDivider.setVisibility(linkedin ? View.VISIBLE : View.GONE);
            lnTiktokDivider.setVisibility(tiktok ? View.VISIBLE : View.GONE);
            lnWebDivider.setVisibility(View.GONE);

        } else if (tiktok) {
            // This branch is reached only when web is false, so the tiktok divider always ends up
            // hidden; the linkedin and web dividers are not touched and keep their earlier state.
            lnYoutubeDivider.setVisibility(youtube ? View.VISIBLE : View.GONE);
            lnTwitterDivider.setVisibility(twitter ? View.VISIBLE : View.GONE);
            lnInstagramDivider.setVisibility(instagram ? View.VISIBLE : View.GONE);
            lnFacebookDivider.setVisibility(facebook ? View.VISIBLE : View.GONE);
            lnTiktokDivider.setVisibility(web ? View.VISIBLE : View.GONE);

        } else if (linkedin) {

            lnInstagramDivider.setVisibility(instagram ? View.VISIBLE : View.GONE);
            lnFacebookDivider.setVisibility(facebook ? View.VISIBLE : View.GONE);
            lnYoutubeDivider.setVisibility(youtube ? View.VISIBLE : View.GONE);
            lnTwitterDivider.setVisibility(twitter ? View.VISIBLE : View.GONE);
            lnWebDivider.setVisibility(web ? View.VISIBLE : View.GONE);
            lnLinkedinDivider.setVisibility(View.GONE);

        } else if (twitter) {

            lnInstagramDivider.setVisibility(instagram ? View.VISIBLE : View.GONE);
            lnFacebookDivider.setVisibility(facebook ? View.VISIBLE : View.GONE);
            lnYoutubeDivider.setVisibility(youtube ? View.VISIBLE : View.GONE);
            lnTwitterDivider.setVisibility(View.GONE);
            lnLinkedinDivider.setVisibility(View.GONE);

        } else if (youtube) {

            lnInstagramDivider.setVisibility(instagram ? View.VISIBLE : View.GONE);
            lnFacebookDivider.setVisibility(facebook ? View.VISIBLE : View.GONE);
            lnYoutubeDivider.setVisibility(View.GONE);
            lnTwitterDivider.setVisibility(View.GONE);
            lnLinkedinDivider.setVisibility(View.GONE);

        } else if (facebook) {

            lnInstagramDivider.setVisibility(instagram ? View.VISIBLE : View.GONE);
            lnFacebookDivider.setVisibility(View.GONE);
            lnYoutubeDivider.setVisibility(View.GONE);
            lnTwitterDivider.setVisibility(View.GONE);
            lnLinkedinDivider.setVisibility(View.GONE);

        } else if (instagram) {

            // When instagram is the only flag set, each divider listed here is hidden; the tiktok
            // and web dividers are left as they were.
            lnYoutubeDivider.setVisibility(View.GONE);
            lnTwitterDivider.setVisibility(View.GONE);
            lnInstagramDivider.setVisibility(View.GONE);
            lnFacebookDivider.setVisibility(View.GONE);
            lnLinkedinDivider.setVisibility(View.GONE);

        }


    }

}
