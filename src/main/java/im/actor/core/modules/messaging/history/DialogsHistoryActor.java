/*
 * A LoadMore message walks the groups held locally and asks the server about each one in turn.
 * onLoadMore gathers every group's id and access hash and starts loadNext at index 0. loadNext
 * reports progress, sends a request for one group, and calls itself with the next index from that
 * reply's callback, so requests never overlap. Each reply's groups are applied as related data,
 * and a dialog is added for any group the user belongs to that has none yet. The isLoading flag
 * stays set for the whole walk, so further LoadMore messages are dropped meanwhile.
 */
package im.actor.core.modules.messaging.history;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.rpc.RequestLoadGroups;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.Peer;
import im.actor.core.modules.ModuleActor;
import im.actor.core.modules.ModuleContext;
import im.actor.runtime.Log;
import im.actor.runtime.storage.ListEngine;

/**
 * Loads the dialog list once after sign-in: the groups the user is in are read again from the
 * server, one at a time, and each becomes a dialog. Progress (groups done of all groups) and
 * completion go to the conductor under a null peer; once complete, the preferences remember it
 * and later starts load nothing.
 */
public class DialogsHistoryActor extends ModuleActor {

    private static final String TAG = "DialogsHistoryActor";

    /**
     * Set true only once loadNext has passed the last group. While it is true, onLoadMore sends no
     * request and only signals the app state.
     */
    public static final String KEY_LOADED = "dialogs_history_loaded_1";

    /**
     * The timeout given to each one-group request.
     */
    private static final long TIMEOUT = 10000L;

    /**
     * Cleared when the walk ends or a request fails. A failure leaves KEY_LOADED false, so the
     * next LoadMore starts again from the first group.
     */
    private boolean isLoading = false;

    public DialogsHistoryActor(ModuleContext context) {
        super(context);
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof LoadMore) {
            onLoadMore();
        } else {
            super.onReceive(message);
        }
    }

    private void onLoadMore() {
        if (preferences().getBool(KEY_LOADED, false)) {
            context().getAppStateVM().onDialogsLoaded();
            return;
        }
        if (isLoading) {
            return;
        }
        isLoading = true;
        ArrayList<ApiGroupOutPeer> peers = new ArrayList<>();
        for (long id : groups().getIds()) {
            // The cast keeps only the low 32 bits of the long id.
            peers.add(new ApiGroupOutPeer((int) id, groups().getApiGroup(id).getAccessHash()));
        }
        loadNext(peers, 0);
    }

    private void loadNext(List<ApiGroupOutPeer> peers, int index) {
        // Progress is reported before the end check, so the last report is size of size. For
        // example, 3 groups give 0/3, 1/3, 2/3 and then 3/3. With no groups, the only report is
        // 0/0 and the load completes at once.
        context().getConductor().process(null, new ConductorLoadProgress(peers.size(), index));
        if (index >= peers.size()) {
            isLoading = false;
            preferences().putBool(KEY_LOADED, true);
            context().getAppStateVM().onDialogsLoaded();
            context().getConductor().process(null, new ConductorLoadComplete());
            return;
        }
        ArrayList<ApiGroupOutPeer> one = new ArrayList<>();
        one.add(peers.get(index));
        api(new RequestLoadGroups(one), TIMEOUT, getNextRequestId()).then(response -> {
            updates().applyRelatedData(null, response.getGroups());
            ListEngine<Dialog> dialogs = context().getMessagesModule().getDialogsEngine();
            ArrayList<Dialog> added = new ArrayList<>();
            for (ApiGroup g : response.getGroups()) {
                // Groups the user is not a member of, and groups that already have a dialog, are
                // skipped, so existing dialogs are not replaced.
                if (g.isMember() && dialogs.getValue(Peer.group(g.getId()).getUniqueId()) == null) {
                    added.add(new Dialog(Peer.group(g.getId()), 0, g.getTitle(), 0));
                }
            }
            if (!added.isEmpty()) {
                dialogs.addOrUpdateItems(added);
            }
            // The next request is sent only after this reply's dialogs are stored.
            loadNext(peers, index + 1);
        }).failure(e -> {
            Log.e(TAG, e);
            isLoading = false;
        });
    }

    public static class LoadMore {

    }

    /**
     * value groups of maximum are loaded.
     */
    public static class ConductorLoadProgress {
        private final double maximum;
        private final double value;

        public ConductorLoadProgress(double maximum, double value) {
            this.maximum = maximum;
            this.value = value;
        }

        public double getMaximum() {
            return maximum;
        }

        public double getValue() {
            return value;
        }
    }

    public static class ConductorLoadComplete {

    }
}
