/*
 * Shows a display list in a RecyclerView and keeps it live only while the fragment is resumed. A
 * subclass builds its view through inflate or afterViewInflate, which drops any earlier adapter
 * and list listener, makes a new adapter with onCreateAdapter and sets it on the collection.
 * onResume and onPause then resume and pause that adapter and add and remove the fragment as the
 * list's listener. Header and footer views are kept in fields, and each change rebuilds the
 * collection's adapter, placing the list adapter between single-view adapters in a ConcatAdapter.
 */
package im.actor.sdk.controllers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.DisplayList;
import im.actor.runtime.storage.ListEngineItem;
import im.actor.sdk.R;

/**
 * A fragment showing a display list in the RecyclerView R.id.collection of its layout, through
 * the adapter made by onCreateAdapter, with optional header and footer views around it. The
 * adapter follows the list while the fragment is resumed; onCollectionChanged is told each change.
 */
public abstract class DisplayListFragment<T extends BserObject & ListEngineItem, V extends RecyclerView.ViewHolder>
        extends BaseFragment implements DisplayList.Listener {

    private RecyclerView collection;
    private BindedDisplayList<T> displayList;
    private BindedListAdapter<T, V> adapter;
    private View headerView;
    private View footerView;

    /**
     * Inflates resId with container, makes the adapter of displayList and shows it in the
     * layout's R.id.collection.
     */
    protected View inflate(LayoutInflater inflater, ViewGroup container, int resId, BindedDisplayList<T> displayList) {
        View view = inflater.inflate(resId, container, false);
        afterViewInflate(view, displayList);
        return view;
    }

    /**
     * Shows displayList in view's R.id.collection, in place of the list shown before.
     */
    protected void afterViewInflate(View view, BindedDisplayList<T> displayList) {
        // The old adapter is disposed and the old list stops telling this fragment before both are
        // replaced, so a second call leaves no stale adapter or extra listener.
        if (adapter != null) {
            adapter.dispose();
        }
        if (this.displayList != null) {
            this.displayList.removeListener(this);
        }
        this.displayList = displayList;
        collection = view.findViewById(R.id.collection);
        // A layout manager given by the layout is kept; only a missing one gets a vertical
        // LinearLayoutManager.
        if (collection.getLayoutManager() == null) {
            collection.setLayoutManager(new LinearLayoutManager(requireActivity()));
        }
        adapter = onCreateAdapter(displayList, requireActivity());
        // Sets the adapter on the collection, wrapped with any header or footer added earlier.
        updateAdapter();
        // After onResume has run, as when the list is swapped while on screen, onResume will not
        // run again, so the new adapter is resumed and the list followed here.
        if (isResumed()) {
            adapter.resume();
            displayList.addListener(this);
        }
    }

    protected abstract BindedListAdapter<T, V> onCreateAdapter(BindedDisplayList<T> displayList, Activity activity);

    public RecyclerView getCollection() {
        return collection;
    }

    public BindedDisplayList<T> getDisplayList() {
        return displayList;
    }

    public BindedListAdapter<T, V> getAdapter() {
        return adapter;
    }

    /**
     * Follows the current display list again (after it was replaced).
     */
    protected void updateListener() {
        // The fragment is removed before being added back, so it stays registered no more than
        // once.
        if (displayList != null) {
            displayList.removeListener(this);
            displayList.addListener(this);
        }
    }

    //
    // Header and footer
    //

    public void addHeaderView(View header) {
        // Passing the same view again does nothing and saves rebuilding the adapter.
        if (headerView == header) {
            return;
        }
        headerView = header;
        updateAdapter();
    }

    public void removeHeaderView() {
        headerView = null;
        updateAdapter();
    }

    public void addFooterView(View footer) {
        if (footerView == footer) {
            return;
        }
        footerView = footer;
        updateAdapter();
    }

    public void removeFooterView() {
        footerView = null;
        updateAdapter();
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    private void updateAdapter() {
        // Before afterViewInflate or after onDestroyView there is nothing to set; the header and
        // footer stay in their fields and take effect on the next afterViewInflate.
        if (collection == null || adapter == null) {
            return;
        }
        // With no extra views the list adapter is set directly, so its positions match the
        // collection's.
        if (headerView == null && footerView == null) {
            collection.setAdapter(adapter);
            return;
        }
        // A new ConcatAdapter each time: with a header, a list of 5 and a footer, the header is
        // position 0, the items 1 to 5 and the footer 6.
        ConcatAdapter concatAdapter = new ConcatAdapter();
        if (headerView != null) {
            concatAdapter.addAdapter(new SingleViewAdapter(headerView));
        }
        concatAdapter.addAdapter(adapter);
        if (footerView != null) {
            concatAdapter.addAdapter(new SingleViewAdapter(footerView));
        }
        collection.setAdapter(concatAdapter);
    }

    //
    // Lifecycle
    //

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.resume();
        }
        if (displayList != null) {
            displayList.addListener(this);
        }
    }

    @Override
    public void onCollectionChanged() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.pause();
        }
        if (displayList != null) {
            displayList.removeListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // By now onPause has already removed the listener; the display list itself is kept, and
        // the header and footer fields outlive the view.
        if (adapter != null) {
            adapter.dispose();
            adapter = null;
        }
        if (collection != null) {
            collection.setAdapter(null);
            collection = null;
        }
    }

    /**
     * One view as a list item.
     */
    private static class SingleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final View view;

        SingleViewAdapter(View view) {
            this.view = view;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A view can have only one parent, and a header may still sit in an earlier collection
            // or layout, so it is detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // RecyclerView needs its own LayoutParams on item views: full width, height of its
            // content.
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemViewType(int position) {
            // Unique to this view, so a ConcatAdapter never reuses it for another
            return System.identityHashCode(view);
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }
}
