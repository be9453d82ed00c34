package im.actor.core.modules.groups.entity;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.runtime.function.Function;

/**
 * An entry a module adds to a screen of its groups (group is the screen's name, e.g. "GROUP_INFO"):
 * its position among the screen's entries, its icon (0: none, as no module gives one) and title,
 * and what it opens, an intent or else a callback. forAdmin entries are shown only to those who may
 * edit admins, forBrandAdmin ones only to brand admins where the brand lets only them create. With showUnreadBadge the entry counts the unread messages that
 * filter accepts (a null filter accepts every one).
 */
public class Shortcut {

    public final String key;
    public final int position;
    public final int iconResId;
    public final int titleResId;
    public final Intent intent;
    public final Function<Context, Boolean> callback;
    public final String group;
    public final boolean forAdmin;
    public final boolean forBrandAdmin;
    public final boolean showUnreadBadge;
    public final Function<Pair<Peer, Message>, Boolean> filter;

    public Shortcut(String key, int position, int titleResId, Intent intent, String group, boolean forAdmin) {
        this(key, position, titleResId, intent, null, false, group, forAdmin, false, null);
    }

    public Shortcut(String key, int position, int titleResId, Intent intent, String group, boolean forAdmin,
                    boolean showUnreadBadge, Function<Pair<Peer, Message>, Boolean> filter) {
        this(key, position, titleResId, intent, null, false, group, forAdmin, showUnreadBadge, filter);
    }

    public Shortcut(String key, int position, int titleResId, Function<Context, Boolean> callback, String group,
                    boolean forAdmin) {
        this(key, position, titleResId, null, callback, false, group, forAdmin, false, null);
    }

    public Shortcut(String key, int position, int titleResId, Function<Context, Boolean> callback,
                    boolean forBrandAdmin, String group, boolean forAdmin) {
        this(key, position, titleResId, null, callback, forBrandAdmin, group, forAdmin, false, null);
    }

    private Shortcut(String key, int position, int titleResId, Intent intent, Function<Context, Boolean> callback,
                     boolean forBrandAdmin, String group, boolean forAdmin, boolean showUnreadBadge,
                     Function<Pair<Peer, Message>, Boolean> filter) {
        this.key = key;
        this.position = position;
        this.iconResId = 0;
        this.titleResId = titleResId;
        this.intent = intent;
        this.callback = callback;
        this.forBrandAdmin = forBrandAdmin;
        this.group = group;
        this.forAdmin = forAdmin;
        this.showUnreadBadge = showUnreadBadge;
        this.filter = filter;
    }
}
