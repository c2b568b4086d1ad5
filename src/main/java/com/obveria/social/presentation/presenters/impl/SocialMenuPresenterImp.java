/*
 * Presenter for the social menu: each of its two button handlers opens a screen on the activity
 * and logs a Firebase Analytics event. A shared flag guards both handlers, so repeated taps do
 * nothing until resume clears it. The blog handler passes the repository's "blog" property to the
 * view, and the other handler needs no data.
 */
package com.obveria.social.presentation.presenters.impl;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveria.api.domain.repository.PropertiesRepository;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.social.presentation.presenters.SocialMenuPresenter;
import com.obveria.social.presentation.ui.activities.SocialMenuActivity;

public class SocialMenuPresenterImp extends AbstractPresenter
        implements SocialMenuPresenter {

    private FirebaseAnalytics firebaseAnalytics;
    private SocialMenuActivity view;
    private PropertiesRepository repository;


    /**
     * Set by the first handled tap and reset only in resume, which allows one navigation per visit
     * to the screen.
     */
    private boolean actionInProgress = false;

    public SocialMenuPresenterImp(Executor executor, MainThread mainThread, SocialMenuActivity view, PropertiesRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(view);
    }

    @Override
    public void resume() {
        this.actionInProgress = false;
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        // Releases the activity so that the presenter does not keep it alive after the screen is
        // destroyed.
        this.view = null;
    }

    @Override
    public void onBlogButtonClicked() {
        if (!actionInProgress) {
            this.actionInProgress = true;
            view.showBlogView(repository.getPropertyByName("blog"));
            firebaseAnalytics.logEvent("boton_social_blog", null);
        }
    }

    @Override
    public void onSocialNetworksButtonClicked() {
        if (!actionInProgress) {
            this.actionInProgress = true;
            view.showSocialNetworksView();
            firebaseAnalytics.logEvent("boton_social_redessociales", null);
        }
    }

}
