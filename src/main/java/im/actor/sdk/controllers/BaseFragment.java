package im.actor.sdk.controllers;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiRawValue;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.Peer;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.runtime.mvvm.ValueListener;
import im.actor.runtime.promise.Promise;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.GlobalUtils;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.ViewUtils;

/**
 * Base of the app's fragments. Its title, when set, is the action bar's while it is resumed; a
 * root fragment also sets the bar's up and home buttons. Bindings made through bind live until
 * the view is destroyed (or the fragment pauses, with setUnbindOnPause). execute shows a progress
 * dialog while a promise runs.
 */
public class BaseFragment extends Fragment {

    protected final ActorStyle style = ActorSDK.sharedActor().getStyle();

    private final ActorBinder binder = new ActorBinder();

    private boolean isRootFragment = false;
    private boolean homeAsUp = false;
    private boolean showHome = false;
    private boolean unbindOnPause = false;
    private CharSequence title;
    private int titleRes = 0;

    /**
     * The value under key in ext, or null.
     */
    public static ApiRawValue getValueFromExt(ApiMapValue ext, String key) {
        return GlobalUtils.getExtValue(ext, key);
    }

    public void setRootFragment(boolean rootFragment) {
        isRootFragment = rootFragment;
    }

    public boolean isRootFragment() {
        return isRootFragment;
    }

    public void setHomeAsUp(boolean homeAsUp) {
        this.homeAsUp = homeAsUp;
    }

    public void setShowHome(boolean showHome) {
        this.showHome = showHome;
    }

    public boolean getShowHome() {
        return showHome;
    }

    /**
     * Bindings are dropped when the fragment pauses, not only when its view goes.
     */
    public void setUnbindOnPause(boolean unbindOnPause) {
        this.unbindOnPause = unbindOnPause;
    }

    public boolean getUnbindOnPause() {
        return unbindOnPause;
    }

    /**
     * The bindings made through bind, dropped with the view.
     */
    protected ActorBinder getBinder() {
        return binder;
    }

