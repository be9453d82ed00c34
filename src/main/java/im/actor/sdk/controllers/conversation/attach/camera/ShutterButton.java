/*
 * Draws the shutter and turns its touches into delegate calls. ACTION_DOWN marks a press and
 * schedules longPressed. The long press either keeps the press alive, so that lifting the finger
 * ends it, or clears the press when the delegate refuses. A move the delegate accepts, lifting the
 * finger and a system cancel each remove the pending long press. The pressed flag makes sure a
 * press produces at most one shutterReleased or shutterCancel. setState only changes the colour
 * drawn.
 */
package im.actor.sdk.controllers.conversation.attach.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The camera's shutter: a tap is released at once (a photo), a press held for LONG_PRESS_MS is a
 * long press (a video, recording until released); a press cancels where the delegate's
 * onTranslationChanged answers true for a move. A white
 * circle, red while recording.
 */
public class ShutterButton extends View {

    private static final long LONG_PRESS_MS = 800;

    public enum State {
        DEFAULT,
        RECORDING
    }

    public interface ShutterButtonDelegate {
        boolean shutterLongPressed();

        void shutterReleased();

        void shutterCancel();

        boolean onTranslationChanged(float x, float y);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ShutterButtonDelegate delegate;
    private State state = State.DEFAULT;
    private boolean pressed;
    /**
     * Runs 800 ms after a press; a false answer from shutterLongPressed clears pressed, so the
     * later release calls nothing.
     */
    private final Runnable longPressed = () -> {
        if (delegate != null && !delegate.shutterLongPressed()) {
            pressed = false;
        }
    };

    public ShutterButton(Context context) {
        this(context, null);
    }

    public ShutterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 64 dp, which at density 2.0 is 128 px each way.
        setMinimumWidth((int) (64 * getResources().getDisplayMetrics().density));
        setMinimumHeight((int) (64 * getResources().getDisplayMetrics().density));
    }

    public void setDelegate(ShutterButtonDelegate delegate) {
        this.delegate = delegate;
    }

    public State getState() {
        return state;
    }

    public void setState(State state, boolean animated) {
        this.state = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(state == State.RECORDING ? Color.rgb(229, 57, 53) : Color.WHITE);
        // The circle fills the shorter side, so a 100×140 view gets a radius of 50 at its centre.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                postDelayed(longPressed, LONG_PRESS_MS);
                // Returning true claims the gesture, so the move, up and cancel events that follow
                // come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The first move the delegate accepts cancels the press; later moves find pressed
                // false and call nothing.
                if (delegate != null && delegate.onTranslationChanged(event.getX(), event.getY())) {
                    removeCallbacks(longPressed);
                    if (pressed) {
                        pressed = false;
                        delegate.shutterCancel();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressed);
                // If the finger lifts at 500 ms, the long press never ran, so this release is a
                // tap. If the press is held to 1000 ms and the long press was accepted at 800 ms,
                // pressed is still true and this same call ends the recording.
                if (pressed && delegate != null) {
                    delegate.shutterReleased();
                }
                pressed = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressed);
                if (pressed && delegate != null) {
                    delegate.shutterCancel();
                }
                pressed = false;
                return true;
            default:
                return false;
        }
    }
}
