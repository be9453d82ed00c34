package im.actor.core.modules.updates;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.ApiMember;
import im.actor.core.api.ApiUser;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.api.rpc.RequestLoadGroups;
import im.actor.core.api.rpc.RequestLoadUsers;
import im.actor.core.api.updates.UpdateBrandConfigsChanged;
import im.actor.core.api.updates.UpdateGroupChanged;
import im.actor.core.api.updates.UpdateGroupDeleted;
import im.actor.core.api.updates.UpdateGroupExtChanged;
import im.actor.core.api.updates.UpdateMessage;
import im.actor.core.api.updates.UpdateMessageArchiveChanged;
import im.actor.core.api.updates.UpdateMessageContentChanged;
import im.actor.core.api.updates.UpdateReactionsUpdate;
import im.actor.core.api.updates.UpdateMessageDelete;
import im.actor.core.api.updates.UpdateUserPresence;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.Group;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.common.EntityModule;
import im.actor.core.network.parser.Update;
import im.actor.core.viewmodel.BrandConfig;
import im.actor.core.viewmodel.UserPresence;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.Log;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.ListEngine;

/**
 * Applies what the server sends: the users and groups that come with responses, and the updates
 * it pushes (messages go to the router, group ext changes to the groups, presences to the users,
 * brand config changes to the configuration), then offered to every module that supports them. Pushed updates are applied
 * one at a time, in the order they came; a changed group's dialog follows once its members are loaded.
 */
public class UpdatesModule {

    private static final String TAG = "UpdatesModule";

    private final ModuleContext context;

    public UpdatesModule(ModuleContext context) {
        this.context = context;
    }

    public void onUpdate(Update update) {
        boolean handled = true;
        if (update instanceof UpdateMessage
                || update instanceof UpdateMessageArchiveChanged
                || update instanceof UpdateMessageContentChanged
                || update instanceof UpdateMessageDelete
                || update instanceof UpdateReactionsUpdate) {
            context.getMessagesModule().getRouter().onUpdate(update);
        } else if (update instanceof UpdateGroupExtChanged) {
            UpdateGroupExtChanged changed = (UpdateGroupExtChanged) update;
            context.getGroups().changeExt(changed.getGroupId(), changed.getExt());
        } else if (update instanceof UpdateGroupChanged) {
            ApiGroup group = ((UpdateGroupChanged) update).getGroup();
            ArrayList<ApiGroup> changed = new ArrayList<>();
            changed.add(group);
            context.getGroups().addOrUpdate(changed);
            ArrayList<ApiUserOutPeer> members = new ArrayList<>();
            for (ApiMember m : group.getMembers()) {
                members.add(new ApiUserOutPeer(m.getUid(), 0L));
            }
            loadRequiredPeers(members, null).after((v, e) -> onGroupChanged(group));
        } else if (update instanceof UpdateGroupDeleted) {
            onGroupDeleted(Peer.group(((UpdateGroupDeleted) update).getGroupId()));
        } else if (update instanceof UpdateUserPresence) {
            UpdateUserPresence presence = (UpdateUserPresence) update;
            UserVM user = context.getUsers().getOrNull(presence.getUid());
            if (user != null) {
                user.getPresence().change(new UserPresence(presence.isOnline()
                        ? UserPresence.State.ONLINE : UserPresence.State.OFFLINE, presence.getLastSeen()));
            }
        } else if (update instanceof UpdateBrandConfigsChanged) {
            BrandConfig brandConfig = BrandConfig.fromJson(((UpdateBrandConfigsChanged) update).getJsConfig());
            if (brandConfig != null) {
                context.getConfiguration().setBrandConfig(brandConfig);
            }
        } else {
            handled = false;
        }
        for (EntityModule<?> module : context.getEntityModules()) {
            if (module.isSupportedUpdate(update)) {
                module.handleUpdate(update);
                handled = true;
            }
        }
        if (!handled) {
            Log.d(TAG, "Unhandled update " + update);
        }
    }

