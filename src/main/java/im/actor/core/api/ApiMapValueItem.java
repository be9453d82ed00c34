/*
 * Holds one entry of an ext map and converts it to and from BSER fields. The value is stored as a
 * kind-tagged raw value. parse decodes tag 2 through ApiRawValue.fromBytes, and serialize encodes
 * it back with buildContainer. serialize checks the value only after tag 1 is written, so a null
 * value fails with the key already in the writer.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * struct MapValueItem: the key under tag 1 and the value, as a raw value container, under tag 2.
 */
public class ApiMapValueItem extends BserObject {

    private String key;
    private ApiRawValue value;

    public ApiMapValueItem(@NotNull String key, @NotNull ApiRawValue value) {
        this.key = key;
        this.value = value;
    }

    public ApiMapValueItem() {

    }

    @NotNull
    public String getKey() {
        return this.key;
    }

    @NotNull
    public ApiRawValue getValue() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.key = values.getString(1);
        // The bytes under tag 2 are a container whose header picks the value kind; for example,
        // header 1 yields an ApiStringValue.
        this.value = ApiRawValue.fromBytes(values.getBytes(2));
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.key == null) {
            throw new IOException();
        }
        writer.writeString(1, this.key);
        if (this.value == null) {
            throw new IOException();
        }
        writer.writeBytes(2, this.value.buildContainer());
    }

    @Override
    public String toString() {
        // Only the key is printed; the value is left out.
        String res = "struct MapValueItem{";
        res += "key=" + this.key;
        res += "}";
        return res;
    }
}
