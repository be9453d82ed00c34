package im.actor.core.events;

import im.actor.runtime.eventbus.Event;

/**
 * Posted on the messenger's bus when a setting has been changed.
 */
public class SettingsChanged extends Event {

    public static final String EVENT = "settings_changed";

    @Override
    public String getType() {
        return EVENT;
    }
}
