/*
 * Wraps a single brand name for Bser transfer under tag 1. An instance is either built with the
 * name or created empty and filled by parse.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * struct WalletBrandItem, one brand the wallet is related to. The brand name travels under tag 1.
 */
public class ApiWalletBrandItem extends BserObject {

    private String brandName;

    public ApiWalletBrandItem(@NotNull String brandName) {
        this.brandName = brandName;
    }

    /**
     * brandName stays null until parse runs, so serialize before that throws IOException.
     */
    public ApiWalletBrandItem() {

    }

    @NotNull
    public String getBrandName() {
        return this.brandName;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.brandName = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The only field is required, so a null name throws before anything is written.
        if (this.brandName == null) {
            throw new IOException();
        }
        writer.writeString(1, this.brandName);
    }

    @Override
    public String toString() {
        // The brand name is not printed.
        String res = "struct WalletBrandItem{";
        res += "}";
        return res;
    }
}
