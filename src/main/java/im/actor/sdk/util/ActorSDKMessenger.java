package im.actor.sdk.util;

import im.actor.core.AndroidMessenger;
import im.actor.core.modules.groups.GroupsCollection;
import im.actor.core.modules.users.UsersCollection;

/**
 * The messenger the SDK holds, and its users, groups and signed-in user, for code that has no
 * messenger of its own. The SDK sets it once the messenger is made.
 */
public class ActorSDKMessenger {

    private static volatile AndroidMessenger messenger;

    public static void setMessenger(AndroidMessenger messenger) {
        ActorSDKMessenger.messenger = messenger;
    }

    public static AndroidMessenger messenger() {
        return messenger;
    }

    public static UsersCollection users() {
        return messenger.users();
    }

    public static GroupsCollection groups() {
        return messenger.groups();
    }

    public static int myUid() {
        return messenger.myUid();
    }
}
