package im.actor.sdk.view.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row of a HolderAdapter: its view, made once, then bound to each item it shows.
 */
public abstract class ViewHolder<T> {

    public abstract View init(T data, ViewGroup viewGroup, Context context);

    public abstract void bind(T data, int position, Context context);

    public void unbind(boolean full) {
    }
}
