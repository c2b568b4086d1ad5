/*
 * Shows the social module menu with two cards and routes their taps through a presenter, which
 * answers by calling showBlogView or showSocialNetworksView to open the next screen. The presenter
 * is built once in onCreate from a background executor, the main thread, this activity as its view
 * and a properties repository, then told about resume and destroy as the lifecycle runs. Both
 * progress callbacks do nothing here.
 */
package com.obveria.social.presentation.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.social.Actions;
import com.obveria.social.R;
import com.obveria.social.presentation.presenters.SocialMenuPresenter;
import com.obveria.social.presentation.presenters.impl.SocialMenuPresenterImp;

public class SocialMenuActivity extends BaseActivity implements SocialMenuPresenter.View {

    private SocialMenuPresenter presenter;
    private TextView tvTitle;

    public FrameLayout mainContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built before the layout is set; the null check keeps a second call from replacing the
        // presenter that already exists.
        createPresenterIfNecessary();

        setContentView(R.layout.activity_menu_social);

        mainContainer = findViewById(R.id.fragment);

        tvTitle = findViewById(com.obveria.share.R.id.toolbar_title);
        tvTitle.setText(getString(com.obveria.share.R.string.social_module));

        // Both cards forward to the public click methods rather than to the presenter directly, so
        // a tap and a direct call to those methods take the same path.
        findViewById(R.id.cvBlog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SocialMenuActivity.this.onBlogButtonClicked();
            }
        });
        findViewById(R.id.cvSocialNetworks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SocialMenuActivity.this.onSocialNetworksButtonClicked();
            }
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
            this.presenter = new SocialMenuPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this, new PropertiesRepositoryImp(this));
        }
    }


    public void onBlogButtonClicked() {
        this.presenter.onBlogButtonClicked();
    }

    public void onSocialNetworksButtonClicked() {
        this.presenter.onSocialNetworksButtonClicked();
    }

    /**
     * The blog value comes from the presenter and is passed unchanged to the shared action that
     * opens it in a web view.
     */
    @Override
    public void showBlogView(String blog) {
        Actions.openSocialBlogkWebview(this, blog);
    }

    @Override
    public void showSocialNetworksView() {
        Actions.openSocialNetwork(this);
    }

    /**
     * This screen has no progress indicator, so both progress callbacks are left empty.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

}
