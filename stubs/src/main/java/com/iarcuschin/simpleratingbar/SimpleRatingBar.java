// Stand-in for SimpleRatingBar (com.iarcuschin:simpleratingbar, not served by the registry): five
// stars drawn on a Canvas, filled up to the rating; a touch sets the rating to the star touched.
// wrap_content measures the five stars at their own size (32dp each, 4dp apart); a larger or smaller
// box draws them as big as fit in it, centred.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {

    private static final int STARS = 5;
    private static final float STAR_SIZE_DP = 32;
    private static final float SEPARATION_DP = 4;

    private final float starSize;
    private final float separation;

    private float rating;
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleRatingBar(Context context) { this(context, null); }

    /**
     * Reads none of the attributes in attrs, such as the library's star count, star size, colours
     * and step size, so the stars always number five and keep the fixed size.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = STAR_SIZE_DP * density;
        separation = SEPARATION_DP * density;
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3);
        border.setColor(Color.GRAY);
        fill.setColor(Color.YELLOW);
    }

    public float getRating() { return rating; }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    public void setBorderColor(int color) {
        border.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fill.setColor(color);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            float size = drawnStarSize();
            float x = event.getX() - firstStarLeft(size) + separation / 2;
            setRating((float) Math.ceil(x / (size + separation)));
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() { return super.performClick(); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = Math.round(STARS * starSize + (STARS - 1) * separation) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = Math.round(starSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(wanted, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantedHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    /** The star size that fits the box: five stars and their gaps across, one star high. */
    private float drawnStarSize() {
        float across = (getWidth() - getPaddingLeft() - getPaddingRight() - (STARS - 1) * separation) / STARS;
        float high = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(across, high));
    }

    private float firstStarLeft(float size) {
        float content = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (content - (STARS * size + (STARS - 1) * separation)) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = drawnStarSize();
        float left = firstStarLeft(size);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < STARS; i++) {
            Path star = star(left + i * (size + separation) + size / 2, cy, size * 0.45f);
            // Fills whole stars only, rounding the rating, so 2.5 fills three, whereas the library
            // fills a star in part for a fractional rating.
            if (i < Math.round(rating)) canvas.drawPath(star, fill);
            canvas.drawPath(star, border);
        }
    }

    private static Path star(float cx, float cy, float r) {
        Path path = new Path();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float radius = k % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle)), y = cy - (float) (radius * Math.sin(angle));
            if (k == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        path.close();
        return path;
    }
}
