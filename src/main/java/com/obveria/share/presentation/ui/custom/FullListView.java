/*
 * ListView that measures itself tall enough to lay out every row instead of limiting its height to
 * the space it is offered.
 */
package com.obveria.share.presentation.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FullListView extends ListView {
    public FullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullListView(Context context) {
        super(context);
    }

    public FullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height of Integer.MAX_VALUE >> 2 lets ListView measure all rows. The shift
        // keeps the size inside the 30 bits a MeasureSpec leaves beside its two mode bits.
        int mHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, mHeightSpec);
    }
}
