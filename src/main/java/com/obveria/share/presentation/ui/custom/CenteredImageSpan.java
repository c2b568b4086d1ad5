/*
 * Overrides only drawing, moving the image so that its middle meets the midpoint between the
 * font's ascent and descent.
 */
package com.obveria.share.presentation.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * An inline image centred on the text line instead of sitting on its baseline.
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // ascent is negative: with ascent -28 and descent 8 the centre is 10 px above the baseline
        // y, so a 20 px tall drawable is drawn from y-20 to y.
        int lineCentre = y + (metrics.descent + metrics.ascent) / 2;
        canvas.save();
        canvas.translate(x, lineCentre - drawable.getBounds().height() / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
