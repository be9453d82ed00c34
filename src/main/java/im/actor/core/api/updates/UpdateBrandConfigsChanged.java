package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * update BrandConfigsChanged: the new brand config JSON under tag 1, in the form
 * ResponseGetBrandConfigs carries it.
 */
public class UpdateBrandConfigsChanged extends Update {

    public static final int HEADER = 0xe02;

    /**
     * Update Builder from bytes data
     * @param data serialized update
     * @return parsed update
     * @throws java.io.IOException on malformed data
     */
    public static UpdateBrandConfigsChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateBrandConfigsChanged(), data);
    }

    private String jsConfig;

    public UpdateBrandConfigsChanged(@NotNull String jsConfig) {
        this.jsConfig = jsConfig;
    }

    public UpdateBrandConfigsChanged() {

    }

    @NotNull
    public String getJsConfig() {
        return this.jsConfig;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.jsConfig = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.jsConfig == null) {
            throw new IOException();
        }
        writer.writeString(1, this.jsConfig);
    }

    @Override
    public String toString() {
        String res = "update BrandConfigsChanged{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
