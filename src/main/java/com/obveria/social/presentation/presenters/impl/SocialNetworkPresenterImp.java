/*
 * Presenter for the social network list: resume pushes the repository's properties to the view,
 * and each button handler looks up a property by name and opens its URL. For most networks it
 * first asks the package manager whether the native app is installed. If it is, the handler
 * launches an ACTION_VIEW intent with the stored URL; if not, it opens the in-app web view with a
 * numeric id. Two handlers always open a Custom Tab instead, and one always fires ACTION_VIEW. A
 * shared flag stops a second launch while one is in progress.
 */
package com.obveria.social.presentation.presenters.impl;

import android.content.Intent;
import android.net.Uri;

import com.ralleno.coredata.data.models.AppProperty;
import com.obveria.api.domain.repository.PropertiesRepository;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.social.Actions;
import com.obveria.social.presentation.presenters.SocialNetworkPresenter;
import com.obveria.social.presentation.ui.activities.SocialNetworkActivity;

import java.util.ArrayList;
import java.util.List;

public class SocialNetworkPresenterImp extends AbstractPresenter
        implements SocialNetworkPresenter {

    private static final String TAG = SocialNetworkPresenterImp.class.getSimpleName();

    /**
     * Package names probed with getLaunchIntentForPackage; a null launch intent means the app is
     * not installed or has no launcher entry.
     */
    private static final String INSTAGRAM_APP_PACKAGE = "com.instagram.android";
    private static final String LINKEDIN_APP_PACKAGE = "com.linkedin.android";
    private static final String TWITTER_APP_PACKAGE = "com.twitter.android";
    private static final String FACEBOOK_APP_PACKAGE = "com.facebook.katana";
    private static final String YOUTUBE_APP_PACKAGE = "com.google.android.youtube";

    private static final String FACEBOOK_APP_INTERNAL_REF = "fb://facewebmodal/f?href=";

    private SocialNetworkActivity view;

    private List<AppProperty> propertyList = new ArrayList<>();
    private PropertiesRepository propertiesRepository;


    /**
     * Set at the start of each handler. The app-detecting handlers clear it after launching, while
     * the Custom Tab handlers clear it only on an exception, which leaves resume to reset it.
     */
    private boolean actionInProgress;

    public SocialNetworkPresenterImp(Executor executor,
                                     MainThread mainThread,
                                     SocialNetworkActivity view,
                                     PropertiesRepository propertiesRepository) {
        super(executor, mainThread);
        this.view = view;
        this.propertiesRepository = propertiesRepository;
    }

    @Override
    public void resume() {
        // Refreshes the view with the current repository list each time the screen returns to the
        // foreground, then reopens the tap guard.
        view.updateUI(propertiesRepository.getProperties());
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
        this.view = null;
    }

    @Override
    public void onYoutubeButtonClicked() {
        if (!actionInProgress) {
            this.actionInProgress = true;
            try {
                // Example: when the app is present, the content of the "youtube" property is
                // opened by whatever handles that URL. When it is absent, id 1 makes the web-view
                // screen load the same property.
                if (view.getPackageManager().getLaunchIntentForPackage(YOUTUBE_APP_PACKAGE) != null) {
                    String url = getProperty("youtube").getContent();
                    view.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    Actions.openSocialNetworkWebview(view, 1);
                }
                actionInProgress = false;
            } catch (Exception e) {
                e.printStackTrace();
                actionInProgress = false;
            }
        }
    }

    @Override
    public void onTwitterButtonClicked() {
        if (!actionInProgress) {
            this.actionInProgress = true;
            try {
                if (view.getPackageManager().getLaunchIntentForPackage(TWITTER_APP_PACKAGE) != null) {
                    String url = getProperty("twitter").getContent();
                    view.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    Actions.openSocialNetworkWebview(view, 2);
                }
                actionInProgress = false;
            } catch (Exception e) {
                e.printStackTrace();
                actionInProgress = false;
            }
        }
    }

    @Override
    public void onInstagramButtonClicked() {
        if (!actionInProgress) {
            this.actionInProgress = true;
            try {
                if (view.getPackageManager().getLaunchIntentForPackage(INSTAGRAM_APP_PACKAGE) != null) {
                    String url = getProperty("instagram").getContent();
                    view.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    Actions.openSocialNetworkWebview(view, 4);
                }
                actionInProgress = false;
            } catch (Exception e) {
                e.printStackTrace();
                actionInProgress = false;
            }
        }
    }


    @Override
    public void onFacebookButtonClicked() {
        if (!actionInProgress) {
            this.actionInProgress = true;

            try {
                // Opens the stored URL in a Custom Tab without checking for an installed app; on
                // success the guard stays set until resume.
                Actions.openSocialBlogkWebview(view.getBaseContext(),getProperty("facebook").getContent());
            } catch (Exception e) {
                actionInProgress = false;
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLinkedinkButtonClicked() {
        if (!actionInProgress) {
            this.actionInProgress = true;
            try {
                if (view.getPackageManager().getLaunchIntentForPackage(LINKEDIN_APP_PACKAGE) != null) {
                    String url = getProperty("linkedin").getContent();
                    view.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    Actions.openSocialNetworkWebview(view, 5);
                }
                actionInProgress = false;
            } catch (Exception e) {
                actionInProgress = false;
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onWebButtonCliked() {
        if (!actionInProgress) {
            this.actionInProgress = true;

            try {
                // Takes the same Custom Tab path as the other handler, using the "blogHome"
                // property.
                Actions.openSocialBlogkWebview(view.getBaseContext(),getProperty("blogHome").getContent());
            } catch (Exception e) {
                actionInProgress = false;
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onTiktokButtonClicked() {
        if (!actionInProgress) {
            actionInProgress = true;
            try {
                // There is no installed-app check and no web-view fallback: the property URL goes
                // straight to ACTION_VIEW.
                view.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getProperty("tiktok").getContent())));
                actionInProgress = false;
            } catch (Exception e) {
                actionInProgress = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-reads the repository on every call and returns the first property whose name matches
     * ignoring case, so "YouTube" matches "youtube". It returns null when the list is null or
     * nothing matches, and callers turn that into an exception that their handlers catch.
     */
    private AppProperty getProperty(String name) {

        List<AppProperty> propertyList = propertiesRepository.getProperties();
        if (propertyList != null) {
            for (AppProperty property : propertyList) {
                if (property.getName().equalsIgnoreCase(name)) {
                    return property;
                }
            }
        }

        return null;
    }

}
