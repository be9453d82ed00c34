/*
 * Base fragment for peer-scoped screens. It keeps the module it was built with, reads the peer
 * from the host activity's "chat_peer" intent extra, and looks up that peer's group view model.
 * onResume refills peer and groupVM if either is still null.
 */
package im.actor.core.modules.common.controller;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import im.actor.core.entity.Peer;
import im.actor.core.modules.common.EntityModule;
import im.actor.core.viewmodel.GroupVM;
import im.actor.sdk.controllers.BaseViewBindingFragment;
import im.actor.sdk.util.ActorSDKMessenger;

public abstract class EntityFragment<T extends EntityModule, V extends ViewBinding> extends BaseViewBindingFragment<V> {

    public T module;
    public Peer peer;
    public GroupVM groupVM;

    public EntityFragment(T module, boolean isHomeFragment) {
        this.module = module;

        // A home fragment shows the up arrow and is marked as the root.
        if (isHomeFragment) {
            setHomeAsUp(true);
            setRootFragment(true);
        }

        setUnbindOnPause(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        peer = Peer.fromUniqueId(getActivity().getIntent().getLongExtra("chat_peer", 0L));
        // The peer id is used as the group id.
        groupVM = ActorSDKMessenger.groups().get(peer.getPeerId());
    }

    @Override
    public void onResume() {
        super.onResume();

        // The same lookup as in onCreate, repeated only for a field that is still unset.
        if (peer == null) {
            peer = Peer.fromUniqueId(getActivity().getIntent().getLongExtra("chat_peer", 0L));
        }
        if (groupVM == null) {
            groupVM = ActorSDKMessenger.groups().get(peer.getPeerId());
        }
    }
}
