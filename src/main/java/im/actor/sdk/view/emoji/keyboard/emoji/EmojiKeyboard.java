/*
 * Shows a fixed set of emoji in a six-column grid inside a popup window at the bottom of the
 * activity's decor view; a tap replaces the edit text's selection with that emoji, or inserts it
 * at the cursor. toggle, onBackPressed, destroy and onConfigurationChange all open or close it
 * through show and dismiss. dismiss clears popup, and isShowing asks the window itself, so a
 * window closed some other way counts as hidden. The status listener hears onShow from show and
 * onDismiss from the window's own dismiss listener, so each closing of the window is reported.
 */
package im.actor.sdk.view.emoji.keyboard.emoji;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import im.actor.sdk.databinding.HolderEmojiBinding;
import im.actor.sdk.view.emoji.keyboard.KeyboardStatusListener;

/**
 * A keyboard of emoji over the bottom of the activity: a tapped emoji goes into the edit text at
 * its cursor.
 */
public class EmojiKeyboard {

    /**
     * Eighteen entries in six columns make three rows; the grid cells and the click handler both
     * index this array by position.
     */
    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE0E",
            "\uD83E\uDD14", "\uD83D\uDE22", "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F",
            "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F", "\uD83D\uDD25", "\uD83C\uDF89", "\u2705"
    };

    private final Activity activity;
    private final EditText editText;
    private PopupWindow popup;
    private KeyboardStatusListener keyboardStatusListener;

    public EmojiKeyboard(Activity activity, EditText editText, boolean inChat) {
        this.activity = activity;
        this.editText = editText;
    }

    public void setKeyboardStatusListener(KeyboardStatusListener keyboardStatusListener) {
        this.keyboardStatusListener = keyboardStatusListener;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void toggle() {
        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    private void show() {
        GridView grid = new GridView(activity);
        grid.setNumColumns(6);
        grid.setBackgroundColor(Color.WHITE);
        // Layout resource 0 is never inflated because getView is overridden; a cell reuses a
        // recycled view through its binding.
        grid.setAdapter(new ArrayAdapter<String>(activity, 0, EMOJI) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                HolderEmojiBinding cell = convertView != null ? HolderEmojiBinding.bind(convertView)
                        : HolderEmojiBinding.inflate(LayoutInflater.from(activity), parent, false);
                cell.emoji.setText(EMOJI[position]);
                return cell.getRoot();
            }
        });
        // A selection start or end of -1 (no cursor) is clamped to 0, so the emoji then goes in at
        // the front; when start equals end nothing is replaced and the emoji is inserted.
        grid.setOnItemClickListener((parent, view, position, id) ->
                editText.getText().replace(Math.max(editText.getSelectionStart(), 0),
                        Math.max(editText.getSelectionEnd(), 0), EMOJI[position]));
        // 240 dp high: at density 2.0 that is 480 pixels.
        popup = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (240 * activity.getResources().getDisplayMetrics().density));
        popup.setOnDismissListener(() -> {
            if (keyboardStatusListener != null) {
                keyboardStatusListener.onDismiss();
            }
        });
        View root = activity.getWindow().getDecorView();
        popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        if (keyboardStatusListener != null) {
            keyboardStatusListener.onShow();
        }
    }

    private void dismiss() {
        // Dismissing the window fires the listener set in show, so onDismiss is reported before
        // popup is cleared.
        popup.dismiss();
        popup = null;
    }

    /**
     * Back closes the keyboard when it shows: true if it did.
     */
    public boolean onBackPressed() {
        if (isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * The screen is paused: the keyboard closes.
     */
    public void destroy() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * The screen is gone: the keyboard closes and tells no more.
     */
    public void release() {
        // destroy runs first, so the listener still hears that last onDismiss before it is
        // dropped.
        destroy();
        keyboardStatusListener = null;
    }

    /**
     * The screen turned: a showing keyboard is laid out again over the new bottom.
     */
    public void onConfigurationChange() {
        if (isShowing()) {
            // The old window is closed and a new one built against the new decor view, so the
            // listener hears onDismiss and then onShow.
            dismiss();
            show();
        }
    }
}
