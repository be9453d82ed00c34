/*
 * Stand-in for castorflex's CircularProgressBar: an indeterminate progress View, inflated from
 * XML, that draws an arc in the theme's accent color which turns and grows and shrinks for as
 * long as the view is shown.
 */
package fr.castorflex.android.circularprogressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBar extends View {

    // One full turn of the arc takes this long; the sweep grows and shrinks once per cycle.
    private static final long TURN_MS = 1333;
    private static final long SWEEP_CYCLE_MS = 1600;
    private static final float MIN_SWEEP = 20f;
    private static final float MAX_SWEEP = 280f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(accentColor(context));
    }

    private static int accentColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        try {
            return a.getColor(0, Color.DKGRAY);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - 2 * inset;
        if (side <= 0) return;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - side) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side) / 2;
        arcBounds.set(left, top, left + side, top + side);

        long now = SystemClock.uptimeMillis();
        float start = (now % TURN_MS) * 360f / TURN_MS;
        // The sweep follows a triangle wave between MIN_SWEEP and MAX_SWEEP.
        float phase = (now % SWEEP_CYCLE_MS) / (float) SWEEP_CYCLE_MS;
        float wave = phase < 0.5f ? phase * 2 : (1 - phase) * 2;
        float sweep = MIN_SWEEP + (MAX_SWEEP - MIN_SWEEP) * wave;
        canvas.drawArc(arcBounds, start, sweep, false, paint);

        // The next frame is asked for only while the bar can be seen, so a hidden bar costs
        // nothing.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (isShown()) {
            invalidate();
        }
    }
}
