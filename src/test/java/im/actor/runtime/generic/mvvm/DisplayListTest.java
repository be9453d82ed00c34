/*
 * Checks that a BindedListAdapter over a display list follows a ListEngine step by step. The steps
 * are an item that existed before the list, an insert, an in-place update, a sort-key change that
 * moves an item, and a removal. Each step reaches a RecyclerView data observer as exact
 * notification events, and each also reaches a listener on the list; both are asserted to run on
 * the main thread. Item is the engine's record type and ItemAdapter binds nothing.
 */
package im.actor.runtime.generic.mvvm;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import im.actor.runtime.Storage;
import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngine;
import im.actor.runtime.storage.ListEngineItem;
import im.actor.runtime.storage.ListFilter;

import static im.actor.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class DisplayListTest {

    /**
     * A list engine item whose id, sort key and search text come straight from its fields. The
     * public no-argument constructor lets Item::new build an empty instance that parse then fills.
     */
    public static class Item extends BserObject implements ListEngineItem {

        long id;
        long sort;
        String title;

        public Item() {
        }

        Item(long id, long sort, String title) {
            this.id = id;
            this.sort = sort;
            this.title = title;
        }

        @Override
        public long getEngineId() {
            return id;
        }

        @Override
        public long getEngineSort() {
            return sort;
        }

        @Override
        public String getEngineSearch() {
            return title;
        }

        @Override
        public void parse(BserValues values) throws IOException {
            // The field numbers 1–3 must match those in serialize; changing one side alone would
            // break reading stored items back.
            id = values.getLong(1);
            sort = values.getLong(2);
            title = values.getString(3);
        }

        @Override
        public void serialize(BserWriter writer) throws IOException {
            writer.writeLong(1, id);
            writer.writeLong(2, sort);
            writer.writeString(3, title);
        }
    }

    static class ItemAdapter extends BindedListAdapter<Item, RecyclerView.ViewHolder> {

        ItemAdapter(BindedDisplayList<Item> displayList) {
            super(displayList);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An empty anonymous subclass because ViewHolder is abstract; a bare View is enough,
            // since no item is drawn.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int index, Item item) {
        }
    }

    @Test
    public void adapterFollowsTheEngineOnTheMainThread() {
        ListEngine<Item> engine = Storage.createListEngine(null, Item::new, null);
        // This item is in the engine before the display list exists, so the list has to pick it up
        // on its first load.
        engine.addOrUpdateItems(Collections.singletonList(new Item(1, 10, "one")));

        // A filter of type NONE lets every item through.
        BindedDisplayList<Item> list = Storage.createDisplayList(engine, false,
                new ListFilter(ListFilter.FilterType.NONE), "Item");
        ItemAdapter adapter = new ItemAdapter(list);
        List<String> events = new ArrayList<>();
        // Each notification is recorded as text. record also asserts that it arrives on the main
        // thread.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                record(events, "insert " + positionStart + " " + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                record(events, "remove " + positionStart + " " + itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                record(events, "change " + positionStart + " " + itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                record(events, "move " + fromPosition + " " + toPosition);
            }
        });
        // A one-element array so the listener lambda can increment a count it cannot reassign.
        int[] collectionChanges = new int[1];
        list.addListener(() -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            collectionChanges[0]++;
        });
        // The adapter is resumed only after the observer and listener are attached, so the very
        // first load is recorded too.
        adapter.resume();

        // The item the engine held before the list was made shows up
        waitFor("the display list", () -> adapter.getItemCount() == 1);
        assertEquals("one", adapter.getItem(0).title);
        // The preexisting item arrives as a single insertion at position 0.
        assertEquals(Collections.singletonList("insert 0 1"), events);

        // Add: a higher sort key goes on top
        events.clear();
        // Sort 20 is higher than 10, so item two goes on top, reported as an insertion at 0 with
        // one at position 1.
        engine.addOrUpdateItems(Collections.singletonList(new Item(2, 20, "two")));
        waitFor("the display list", () -> adapter.getItemCount() == 2);
        assertEquals(Arrays.asList("two", "one"), titles(adapter));
        assertEquals(Collections.singletonList("insert 0 1"), events);

        // Update in place
        events.clear();
        engine.addOrUpdateItems(Collections.singletonList(new Item(1, 10, "one, edited")));
        // An update does not change the count, so the wait is on the event instead.
        waitFor("the display list", () -> !events.isEmpty());
        assertEquals(Arrays.asList("two", "one, edited"), titles(adapter));
        // Item one stays at position 1 and is reported as changed there.
        assertEquals(Collections.singletonList("change 1 1"), events);

        // Update of the sort key: the item moves
        events.clear();
        // Sort 30 is now the highest: item one moves from 1 to 0 and is then reported as changed
        // at its new position.
        engine.addOrUpdateItems(Collections.singletonList(new Item(1, 30, "one")));
        waitFor("the display list", () -> !events.isEmpty());
        assertEquals(Arrays.asList("one", "two"), titles(adapter));
        assertEquals(Arrays.asList("move 1 0", "change 0 1"), events);

        // Remove
        events.clear();
        // Items are removed by engine id.
        engine.removeItems(new long[]{1});
        waitFor("the display list", () -> adapter.getItemCount() == 1);
        assertEquals(Collections.singletonList("two"), titles(adapter));
        assertEquals(Collections.singletonList("remove 0 1"), events);

        // One collection change per step: the first load, the add, the update, the move and the
        // removal.
        assertEquals(5, collectionChanges[0]);
    }

    private static void record(List<String> events, String event) {
        assertSame(Looper.getMainLooper(), Looper.myLooper());
        events.add(event);
    }

    private static List<String> titles(ItemAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(adapter.getItem(i).title);
        }
        // The titles in adapter order, from position 0 down.
        return titles;
    }

}
