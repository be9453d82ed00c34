package im.actor.sdk.controllers.conversation.attach;

import androidx.viewbinding.ViewBinding;

import im.actor.sdk.controllers.BaseViewBindingFragment;

/**
 * A tab of the attach sheet: what the user selects in it is sent by processSelection when the
 * sheet's send button is pressed. The sheet tells a tab when it is shown and hidden.
 */
public abstract class SelectItemFragment<B extends ViewBinding> extends BaseViewBindingFragment<B> {

    /**
     * The sheet this tab is in.
     */
    public AttachFragment getAttachFragment() {
        return (AttachFragment) getParentFragment();
    }

    /**
     * Sends what is selected, through the attach sheet.
     */
    public abstract void processSelection();

    public int getSelectedSize() {
        return 0;
    }

    public abstract void clearSelection();

    public void onShow() {
    }

    public void onHide() {
    }
}
