package im.actor.sdk.controllers.activity;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.runtime.mvvm.ValueListener;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorSDKApplication;
import im.actor.sdk.R;
import im.actor.sdk.controllers.ActorBinder;
import im.actor.sdk.util.GlobalUtils;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.ViewUtils;

/**
 * Base of the app's activities: shown in the chosen language, closed by a swipe from the start
 * edge towards the end (unless setCanSwipe(false)), with bindings that live until the activity is
 * destroyed and execute showing a progress dialog while a promise runs.
 */
public class BaseActivity extends AppCompatActivity {

    private final ActorBinder binder = new ActorBinder();

    private boolean canSwipe = true;
    private GestureDetector swipeDetector;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ActorSDKApplication.applyLocale(newBase));
    }

    /**
     * Whether a swipe from the start edge closes the screen.
     */
    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (canSwipe) {
            if (swipeDetector == null) {
                swipeDetector = new GestureDetector(this, new SwipeBackListener());
            }
            if (swipeDetector.onTouchEvent(ev)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private class SwipeBackListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null) {
                return false;
            }
            boolean rtl = getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int width = getWindow().getDecorView().getWidth();
            // Starts at the start edge, goes mostly sideways, towards the end, far enough
            boolean fromEdge = rtl ? e1.getX() > width - Screen.dp(24) : e1.getX() < Screen.dp(24);
            float dx = rtl ? e1.getX() - e2.getX() : e2.getX() - e1.getX();
            float dy = Math.abs(e2.getY() - e1.getY());
            if (fromEdge && dx > Screen.dp(100) && dx > dy * 2) {
                onBackPressed();
                return true;
            }
            return false;
        }
    }

    /**
     * Raises the action bar (or shows divider, when there is one) while elevated.
     */
    public void showElevation(boolean elevated, View divider) {
        if (divider != null) {
            divider.setVisibility(elevated ? View.VISIBLE : View.INVISIBLE);
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(elevated ? Screen.dp(4) : 0);
        }
    }

    //
    // Binding
    //

    public <T> ActorBinder.Binding bind(Value<T> value, ValueListener<T> listener) {
        return binder.bind(value, listener);
    }

    public <T> ActorBinder.Binding bind(Value<T> value, ValueChangedListener<T> listener) {
        return binder.bind(value, listener);
    }

    public ActorBinder.Binding bind(TextView textView, Value<String> value) {
        return binder.bind(textView, value);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binder.unbindAll();
    }

    //
    // Running work
    //

    public <T> Promise<T> execute(Promise<T> promise) {
        return execute(promise, R.string.progress_common);
    }

    /**
     * Shows a progress dialog titled title until promise settles, and returns promise. While the
     * device is connecting the user is told of the connection error instead.
     */
    public <T> Promise<T> execute(Promise<T> promise, int title) {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection);
            return promise;
        }
        ViewUtils.showProgressWhile(this, promise, title);
        return promise;
    }

    public void toast(int res) {
        toast(getString(res));
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toastLong(int res) {
        toastLong(getString(res));
    }

    public void toastLong(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}
