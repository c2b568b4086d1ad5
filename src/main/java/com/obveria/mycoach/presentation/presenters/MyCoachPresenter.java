/*
 * Contract for the screen showing the user's assigned coach. The presenter shows the trainer's
 * info and photo and hides the photo's progress bar. It shows or hides the contact option, opens a
 * chat by coach id, or shows a dialog about checking for an available trainer. The view reports
 * the contact tap and back presses.
 */
package com.obveria.mycoach.presentation.presenters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.mycoach.Actions;
import com.obveria.mycoach.domain.repository.impl.MyCoachRepositoryImp;
import com.obveria.mycoach.presentation.presenters.impl.MyCoachPresenterImp;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.threading.MainThreadImpl;
import com.ralleno.coredata.data.models.Coach;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import de.hdodenhof.circleimageview.CircleImageView;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface MyCoachPresenter extends BasePresenter {

    interface View extends BaseView {
        /**
         * The coach id arrives here as an int but showChatView takes a long. Passing it on widens
         * the value without loss, but going the other way would need a narrowing cast.
         */
        void showTrainerInfo(Coach coach, int coachId);
        void showCoachImage(String url);
        /**
         * Kept separate from showCoachImage so the progress bar can be hidden whether or not an
         * image was shown.
         */
        void hideCoachImageProgressBar();
        void showChatView(long coachId);
        void goBack();
        void showCheckAvailableTrainerDialog();
        void showContact();
        void hideContact();
    }

    void onContactButtonClickec();
    void onBackPressed();
}
