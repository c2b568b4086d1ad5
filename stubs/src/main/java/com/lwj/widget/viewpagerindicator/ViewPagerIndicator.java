// Stand-in for the com.lwj.widget viewpagerindicator library (not served here): a row of dots, one
// per page of a ViewPager (per real item of a looping LoopingPagerAdapter), the current one filled.
package com.lwj.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.asksira.loopingviewpager.LoopingPagerAdapter;

public class ViewPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private boolean infinite;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public void setViewPager(ViewPager viewPager, boolean isInfinite) {
        if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(listener);
        this.viewPager = viewPager;
        this.infinite = isInfinite;
        viewPager.addOnPageChangeListener(listener);
        invalidate();
    }

    private int count() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) return 0;
        return adapter instanceof LoopingPagerAdapter ? ((LoopingPagerAdapter<?>) adapter).getListCount() : adapter.getCount();
    }

    private int selected() {
        PagerAdapter adapter = viewPager.getAdapter();
        int position = viewPager.getCurrentItem();
        return infinite && adapter instanceof LoopingPagerAdapter ? ((LoopingPagerAdapter<?>) adapter).getListPosition(position) : position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) return;
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == selected() ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
