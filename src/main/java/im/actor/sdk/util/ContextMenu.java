package im.actor.sdk.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * A list of actions (title, optional icon, optional tag) shown in a bottom sheet. The listener
 * gets each tap with position and id both the item's index in addItem order; it closes the sheet
 * itself (closeMenu, or through btmSheetDlg).
 */
public class ContextMenu {

    private final Context context;
    private final ArrayList<Item> items = new ArrayList<>();

    public BottomSheetDialog btmSheetDlg;

    private int iconTint;

    public ContextMenu(Context context) {
        this.context = context;
    }

    /**
     * A menu whose icons are tinted with the colour iconTintRes.
     */
    public ContextMenu(Context context, int iconTintRes) {
        this(context);
        this.iconTint = context.getColor(iconTintRes);
    }

    /**
     * An item with no icon.
     */
    public void addItem(int titleRes) {
        addItem(titleRes, 0, null);
    }

    public void addItem(int titleRes, int iconRes) {
        addItem(titleRes, iconRes, null);
    }

    public void addItem(int titleRes, int iconRes, String tag) {
        items.add(new Item(context.getString(titleRes), iconRes, tag));
    }

    /**
     * An item titled with a text already formatted (organ's dialog menu).
     */
    public void addItem(String title, int iconRes) {
        items.add(new Item(title, iconRes, null));
    }

    public Item getItem(int index) {
        return items.get(index);
    }

    /**
     * Shows the items in a bottom sheet; taps go to listener.
     */
    public void showBottomSheet(AdapterView.OnItemClickListener listener) {
        ListView list = new ListView(context);
        list.setDivider(null);
        list.setAdapter(new MenuAdapter());
        list.setOnItemClickListener(listener);

        btmSheetDlg = new BottomSheetDialog(context);
        btmSheetDlg.setContentView(list);
        btmSheetDlg.show();
    }

    /**
     * Closes the sheet, if it shows.
     */
    public void closeMenu() {
        if (btmSheetDlg != null) {
            btmSheetDlg.dismiss();
        }
    }

    /**
     * One action of the menu; tag is what the caller gave to tell it apart (may be null).
     */
    public static class Item {
        public final String title;
        public final int icon;
        public final String tag;

        Item(String title, int icon, String tag) {
            this.title = title;
            this.icon = icon;
            this.tag = tag;
        }
    }

    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setMinimumHeight(Screen.dp(52));
                row.setPadding(Screen.dp(20), 0, Screen.dp(20), 0);

                ImageView icon = new ImageView(context);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(Screen.dp(24), Screen.dp(24));
                iconParams.setMarginEnd(Screen.dp(20));
                row.addView(icon, iconParams);

                TextView title = new TextView(context);
                title.setTypeface(Fonts.regular());
                title.setTextSize(16);
                row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            Item item = getItem(position);
            ImageView icon = (ImageView) row.getChildAt(0);
            if (item.icon != 0) {
                icon.setImageResource(item.icon);
                if (iconTint != 0) {
                    icon.setColorFilter(iconTint);
                }
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            ((TextView) row.getChildAt(1)).setText(item.title);
            return row;
        }
    }

    /**
     * A tap listener handed to showBottomSheet (position and id are the item's index).
     */
    public interface DialogBridge extends AdapterView.OnItemClickListener {
    }
}
