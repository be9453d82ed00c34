package im.actor.sdk.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * A titled grid of actions (title and icon) shown in a bottom sheet. The listener gets each tap
 * with position and id both the item's index in addItem order; it closes the sheet itself.
 */
public class GridContextMenu {

    private final Context context;
    private final ArrayList<ContextMenu.Item> items = new ArrayList<>();
    private String title;
    private BottomSheetDialog btmSheetDlg;

    public GridContextMenu(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addItem(int titleRes, int iconRes) {
        items.add(new ContextMenu.Item(context.getString(titleRes), iconRes, null));
    }

    public void showBottomSheet(AdapterView.OnItemClickListener listener) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(Screen.dp(16), Screen.dp(16), Screen.dp(16), Screen.dp(16));
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setTypeface(Fonts.medium());
            titleView.setTextSize(18);
            titleView.setText(title);
            content.addView(titleView);
        }
        GridView grid = new GridView(context);
        grid.setNumColumns(3);
        grid.setAdapter(new GridAdapter());
        grid.setOnItemClickListener(listener);
        content.addView(grid);

        btmSheetDlg = new BottomSheetDialog(context);
        btmSheetDlg.setContentView(content);
        btmSheetDlg.show();
    }

    public void closeMenu() {
        if (btmSheetDlg != null) {
            btmSheetDlg.dismiss();
        }
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ContextMenu.Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout cell = (LinearLayout) convertView;
            if (cell == null) {
                cell = new LinearLayout(context);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, Screen.dp(8), 0, Screen.dp(8));
                cell.addView(new ImageView(context), new LinearLayout.LayoutParams(Screen.dp(32), Screen.dp(32)));
                TextView text = new TextView(context);
                text.setGravity(Gravity.CENTER);
                cell.addView(text);
            }
            ContextMenu.Item item = getItem(position);
            ((ImageView) cell.getChildAt(0)).setImageResource(item.icon);
            ((TextView) cell.getChildAt(1)).setText(item.title);
            return cell;
        }
    }
}
