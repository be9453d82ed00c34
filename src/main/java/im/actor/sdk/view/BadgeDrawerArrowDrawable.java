/*
 * Draws the drawer toggle's arrow in white and, while enabled, a red dot over the icon's top-right
 * corner.
 */
package im.actor.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * The drawer's toggle icon with a red dot at its top end when enabled (an update is waiting).
 */
public class BadgeDrawerArrowDrawable extends DrawerArrowDrawable {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean enabled = false;

    public BadgeDrawerArrowDrawable(Context context) {
        super(context);
        setColor(Color.WHITE);
        badgePaint.setColor(Color.RED);
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            // Redraws only when the flag really changes.
            invalidateSelf();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void draw(Canvas canvas) {
        // The arrow is drawn first, so the dot sits on top of it.
        super.draw(canvas);
        if (!enabled) {
            return;
        }
        Rect bounds = getBounds();
        // The radius is an eighth of the width. For a 24px icon it is 3, so the dot is centred 3px
        // in from the right and top edges and touches both.
        float radius = bounds.width() / 8f;
        canvas.drawCircle(bounds.right - radius, bounds.top + radius, radius, badgePaint);
    }
}