    /**
     * Called once the changed group's members are loaded, so that its screens know them: a group
     * the user is in and has no dialog for gets one, as after sign-in; another dialog is touched.
     */
    private void onGroupChanged(ApiGroup group) {
        Peer peer = Peer.group(group.getId());
        ListEngine<Dialog> dialogs = context.getMessagesModule().getDialogsEngine();
        if (group.isMember() && dialogs.getValue(peer.getUniqueId()) == null) {
            ArrayList<Dialog> added = new ArrayList<>();
            added.add(new Dialog(peer, 0, group.getTitle(), 0));
            dialogs.addOrUpdateItems(added);
        } else {
            context.getMessagesModule().touchDialog(peer);
        }
    }

    /**
     * The group is gone for the user: its dialog, its messages and its module's entities go.
     */
    private void onGroupDeleted(Peer peer) {
        context.getMessagesModule().getDialogsEngine().removeItems(new long[]{peer.getUniqueId()});
        context.getMessagesModule().getConversationEngine(peer).clear();
        Group group = context.getGroups().getValue(peer.getPeerId());
        EntityModule<?> module = group != null ? context.getEntityModule(group.getGroupType()) : null;
        if (module != null) {
            module.delete(peer);
        }
    }

    /**
     * Takes in the users and groups a response came with.
     */
    public Promise<Void> applyRelatedData(List<ApiUser> users, List<ApiGroup> groups) {
        if (users != null && !users.isEmpty()) {
            context.getUsers().addOrUpdate(users);
        }
        if (groups != null && !groups.isEmpty()) {
            context.getGroups().addOrUpdate(groups);
        }
        return Promise.success(null);
    }

    /**
     * Loads the users and groups of these peers, given by unique id, that the core does not know
     * yet (see below).
     */
    public Promise<Void> loadRequiredPeers(Long[] uniqueIds) {
        ArrayList<ApiUserOutPeer> userPeers = new ArrayList<>();
        ArrayList<ApiGroupOutPeer> groupPeers = new ArrayList<>();
        for (Long uniqueId : uniqueIds) {
            Peer peer = Peer.fromUniqueId(uniqueId);
            if (peer.getPeerType() == PeerType.PRIVATE) {
                userPeers.add(new ApiUserOutPeer(peer.getPeerId(), 0L));
            } else if (peer.getPeerType() == PeerType.GROUP) {
                groupPeers.add(new ApiGroupOutPeer(peer.getPeerId(), 0L));
            }
        }
        return loadRequiredPeers(userPeers, groupPeers);
    }

    /**
     * Loads from the server the users and groups of these peers that the core does not know yet.
     */
    public Promise<Void> loadRequiredPeers(List<ApiUserOutPeer> userPeers, List<ApiGroupOutPeer> groupPeers) {
        ArrayList<ApiUserOutPeer> missingUsers = new ArrayList<>();
        if (userPeers != null) {
            for (ApiUserOutPeer p : userPeers) {
                if (!context.getUsers().contains(p.getUid())) {
                    missingUsers.add(p);
                }
            }
        }
        ArrayList<ApiGroupOutPeer> missingGroups = new ArrayList<>();
        if (groupPeers != null) {
            for (ApiGroupOutPeer p : groupPeers) {
                if (!context.getGroups().contains(p.getGroupId())) {
                    missingGroups.add(p);
                }
            }
        }
        Promise<Void> users = missingUsers.isEmpty() ? Promise.success(null)
                : context.api(new RequestLoadUsers(missingUsers))
                .flatMap(r -> applyRelatedData(r.getUsers(), null));
        return users.flatMap(v -> missingGroups.isEmpty() ? Promise.<Void>success(null)
                : context.api(new RequestLoadGroups(missingGroups))
                .flatMap(r -> applyRelatedData(null, r.getGroups())));
    }
}
