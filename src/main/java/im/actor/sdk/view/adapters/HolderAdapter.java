/*
 * Keeps each row's holder in its view's tag. A new row gets a holder from createHolder, whose init
 * makes the view. A recycled row reuses the holder in its tag for the new item. Every holder made
 * is also kept in holders, so dispose can fully unbind them all and empty the list.
 */
package im.actor.sdk.view.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter whose rows are ViewHolders: a row's holder makes its view once (init) and binds
 * each item shown in it; dispose unbinds them all.
 */
public abstract class HolderAdapter<V> extends BaseAdapter {

    protected final Context context;
    private final ArrayList<ViewHolder<V>> holders = new ArrayList<>();

    public HolderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public abstract V getItem(int position);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        V item = getItem(position);
        ViewHolder<V> holder;
        // BaseAdapter reports one view type, so a row may come back for any item; a holder made
        // for one item must suit every item it is reused for.
        if (convertView == null) {
            holder = createHolder(item);
            convertView = holder.init(item, parent, context);
            convertView.setTag(holder);
            holders.add(holder);
        } else {
            holder = (ViewHolder<V>) convertView.getTag();
            // The old item is released partly (false) before the new one binds; the full release
            // (true) is left to dispose.
            holder.unbind(false);
        }
        onBindViewHolder(holder, item, position, context);
        return convertView;
    }

    protected abstract ViewHolder<V> createHolder(V item);

    public void onBindViewHolder(ViewHolder<V> holder, V item, int position, Context context) {
        holder.bind(item, position, context);
    }

    public void dispose() {
        for (ViewHolder<V> holder : holders) {
            holder.unbind(true);
        }
        holders.clear();
    }
}
