/*
 * Holds a list of map items as a raw value; ApiGroup nests it under its own tag 6 as the group's
 * ext map.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * struct MapValue, the raw value kind 4. Each item travels as a repeated object under tag 1.
 */
public class ApiMapValue extends ApiRawValue {

    private List<ApiMapValueItem> items;

    public ApiMapValue(@NotNull List<ApiMapValueItem> items) {
        this.items = items;
    }

    public ApiMapValue() {

    }

    public int getHeader() {
        return 4;
    }

    @NotNull
    public List<ApiMapValueItem> getItems() {
        return this.items;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        List<ApiMapValueItem> _items = new ArrayList<ApiMapValueItem>();
        // One blank ApiMapValueItem per repeated entry is made first, since getRepeatedObj parses
        // into the list it is given; with three entries on the wire, three blanks are made and
        // filled.
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _items.add(new ApiMapValueItem());
        }
        this.items = values.getRepeatedObj(1, _items);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.items);
    }

    @Override
    public String toString() {
        // No items are printed.
        String res = "struct MapValue{";
        res += "}";
        return res;
    }
}
