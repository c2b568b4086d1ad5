/*
 * Contract for a dialog that rates a coach. The presenter shows the coach with a current rating
 * and the coach's photo, then hides the photo's progress bar. The view reports the chosen rating
 * or a close, and the presenter can close the dialog through closeDialog.
 */
package com.obveria.mycoach.presentation.presenters;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.mycoach.domain.repository.impl.MyCoachRepositoryImp;
import com.obveria.mycoach.presentation.presenters.impl.MyCoachValorationPresenterImp;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.share.threading.MainThreadImpl;
import com.ralleno.coredata.data.models.Coach;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import de.hdodenhof.circleimageview.CircleImageView;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface MyCoachValorationPresenter extends BasePresenter {

    interface View extends BaseView {
        /**
         * The rating is an int, the same type that MyCoachRepositoryImp.getRating returns and
         * saveRating takes.
         */
        void showTrainerInfo(Coach coach, int rating);
        void closeDialog();
        void showCoachImage(String logoPath);
        void hideCoachImageProgressBar();
    }

    /**
     * The rating chosen in the view arrives as a plain int; any range check is left to the
     * implementation.
     */
    void onValorateButtonClicked(int rating);
    void onCloseButtonClicked();
}
