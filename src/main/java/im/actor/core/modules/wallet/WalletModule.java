package im.actor.core.modules.wallet;

import im.actor.core.api.rpc.RequestGetUserInfoByQRCode;
import im.actor.core.api.rpc.RequestGetVoucher;
import im.actor.core.api.rpc.RequestTransferByQRCode;
import im.actor.core.api.rpc.ResponseGetVoucher;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.common.EntityModule;
import im.actor.core.modules.common.storage.EntityStorage;
import im.actor.runtime.promise.Promise;

/**
 * The wallet's requests that the screens make with values of Java's kind: a code they may hold as
 * null, a voucher they take with or without one (WalletModuleAndroid has the rest).
 */
public abstract class WalletModule extends EntityModule<EntityStorage> {

    public WalletModule(ModuleContext context) {
        super(context, null, EntityStorage.class);
    }

    public Promise<ResponseGetVoucher> getVoucher(String reference) {
        return context().api(new RequestGetVoucher(reference));
    }

    /**
     * The name of the one a user's or an account's code pays.
     */
    public Promise<String> getUserInfoByQRCode(String qrCode) {
        return context().api(new RequestGetUserInfoByQRCode(qrCode)).map(r -> r.getName());
    }

    /**
     * Pays amount from the account (tenantCode, username) to the one a scanned code or a voucher's
     * reference names; answers the transaction's number.
     */
    public Promise<String> transferByQRCode(String tenantCode, String username, long amount, String qrCode,
                                            String description, long rid) {
        return context().api(new RequestTransferByQRCode(tenantCode, username, amount, qrCode, description, rid))
                .map(r -> r.getTransactionNumber());
    }
}
