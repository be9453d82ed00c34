/*
 * Wraps a single repeated list of ApiWalletBrandItem under tag 1 and converts it to and from Bser;
 * parse rebuilds the list and serialize writes it back under the same tag.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiWalletBrandItem;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResponseGetWalletRelationshipBrand extends Response {
    
    /**
     * Same value that getHeaderKey returns.
     */
    public static final int HEADER = 0xd72;
    public static ResponseGetWalletRelationshipBrand fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetWalletRelationshipBrand(), data);
    }

    private List<ApiWalletBrandItem> brands;

    public ResponseGetWalletRelationshipBrand(@NotNull List<ApiWalletBrandItem> brands) {
        this.brands = brands;
    }

    public ResponseGetWalletRelationshipBrand() {

    }

    @NotNull
    public List<ApiWalletBrandItem> getBrands() {
        return this.brands;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Creates one empty ApiWalletBrandItem per entry counted under tag 1 so getRepeatedObj has
        // objects to fill; two entries give two placeholders, and the returned list replaces
        // brands.
        List<ApiWalletBrandItem> _brands = new ArrayList<ApiWalletBrandItem>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _brands.add(new ApiWalletBrandItem());
        }
        this.brands = values.getRepeatedObj(1, _brands);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, brands);
    }

    @Override
    public String toString() {
        // Always "tuple GetWalletRelationshipBrand{}", listing no brands.
        String res = "tuple GetWalletRelationshipBrand{";
        res += "}";
        return res;
    }

    @Override 
    public int getHeaderKey() {
        return 0xd72;
    }
}
