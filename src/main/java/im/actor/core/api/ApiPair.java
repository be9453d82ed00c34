/*
 * Holds a string key and a string value and converts them to and from BSER tags 1 and 2. serialize
 * checks the key, writes it, then checks the value, so a null value throws with the key already in
 * the writer.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * struct Pair: a key under tag 1 and its value under tag 2, both strings.
 */
public class ApiPair extends BserObject {

    private String key;
    private String value;

    public ApiPair(@NotNull String key, @NotNull String value) {
        this.key = key;
        this.value = value;
    }

    public ApiPair() {

    }

    @NotNull
    public String getKey() {
        return this.key;
    }

    @NotNull
    public String getValue() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Both tags are read with getString, the required form, unlike the optString used for
        // optional strings elsewhere.
        this.key = values.getString(1);
        this.value = values.getString(2);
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
        writer.writeString(2, this.value);
    }

    @Override
    public String toString() {
        String res = "struct Pair{";
        res += "key=" + this.key;
        res += "}";
        return res;
    }
}
