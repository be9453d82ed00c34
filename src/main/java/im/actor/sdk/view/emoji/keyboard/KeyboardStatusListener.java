package im.actor.sdk.view.emoji.keyboard;

/**
 * Hears when a keyboard (such as the emoji keyboard) is shown and dismissed.
 */
public interface KeyboardStatusListener {

    void onShow();

    void onDismiss();
}
