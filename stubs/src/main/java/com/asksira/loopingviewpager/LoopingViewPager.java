// Stand-in for com.asksira.android:loopingviewpager (not served here): a ViewPager that, with a
// looping LoopingPagerAdapter, jumps from a wrap-around copy to the real page it copies once the
// pager comes to rest, so paging past the last item shows the first one again.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class LoopingViewPager extends ViewPager {

    private int scrollState = SCROLL_STATE_IDLE;

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A jump without scrolling: settle at once, after the selection is done.
                if (scrollState == SCROLL_STATE_IDLE) post(LoopingViewPager.this::settle);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE) settle();
            }
        });
    }

    private void settle() {
        if (!(getAdapter() instanceof LoopingPagerAdapter) || !((LoopingPagerAdapter<?>) getAdapter()).isLooping()) return;
        int position = getCurrentItem();
        int real = ((LoopingPagerAdapter<?>) getAdapter()).getListPosition(position) + 1;
        if (real != position) setCurrentItem(real, false);
    }
}
