/*
 * Connects a BindedDisplayList to RecyclerView. Row count and row items are read straight from the
 * list by position, and a subclass binds each row through the three-argument onBindViewHolder.
 * Updates arrive through one listener, which resume registers and pause removes; isResumed makes
 * repeated calls harmless. dispose runs pause first, so the listener is taken off before the list
 * may be unbound from its engine.
 */
package im.actor.runtime.android.view;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.generic.mvvm.AndroidListUpdate;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.ChangeDescription;
import im.actor.runtime.generic.mvvm.DisplayList;
import im.actor.runtime.storage.ListEngineItem;

/**
 * A RecyclerView adapter over a display list. While resumed it passes each change of the list on
 * as item inserted/removed/changed/moved; on resume it rebinds everything, as changes made while
 * paused were not passed on.
 */
public abstract class BindedListAdapter<V extends BserObject & ListEngineItem, T extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<T> {

    private final BindedDisplayList<V> displayList;
    /**
     * Kept in one field so that removeAndroidListener gets the same object that addAndroidListener
     * got; a new method reference made at each call would be a different object.
     */
    private final DisplayList.AndroidChangeListener<V> listener = this::onListChanged;
    private boolean isResumed;

    public BindedListAdapter(BindedDisplayList<V> displayList) {
        this.displayList = displayList;
    }

    @Override
    public int getItemCount() {
        return displayList.getSize();
    }

    public V getItem(int position) {
        return displayList.getItem(position);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
    }

    public abstract void onBindViewHolder(T holder, int index, V item);

    public void resume() {
        if (isResumed) {
            return;
        }
        isResumed = true;
        displayList.addAndroidListener(listener);
        notifyDataSetChanged();
    }

    public void pause() {
        if (!isResumed) {
            return;
        }
        isResumed = false;
        displayList.removeAndroidListener(listener);
    }

    /**
     * Stops following the list; a list that is not a shared instance is also unbound from its
     * engine.
     */
    public void dispose() {
        pause();
        if (!displayList.isSharedInstance()) {
            displayList.dispose();
        }
    }

    /**
     * Turns each change into the matching RecyclerView notice, in the order given; for example, an
     * ADD of length 3 at index 5 becomes notifyItemRangeInserted(5, 3).
     */
    private void onListChanged(AndroidListUpdate<V> update) {
        for (ChangeDescription<V> change : update.getChanges()) {
            switch (change.getOperationType()) {
                case ADD:
                    notifyItemRangeInserted(change.getIndex(), change.getLength());
                    break;
                case REMOVE:
                    notifyItemRangeRemoved(change.getIndex(), change.getLength());
                    break;
                case UPDATE:
                    notifyItemRangeChanged(change.getIndex(), change.getLength());
                    break;
                case MOVE:
                    notifyItemMoved(change.getIndex(), change.getDestIndex());
                    // A move notice does not rebind the row by itself, so the item at its new
                    // place is also marked as changed.
                    notifyItemChanged(change.getDestIndex());
                    break;
            }
        }
    }
}
