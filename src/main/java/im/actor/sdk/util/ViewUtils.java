/*
 * Toggles views in and out with short animations and sizes them open or shut, for any screen that
 * passes a view. Fades and zooms run through each view's own property animator. Each call cancels
 * the animation already running, so the last call for a view wins. Hiding sets the final
 * visibility only in the animation's end action, then puts alpha or scale back to 1, so the next
 * show starts from a plain view. expand and collapse instead change the layout height on every
 * frame. showProgressWhile ties a dialog's life to a promise.
 */
package im.actor.sdk.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import im.actor.runtime.promise.Promise;
import im.actor.sdk.R;

/**
 * Shows and hides views, with a short fade or zoom, and expands or collapses them.
 */
public class ViewUtils {

    /**
     * Length in milliseconds of every animation in this class.
     */
    private static final int DURATION = 150;

    /**
     * Shows a progress dialog titled title, which closes when promise settles.
     */
    public static void showProgressWhile(Context context, Promise<?> promise, int title) {
        // Inflated with no parent, since the dialog's own frame gives the view its layout.
        View progress = View.inflate(context, R.layout.dialog_progress_indeterminate, null);
        ((TextView) progress.findViewById(R.id.title)).setText(title);
        // Not cancelable, so back and outside taps do nothing and only the promise can close it.
        AlertDialog progressDialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(progress)
                .show();
        // Success and failure both close the dialog, through the guarded dismiss below.
        promise.then(t -> dismiss(progressDialog))
                .failure(e -> dismiss(progressDialog));
    }

    private static void dismiss(AlertDialog dialog) {
        // Dismissing can throw when the dialog's window is no longer attached. Such an exception
        // is printed and the call goes on.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static View inflate(int layoutId, ViewGroup parent) {
        // With attachToRoot false the parent only supplies layout params, and the caller adds the
        // view itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public static void showView(View view) {
        showView(view, true);
    }

    /**
     * Makes view visible, fading it in when isAnimated. A view already shown stays as it is.
     */
    public static void showView(View view, boolean isAnimated) {
        // Alpha must be 1 too, so a view still VISIBLE but partway through a fade-out is faded
        // back in rather than skipped.
        if (view == null || (view.getVisibility() == View.VISIBLE && view.getAlpha() == 1f)) {
            return;
        }
        // A cancelled property animation does not run its end action, so a pending hide can no
        // longer set the view GONE after this show.
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        if (isAnimated) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(DURATION).start();
        } else {
            view.setAlpha(1f);
        }
    }

    public static void goneView(View view) {
        goneView(view, true);
    }

    /**
     * Takes view out of the layout (GONE), fading it out first when isAnimated.
     */
    public static void goneView(View view, boolean isAnimated) {
        hide(view, isAnimated, View.GONE);
    }

    public static void hideView(View view) {
        hideView(view, true);
    }

    /**
     * Hides view keeping its place (INVISIBLE), fading it out first when isAnimated.
     */
    public static void hideView(View view, boolean isAnimated) {
        hide(view, isAnimated, View.INVISIBLE);
    }

    private static void hide(View view, boolean isAnimated, int visibility) {
        // Already in the wanted state, so nothing changes. A fade-out still running keeps the view
        // VISIBLE, so such a view does not return here.
        if (view == null || view.getVisibility() == visibility) {
            return;
        }
        view.animate().cancel();
        // Only a visible view fades. An INVISIBLE view going GONE switches at once, since there is
        // nothing to see.
        if (isAnimated && view.getVisibility() == View.VISIBLE) {
            view.animate().alpha(0f).setDuration(DURATION)
                    .withEndAction(() -> {
                        view.setVisibility(visibility);
                        // Alpha goes back to 1, so code that later only changes visibility shows
                        // the view opaque.
                        view.setAlpha(1f);
                    })
                    .start();
        } else {
            view.setVisibility(visibility);
        }
    }

    public static void zoomInView(View view) {
        zoomInView(view, true);
    }

    /**
     * Shows view growing from its centre (at once when not isAnimated).
     */
    public static void zoomInView(View view, boolean isAnimated) {
        if (view == null || (view.getVisibility() == View.VISIBLE && view.getScaleX() == 1f)) {
            return;
        }
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        if (isAnimated) {
            // Scale works around the view's pivot, which is its centre unless the pivot was set
            // elsewhere.
            view.setScaleX(0f);
            view.setScaleY(0f);
            view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
        } else {
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
    }

    public static void zoomOutView(View view) {
        zoomOutView(view, true);
    }

    /**
     * Hides view (GONE) shrinking it to its centre (at once when not isAnimated).
     */
    public static void zoomOutView(View view, boolean isAnimated) {
        // Only GONE counts as hidden here, so an INVISIBLE view is still taken out of the layout.
        if (view == null || view.getVisibility() == View.GONE) {
            return;
        }
        view.animate().cancel();
        if (isAnimated && view.getVisibility() == View.VISIBLE) {
            view.animate().scaleX(0f).scaleY(0f).setDuration(DURATION)
                    .withEndAction(() -> {
                        view.setVisibility(View.GONE);
                        // Scale goes back to 1 once the view is GONE, so a plain setVisibility
                        // later shows it at full size.
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                    })
                    .start();
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Turns view to degrees.
     */
    public static void rotateTo(View view, int degrees) {
        // The angle is absolute, so calling again with the same degrees does not turn the view any
        // further.
        view.animate().rotation(degrees).setDuration(DURATION).start();
    }

    /**
     * Shows view growing from no height to its own.
     */
    public static void expand(final View view) {
        // Measures at the parent's exact width with no height limit to find the natural height.
        // The parent must already be laid out, or its width is 0.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                ((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        final int targetHeight = view.getMeasuredHeight();

        // Starts from 1 pixel, and Math.max keeps every frame at 1 pixel or more.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // With targetHeight 200 and interpolatedTime 0.25 the height is 50. The last frame
                // uses WRAP_CONTENT, so the view can still resize with its content.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : Math.max(1, (int) (targetHeight * interpolatedTime));
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the framework the animation changes the view's layout bounds.
                return true;
            }
        };
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }

    /**
     * Shrinks view to no height, then takes it out of the layout.
     */
    public static void collapse(final View view) {
        // Uses the last measured height, so the view must have been measured at least once.
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    // Height goes back to WRAP_CONTENT once GONE, so later layouts give the view
                    // its natural size again.
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // With initialHeight 200 and interpolatedTime 0.25 the height is 200 - 50 =
                    // 150.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }
}