    public void setTitle(int titleRes) {
        this.titleRes = titleRes;
        this.title = null;
        applyTitle();
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        this.titleRes = 0;
        applyTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRootFragment) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
                actionBar.setDisplayShowHomeEnabled(showHome);
            }
        }
        applyTitle();
    }

    private void applyTitle() {
        if (!isResumed()) {
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (titleRes != 0) {
            actionBar.setTitle(titleRes);
        } else if (title != null) {
            actionBar.setTitle(title);
        }
    }

    public ActionBar getSupportActionBar() {
        Activity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getSupportActionBar();
        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (unbindOnPause) {
            binder.unbindAll();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbindAll();
    }

    /**
     * False keeps the screen: the fragment handled back itself.
     */
    public boolean canGoBack() {
        return true;
    }

    /**
     * The player of the music playing from one of the screen's rows. A row's AudioView plays its
     * music in place and shows its progress there, so there is no other player to show.
     */
    public void showPlayDialog() {
    }

    /**
     * The player of the voice message playing from one of peer's rows (id: the message, 0 any).
     * A row's VoiceView plays it in place with its seek bar, so there is no other player to show.
     */
    public void showPlayVoiceDialog(Peer peer, long id) {
    }

    /**
     * Whether the screen wants a header for the media playing from its rows. Its AudioViews play
     * in place with their own progress (see showPlayDialog), so there is no header to add.
     */
    public void setNeedMediaHeader(boolean needMediaHeader) {
    }

    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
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

    public <T> ActorBinder.Binding bind(Value<T> value, boolean notify, ValueChangedListener<T> listener) {
        return binder.bind(value, notify, listener);
    }

    public ActorBinder.Binding bind(TextView textView, Value<String> value) {
        return binder.bind(textView, value);
    }

    public <T1, T2> ActorBinder.Binding[] bind(Value<T1> value1, Value<T2> value2,
                                               ActorBinder.ValueDoubleListener<T1, T2> listener) {
        return binder.bind(value1, value2, listener);
    }

    public <T1, T2> ActorBinder.Binding[] bind(Value<T1> value1, Value<T2> value2,
                                               ActorBinder.ValueDoubleChangedListener<T1, T2> listener) {
        return binder.bind(value1, value2, listener);
    }

    /**
     * Hears the file's state, downloading it first when isAutoStart.
     */
    public FileVM bindFile(FileReference fileReference, boolean isAutoStart, FileVMCallback callback) {
        return ActorSDKMessenger.messenger().bindFile(fileReference, isAutoStart, callback);
    }

    public <T1, T2, T3> ActorBinder.Binding[] bind(Value<T1> value1, Value<T2> value2, Value<T3> value3,
                                                   ActorBinder.ValueTripleChangedListener<T1, T2, T3> listener) {
        return binder.bind(value1, value2, value3, listener);
    }

    //
    // Running work
    //

    public <T> Promise<T> execute(Promise<T> promise) {
        return execute(promise, R.string.progress_common);
    }

    /**
     * Shows a progress dialog titled title until promise settles, and returns promise. While the
     * device is connecting nothing runs visibly: the user is told of the connection error.
     */
    public <T> Promise<T> execute(Promise<T> promise, int title) {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection);
            return promise;
        }
        ViewUtils.showProgressWhile(requireContext(), promise, title);
        return promise;
    }

    /**
     * The promise's result or error, told only while the fragment still has its view (the screen
     * shows its own progress meanwhile); one that comes after the view is gone is dropped.
     */
    public <T> Promise<T> wrap(Promise<T> promise) {
        return new Promise<>(resolver -> promise
                .then(r -> {
                    if (getView() != null) {
                        resolver.result(r);
                    }
                })
                .failure(e -> {
                    if (getView() != null) {
                        resolver.error(e);
                    }
                }));
    }

    /**
     * Like execute(promise, title), then tells callback the result or the error.
     */
    public <T> Promise<T> execute(Promise<T> promise, int title, CommandCallback<T> callback) {
        return execute(promise, title)
                .then(callback::onResult)
                .failure(callback::onError);
    }

    //
    // Messages
    //

    public void toast(int res) {
        if (getContext() != null) {
            toast(getString(res));
        }
    }

    public void toast(String text) {
        showSnackbar(text, Snackbar.LENGTH_SHORT);
    }

    /**
     * The message over view (a dialog's own view, say) rather than the fragment's.
     */
    public void toast(int res, View view) {
        LayoutUtil.INSTANCE.toast(res, view);
    }

    public void toastLong(int res) {
        if (getContext() != null) {
            toastLong(getString(res));
        }
    }

    public void toastLong(String text) {
        showSnackbar(text, Snackbar.LENGTH_LONG);
    }

    /**
     * A snackbar over the fragment's view, or a toast when it has none.
     */
    private void showSnackbar(String text, int duration) {
        if (text == null || getContext() == null) {
            return;
        }
        View view = getView();
        if (view == null) {
            Toast.makeText(requireContext(), text, duration == Snackbar.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            return;
        }
        Snackbar snackbar = Snackbar.make(view, text, duration);
        ((TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text)).setTextColor(Color.WHITE);
        snackbar.show();
    }

    //
    // Views
    //

    public void showView(View view) {
        ViewUtils.showView(view);
    }

    public void showView(View view, boolean isAnimated) {
        ViewUtils.showView(view, isAnimated);
    }

    public void goneView(View view) {
        ViewUtils.goneView(view);
    }

    public void goneView(View view, boolean isAnimated) {
        ViewUtils.goneView(view, isAnimated);
    }

    public void hideView(View view) {
        ViewUtils.hideView(view);
    }

    public void hideView(View view, boolean isAnimated) {
        ViewUtils.hideView(view, isAnimated);
    }

    /**
     * True when view holds text; otherwise shows errorRes on it and focuses it.
     */
    public boolean validate(TextView view, int errorRes) {
        if (view.getText().toString().trim().isEmpty()) {
            required(view, errorRes);
            return false;
        }
        view.setError(null);
        return true;
    }

    /**
     * Shows errorRes on view, whose value is missing or wrong, and focuses it.
     */
    public void required(TextView view, int errorRes) {
        view.setError(getString(errorRes));
        view.requestFocus();
    }

    /**
     * Raises the action bar off the content below it, or lowers it onto it.
     */
    public void changeElevation(boolean elevated) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(elevated ? Screen.dp(4) : 0);
        }
    }

    /**
     * A copy of drawable resId tinted with color.
     */
    public Drawable tintDrawable(int resId, int color) {
        return ActorStyle.tintDrawable(resId, color, requireContext());
    }

    public void changeElevationDuringScroll(RecyclerView recyclerView) {
        changeElevationDuringScroll(recyclerView, null);
    }

    /**
     * While recyclerView is scrolled away from its top, the action bar is raised (or, with a
     * divider, the divider shows), setting the list apart from what is above it.
     */
    public void changeElevationDuringScroll(RecyclerView recyclerView, View divider) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                boolean scrolled = rv.canScrollVertically(-1);
                if (divider != null) {
                    divider.setVisibility(scrolled ? View.VISIBLE : View.INVISIBLE);
                } else {
                    changeElevation(scrolled);
                }
            }
        });
    }

    /**
     * Its tab was chosen (or chosen again) in a TabsFragment; nothing by default.
     */
    public void onActiveFrag() {
    }

    /**
     * Makes toolbar, from the fragment's own view, its activity's action bar.
     */
    public void setSupportActionBar(androidx.appcompat.widget.Toolbar toolbar) {
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
    }

    /**
     * A picture that a child MediaPickerFragment took and cropped, at path; nothing by default.
     */
    public void onPhotoCropped(String path) {
    }
}
