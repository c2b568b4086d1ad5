/*
 * Contract between a personal trainer details screen and its presenter. The presenter pushes a
 * PersonalTrainer to showPersonalTrainer and can hand a PersonalTrainer to showMyCoachForm. It can
 * also open a URL in a web view, show a message dialog or call showLopd. The view reports taps on
 * contact, on a social link and on the Lopd accept action.
 */
package com.obveria.mycoach.presentation.presenters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import com.obveria.api.domain.model.PersonalTrainer;
import com.obveria.api.domain.model.PersonalTrainerClub;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.mycoach.Actions;
import com.obveria.mycoach.presentation.presenters.impl.MyCoachDetailsPresenterImp;
import com.obveria.mycoach.presentation.ui.adapters.RrssAdapter;
import com.obveria.mycoach.presentation.ui.custom.LopdDialog;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.share.presentation.ui.custom.MyTagHandler;
import com.obveria.share.threading.MainThreadImpl;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;
import com.squareup.picasso.Picasso;
import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface MyCoachDetailsPresenter extends BasePresenter {

    interface View extends BaseView {
        void showPersonalTrainer(PersonalTrainer personalTrainer);
        /**
         * Takes the page to show as a URL string.
         */
        void showWebView(String url);
        void showMessageDialog(String message);
        void showMyCoachForm(PersonalTrainer personalTrainer);
        /**
         * This has the same signature as the presenter's onRrssButtonClicked(String). A class that
         * implements both interfaces therefore fulfils both with a single method.
         */
        void onRrssButtonClicked(String url);
        void showLopd();
    }

    void onButtonContactClicked();
    void onRrssButtonClicked(String url);
    /**
     * The only acceptance callback in this contract; it carries no arguments.
     */
    void onAcceptLopdClicked();
}
