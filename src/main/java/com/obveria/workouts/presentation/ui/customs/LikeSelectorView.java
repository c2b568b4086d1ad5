/*
 * Two-button like/dislike picker inflated from view_like_selector. The chosen button's text takes
 * the theme colour and the other turns gray, and the choice is kept as 1 for like, 0 for dislike
 * or -1 for none. A user tap clears both buttons, highlights one, stores the value and then
 * notifies the listener; setOptionSelected sets the state from code without notifying.
 */
package com.obveria.workouts.presentation.ui.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.obveria.share.presentation.ui.custom.CustomButton;
import com.obveria.workouts.R;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

public class LikeSelectorView extends LinearLayout {
    private static final String TAG = LikeSelectorView.class.getSimpleName();
    private static final int NOTHING_SELECTED = -1;
    private static final int LIKE = 1;
    private static final int DISLIKE = 0;

    public CustomButton likeBtn, dislikeBtn;
    private OnChangeLikeSelectorListener changeLikeSelectorListener;
    /**
     * Starts at NOTHING_SELECTED, and setButtonsUnselected puts it back there.
     */
    private int option = NOTHING_SELECTED;

    public interface OnChangeLikeSelectorListener {
        void onLikeChanged(int option);
    }

    /**
     * Optional; while it is null, taps still update the colours and the option, but nothing is
     * notified.
     */
    public void setLikeChangeListener(OnChangeLikeSelectorListener changeLikeSelectorListener) {
        this.changeLikeSelectorListener = changeLikeSelectorListener;
    }

    public LikeSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_like_selector, this);
        likeBtn = findViewById(R.id.like_option);
        dislikeBtn = findViewById(R.id.dislike_option);

        likeBtn.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(context));
        dislikeBtn.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(context));

        // Leaves both buttons gray and the option at -1, so a freshly inflated view shows no
        // choice.
        setButtonsUnselected();

        setElevation(0f);

        likeBtn.setOnClickListener(v -> onLikeBtnClicked());
        dislikeBtn.setOnClickListener(v -> onDislikeBtnClicked());
    }

    /**
     * Clearing first means only the like button keeps the theme colour, even if dislike was chosen
     * before. The listener runs after option is set, so getOptionSelected called inside the
     * callback already returns LIKE.
     */
    private void onLikeBtnClicked()
    {
        setButtonsUnselected();
        likeBtn.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        option = LIKE;
        if (changeLikeSelectorListener != null)
            changeLikeSelectorListener.onLikeChanged(LIKE);
    }

    private void onDislikeBtnClicked()
    {
        setButtonsUnselected();
        dislikeBtn.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        option = DISLIKE;
        if (changeLikeSelectorListener != null)
            changeLikeSelectorListener.onLikeChanged(DISLIKE);
    }

    /**
     * Public so callers can clear the choice; it changes only the colours and option and does not
     * call the listener.
     */
    public void setButtonsUnselected() {
        int color = ContextCompat.getColor(getContext(), android.R.color.darker_gray);
        likeBtn.setTextColor(color);
        dislikeBtn.setTextColor(color);
        option = NOTHING_SELECTED;
    }


    public int getOptionSelected() {
        return option;
    }

    /**
     * Only highlights the matching button; it neither grays the other one nor calls the listener.
     * For example, after a like tap, setOptionSelected(0) leaves both buttons coloured unless
     * setButtonsUnselected runs first. A value other than 1 or 0, such as -1, changes no colour
     * but is still stored and returned by getOptionSelected.
     */
    public void setOptionSelected(int option) {
        switch (option)
        {
            case LIKE:
                likeBtn.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
                break;
            case DISLIKE:
                dislikeBtn.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
                break;
        }
        this.option = option;
    }
}
