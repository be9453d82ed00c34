package im.actor.sdk.view.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items under an optional header row and above an optional footer row. Positions count
 * the header, so getItem(position) takes the adapter position; onBindViewHolder is the
 * subclass's.
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_HEADER = 0;
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;

    private final ArrayList<T> items;
    private final boolean withHeader;
    private final boolean withFooter;

    public RecyclerViewAdapter(ArrayList<T> items, boolean withHeader, boolean withFooter) {
        this.items = items;
        this.withHeader = withHeader;
        this.withFooter = withFooter;
    }

    /**
     * Replaces the items and redraws every row, header and footer included.
     */
    public void updateDataSet(List<T> items) {
        if (items != this.items) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * The item shown at this adapter position (the header, when there is one, is position 0).
     */
    public T getItem(int position) {
        return items.get(withHeader ? position - 1 : position);
    }

    @Override
    public int getItemCount() {
        return items.size() + (withHeader ? 1 : 0) + (withFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (withHeader && position == 0) {
            return TYPE_HEADER;
        }
        if (withFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return getHeaderView(inflater, parent);
        } else if (viewType == TYPE_FOOTER) {
            return getFooterView(inflater, parent);
        }
        return getItemView(inflater, parent);
    }

    public abstract RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent);

    public abstract RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent);

    public abstract RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent);
}
