package im.actor.core.viewmodel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;

import im.actor.runtime.Runtime;
import im.actor.runtime.mvvm.ValueModel;
import im.actor.sdk.util.GlobalUtils;

/**
 * The app's state that screens bind to: whether the device is still connecting (no working
 * network), told on the main thread as the network comes and goes.
 */
public class GlobalStateVM {

    private final ValueModel<Boolean> isConnecting = new ValueModel<>("app.connecting", GlobalUtils.isConnecting());
    private final ValueModel<Integer> globalCounter = new ValueModel<>("app.counter", 0);

    public GlobalStateVM(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        if (manager == null) {
            return;
        }
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                update();
            }

            @Override
            public void onLost(@NonNull Network network) {
                update();
            }

            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities capabilities) {
                update();
            }
        });
    }

    private void update() {
        Runtime.postToMainThread(() -> isConnecting.change(GlobalUtils.isConnecting()));
    }

    public ValueModel<Boolean> getIsConnecting() {
        return isConnecting;
    }

    /**
     * The count the app's badge shows; it stays 0, as this build counts no unread messages for it.
     */
    public ValueModel<Integer> getGlobalCounter() {
        return globalCounter;
    }
}
