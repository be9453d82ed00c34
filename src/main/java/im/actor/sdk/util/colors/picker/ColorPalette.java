/*
 * Lays colours out as round swatches in a grid and reports taps on them. The number of columns
 * comes from the width alone. onMeasure turns that into rows and a height, onDraw places each
 * swatch by its index, and indexAt runs the same arithmetic backwards from a touch point. The
 * selection is held as a colour value, not an index.
 */
package im.actor.sdk.util.colors.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a set of colours as round swatches in rows and lets the user pick one. The picked swatch
 * is ringed, and the listener hears the picked colour.
 */
public class ColorPalette extends View {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * Swatch and gap sizes in dp, turned into pixels through the display density.
     */
    private static final int SWATCH_DP = 40;
    private static final int GAP_DP = 8;

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Never null: setColors puts an empty array in place of null.
     */
    private int[] colors = new int[0];
    /**
     * Every swatch with this value is ringed, and none is ringed when the value is not in colors.
     */
    private int selectedColor;
    private OnColorSelectedListener listener;

    public ColorPalette(Context context) {
        this(context, null);
    }

    public ColorPalette(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPalette(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fill.setStyle(Paint.Style.FILL);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(dp(2));
        ring.setColor(0xFF000000);
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        // The array is kept as given, so changing it afterwards shows only on the next layout and
        // draw.
        this.colors = colors != null ? colors : new int[0];
        // A new count can change the number of rows, and so the height.
        requestLayout();
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Marks the colour as picked without telling the listener.
     */
    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private int columns(int width) {
        int cell = dp(SWATCH_DP) + dp(GAP_DP);
        // One gap is added because the last column needs none. At density 1 the cell is 48, so a
        // width of 200 gives (200 + 8) / 48 = 4 columns. The minimum of 1 keeps the division later
        // from being by zero.
        return Math.max(1, (width - getPaddingLeft() - getPaddingRight() + dp(GAP_DP)) / cell);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Rounds up: 10 colours in 4 columns make 3 rows.
        int rows = (colors.length + columns(width) - 1) / columns(width);
        int height = getPaddingTop() + getPaddingBottom()
                + Math.max(0, rows * (dp(SWATCH_DP) + dp(GAP_DP)) - dp(GAP_DP));
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cols = columns(getWidth());
        int cell = dp(SWATCH_DP) + dp(GAP_DP);
        float radius = dp(SWATCH_DP) / 2f;
        for (int i = 0; i < colors.length; i++) {
            float cx = getPaddingLeft() + (i % cols) * cell + radius;
            float cy = getPaddingTop() + (i / cols) * cell + radius;
            fill.setColor(colors[i]);
            // The swatch is 4dp inside its half-cell, which leaves room for the ring drawn at 1dp
            // inside it.
            canvas.drawCircle(cx, cy, radius - dp(4), fill);
            if (colors[i] == selectedColor) {
                canvas.drawCircle(cx, cy, radius - dp(1), ring);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Accepting the down event is what makes the view receive the matching up event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = indexAt(event.getX(), event.getY());
            if (index >= 0) {
                selectedColor = colors[index];
                invalidate();
                // Lets click listeners and accessibility services see the tap.
                performClick();
                if (listener != null) {
                    listener.onColorSelected(selectedColor);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private int indexAt(float x, float y) {
        int cell = dp(SWATCH_DP) + dp(GAP_DP);
        // A gap counts toward the swatch on its left or above. Casting to int rounds toward zero,
        // so a point just left of the padding gives 0; the padding check below turns that into -1.
        int col = (int) ((x - getPaddingLeft()) / cell);
        int row = (int) ((y - getPaddingTop()) / cell);
        if (x < getPaddingLeft() || y < getPaddingTop() || col >= columns(getWidth())) {
            return -1;
        }
        int index = row * columns(getWidth()) + col;
        // A tap past the last swatch of a short final row, or below the last row, finds nothing.
        return index < colors.length ? index : -1;
    }
}
