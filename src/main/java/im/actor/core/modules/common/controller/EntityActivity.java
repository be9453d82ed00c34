/*
 * Base screen for one peer-scoped entity. It reads the peer from the intent, takes a module and a
 * home-fragment class from a subclass, and waits for that module's history load before showing the
 * home fragment. The subclass must call initialize after super.onCreate, because initialize uses
 * peer and registers this activity as the module's load callback. Load callbacks may arrive off
 * the main thread, so each one posts its UI work with runOnUiThread. Progress fills a dialog,
 * completion swaps in the home fragment, and cancel or failure closes the screen.
 */
package im.actor.core.modules.common.controller;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.modules.common.EntityModule;
import im.actor.core.modules.messaging.actions.entity.CollectionDataLoadHistory;
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.ProgressDialog;

import java.util.List;

public abstract class EntityActivity<T extends EntityModule<?>> extends BaseFragmentActivity implements EntityModule.EntityLoadCallback {

    /**
     * Decoded from the long extra "chat_peer"; when the extra is absent, the default 0 is passed
     * to Peer.fromUniqueId.
     */
    protected Peer peer;
    private T module;
    /**
     * Key for the shortcut group added in initialize and removed in onDestroy.
     */
    private final GroupType groupType;
    /**
     * Created on the first progress callback of either kind and reused for later ones until
     * onDestroy.
     */
    private ProgressDialog progressDialog;
    /**
     * Set only by switchToHome; while it is null, the menu callbacks fall through to the activity.
     */
    private Fragment homeFragment;
    private Class<?> homeFragmentClass;
    /**
     * Guards switchToHome so that a repeated completion callback does not build a second home
     * fragment.
     */
    private boolean isLoaded;

    public EntityActivity(GroupType groupType) {
        this.groupType = groupType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        peer = Peer.fromUniqueId(getIntent().getLongExtra("chat_peer", 0L));
    }

    protected void initialize(T module, Class<?> homeFragmentClass, boolean isToolbar, int ruleId) {
        initialize(module, homeFragmentClass, isToolbar, ruleId, false);
    }

    protected void initialize(T module, Class<?> homeFragmentClass, boolean isToolbar, int ruleId, boolean isOpenConversation) {
        this.module = module;
        this.homeFragmentClass = homeFragmentClass;

        // Shortcuts are registered under groupType, the same key onDestroy uses to remove the
        // whole group.
        ActorSDKMessenger.messenger().getGroupShortcuts().addShortcuts(module.getGroupShortcuts(this, peer), groupType);

        // From here on, the module reports load progress, completion, cancel and failure to this
        // activity's callback methods.
        module.setLoadCallback(this);

        if (isToolbar) {
            // commitNow adds the toolbar synchronously, so the fragment exists before initialize
            // returns.
            getSupportFragmentManager().beginTransaction()
                    .add(ChatToolbarFragment.create(peer, ruleId), "toolbar")
                    .commitNow();
        }

        if (isOpenConversation) {
            ActorSDKMessenger.messenger().onConversationOpen(peer);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Covers a resume where peer was never set, so onConversationOpen below still receives a
        // peer.
        if (peer == null) {
            peer = Peer.fromUniqueId(getIntent().getLongExtra("chat_peer", 0L));
        }

        // Paired with onConversationClosed in onPause, so the conversation counts as open only
        // while the screen is resumed.
        ActorSDKMessenger.messenger().onConversationOpen(peer);
    }

    @Override
    protected void onPause() {
        super.onPause();

        ActorSDKMessenger.messenger().onConversationClosed(peer);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Once the home fragment is shown, it handles menu items and its result is returned
        // without asking the activity.
        if (homeFragment != null) {
            return homeFragment.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (homeFragment != null) {
            homeFragment.onPrepareOptionsMenu(menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds the fragment by reflection, so homeFragmentClass needs an accessible no-argument
     * constructor. If newInstance throws, the stack trace is printed and homeFragment stays null.
     */
    private void switchToHome() {
        try {
            showFragment(homeFragment = ((Fragment) homeFragmentClass.newInstance()), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(Peer peer, MessageLoadHistory action) {
        // Counts are read before posting to the UI thread. Missing totals default to 1 and 0, so
        // the dialog shows 0 of 1.
        int messageCount = action.getMessageCount() != null ? action.getMessageCount().intValue() : 1;
        int loadedCount = action.getLoadedCount() != null ? action.getLoadedCount().intValue() : 0;
        runOnUiThread(() -> {
            if (progressDialog == null) {
                // Cancelling the dialog asks the messages module to cancel the load. Because the
                // dialog is built once, it keeps the peer and action of the first progress call.
                progressDialog = new ProgressDialog(this, (dialog) -> EntityActivity.this.module.context().getMessagesModule().cancelLoadHistory(peer, action));
            }
            progressDialog.setProgress(messageCount, loadedCount, getString(R.string.progress_loading));
        });
    }

    @Override
    public void onComplete(Peer peer, MessageLoadHistory action, List<Message> hotLoadedMessages, boolean loadFull) {
        runOnUiThread(() -> {
            // The dialog is null when completion arrives without any earlier progress callback.
            if (progressDialog != null) {
                progressDialog.complete();
            }
            if (!isLoaded) {
                isLoaded = true;
                switchToHome();
            }
        });
    }

    @Override
    public void onCanceled(Peer peer, MessageLoadHistory action) {
        // A cancelled load closes the screen silently, while onFailed also shows a connection
        // error toast.
        runOnUiThread(this::finish);
    }

    @Override
    public void onFailed(Peer peer, MessageLoadHistory action) {
        runOnUiThread(() -> {
            toast(R.string.error_connection);
            finish();
        });
    }

    @Override
    public void onCollectionProgress(Peer peer, CollectionDataLoadHistory action) {
        int messageCount = action.getMessageCount() != null ? action.getMessageCount().intValue() : 1;
        int loadedCount = action.getLoadedCount() != null ? action.getLoadedCount().intValue() : 0;
        runOnUiThread(() -> {
            if (progressDialog == null) {
                // Shares the dialog with onProgress: whichever load reports first creates it and
                // binds its cancel action.
                progressDialog = new ProgressDialog(this, (dialog) -> EntityActivity.this.module.context().getMessagesModule().cancelLoadHistory(peer, action));
            }
            progressDialog.setProgress(messageCount, loadedCount, getString(R.string.progress_collection_data));
        });
    }

    @Override
    public void onCollectionComplete(Peer peer, CollectionDataLoadHistory action) {

    }

    @Override
    public void onCollectionCanceled(Peer peer, CollectionDataLoadHistory action) {
        runOnUiThread(this::finish);
    }

    @Override
    public void onCollectionFailed(Peer peer, CollectionDataLoadHistory action) {
        runOnUiThread(() -> {
            toast(R.string.error_connection);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissed and cleared so that no dialog stays attached to the destroyed activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // module is still null if initialize was never called.
        if (module != null) {
            module.destroy();
        }

        ActorSDKMessenger.messenger().getGroupShortcuts().removeShortcutGroup(groupType);
    }
}
