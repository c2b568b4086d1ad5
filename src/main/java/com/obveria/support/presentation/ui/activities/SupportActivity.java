/*
 * Support screen that shows a themed contact button and forwards its taps to SupportPresenterImpl.
 * The activity builds that presenter itself from a thread executor, the main thread and a
 * properties repository bound to this activity. The presenter answers through openSupportView,
 * which passes the address to Actions.openSupport. Resume, pause and destroy are passed on to the
 * presenter.
 */
package com.obveria.support.presentation.ui.activities;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.presentation.ui.custom.CenteredImageSpan;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.support.Actions;
import com.obveria.support.R;
import com.obveria.support.presentation.presenters.SupportPresenter;
import com.obveria.support.presentation.presenters.impl.SupportPresenterImpl;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

public class SupportActivity extends BaseActivity implements SupportPresenter.View {

    private SupportPresenter presenter;
    private Button contactBtn;
    private TextView tvTitle;
    private View separator;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is built before the layout is inflated, and the null check keeps an
        // existing presenter from being replaced.
        createPresenterIfNecessary();

        setContentView(R.layout.activity_support);

        contactBtn = findViewById(R.id.contactBtn);
        tvTitle = findViewById(com.obveria.share.R.id.toolbar_title);
        separator = findViewById(R.id.separator);
        separator.setBackgroundColor(AppThemeRepositoryImplKt.getAppColorInt(this));

        // The five leading spaces leave room for the icon: the span below replaces the first space
        // with the mail drawable, and the other four pad the label.
        String buttonText = String.format("     %s", getString(R.string.support));
        SpannableString spannableString = new SpannableString(buttonText);

        CenteredImageSpan imageSpan = new CenteredImageSpan(this, R.drawable.ic_mail);

        // The span covers index 0 up to 1, which is exactly the first space, and it uses no span
        // flags.
        spannableString.setSpan(imageSpan, 0, 1, 0);

        tvTitle.setText(getString(com.obveria.share.R.string.support_module));
        contactBtn.setText(spannableString);
        // The separator and the button both take the app's theme color, so the screen follows
        // whatever color the theme repository returns.
        contactBtn.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(this));

        contactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onContactButtonClicked();
            }
        });
    }

    private void createPresenterIfNecessary() {
        if (presenter == null) {
            presenter = new SupportPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this, new PropertiesRepositoryImp(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /*
     *  VIEW METHODS
     */

    @Override
    public void openSupportView(String supportUrl) {
        Actions.openSupport(this, supportUrl);
    }
}
