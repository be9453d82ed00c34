/*
 * Fills the header-to-decoder table that BaseParser.read consults: each add pairs a response
 * class's HEADER with its fromBytes, so a RESPONSE frame's body is decoded by the class its header
 * names. ActorApi keeps one instance and calls read in onResponse. A header with no entry throws
 * IOException there, which reaches the request's callback as a PARSE_ERROR instead of a result.
 * Because add is a HashMap put, two classes sharing a HEADER would leave just the later one
 * registered.
 */
package im.actor.core.network.parser;

import im.actor.core.api.rpc.ResponseAuth;
import im.actor.core.api.rpc.ResponseChangeAccountDescription;
import im.actor.core.api.rpc.ResponseChangeVoucherStatus;
import im.actor.core.api.rpc.ResponseCheckAuthentication;
import im.actor.core.api.rpc.ResponseCheckPersonalInfo;
import im.actor.core.api.rpc.ResponseCloseAccount;
import im.actor.core.api.rpc.ResponseCommitUpload;
import im.actor.core.api.rpc.ResponseCreateGroup;
import im.actor.core.api.rpc.ResponseCreateThirdAccount;
import im.actor.core.api.rpc.ResponseCreateVoucher;
import im.actor.core.api.rpc.ResponseDoCall;
import im.actor.core.api.rpc.ResponseDownloadPart;
import im.actor.core.api.rpc.ResponseEnrollOtherWalletToBrand;
import im.actor.core.api.rpc.ResponseGetBrandConfigs;
import im.actor.core.api.rpc.ResponseGetData;
import im.actor.core.api.rpc.ResponseGetWalletAccounts;
import im.actor.core.api.rpc.ResponseGetInfoByQrCode;
import im.actor.core.api.rpc.ResponseGetThirdAccounts;
import im.actor.core.api.rpc.ResponseGetVoucher;
import im.actor.core.api.rpc.ResponseGetWalletRelationshipBrand;
import im.actor.core.api.rpc.ResponseImportContacts;
import im.actor.core.api.rpc.ResponseInt;
import im.actor.core.api.rpc.ResponseLoadCollectionData;
import im.actor.core.api.rpc.ResponseLoadGroupPermissions;
import im.actor.core.api.rpc.ResponseLoadGroups;
import im.actor.core.api.rpc.ResponseLoadHistory;
import im.actor.core.api.rpc.ResponseLoadMembers;
import im.actor.core.api.rpc.ResponseLoadUsers;
import im.actor.core.api.rpc.ResponseRemoveOtherWalletFromBrand;
import im.actor.core.api.rpc.ResponseSearchPeers;
import im.actor.core.api.rpc.ResponseSeq;
import im.actor.core.api.rpc.ResponseSeqDate;
import im.actor.core.api.rpc.ResponseStartPhoneAuth;
import im.actor.core.api.rpc.ResponseVerifyEnrollOtherWalletToBrand;
import im.actor.core.api.rpc.ResponseVouchers;
import im.actor.core.api.rpc.ResponseWalletStartAuthentication;
import im.actor.core.api.rpc.ResponseWalletTransactionsEx;
import im.actor.core.api.rpc.ResponseWalletUserInfo;
import im.actor.core.api.rpc.ResponseWalletTransfer;
import im.actor.core.api.rpc.ResponseGetUserInfoByQRCode;
import im.actor.core.api.rpc.ResponseGetWalletQRCode;
import im.actor.core.api.rpc.ResponseNewWalletCharge;

/**
 * Every response of the api, by header.
 */
public class ResponseParser extends BaseParser<Response> {

    /**
     * ActorApi builds this parser in a field initializer, which runs before its constructor starts
     * the connection thread. Thread.start makes the finished table visible to that thread, and the
     * table is only read after this constructor, so the plain HashMap takes no lock.
     */
    public ResponseParser() {
        // For example, a frame whose header equals ResponseAuth.HEADER has its body handed to
        // ResponseAuth::fromBytes, and ActorApi passes the result to onResult on its callback
        // thread.
        add(ResponseAuth.HEADER, ResponseAuth::fromBytes);
        add(ResponseChangeAccountDescription.HEADER, ResponseChangeAccountDescription::fromBytes);
        add(ResponseChangeVoucherStatus.HEADER, ResponseChangeVoucherStatus::fromBytes);
        add(ResponseCheckAuthentication.HEADER, ResponseCheckAuthentication::fromBytes);
        add(ResponseCheckPersonalInfo.HEADER, ResponseCheckPersonalInfo::fromBytes);
        add(ResponseCloseAccount.HEADER, ResponseCloseAccount::fromBytes);
        add(ResponseCommitUpload.HEADER, ResponseCommitUpload::fromBytes);
        add(ResponseCreateGroup.HEADER, ResponseCreateGroup::fromBytes);
        add(ResponseCreateThirdAccount.HEADER, ResponseCreateThirdAccount::fromBytes);
        add(ResponseCreateVoucher.HEADER, ResponseCreateVoucher::fromBytes);
        // A fromBytes that throws IOException on a malformed body ends the same way as an unknown
        // header: onResponse sends PARSE_ERROR with that exception's message.
        add(ResponseDoCall.HEADER, ResponseDoCall::fromBytes);
        add(ResponseDownloadPart.HEADER, ResponseDownloadPart::fromBytes);
        add(ResponseEnrollOtherWalletToBrand.HEADER, ResponseEnrollOtherWalletToBrand::fromBytes);
        add(ResponseGetBrandConfigs.HEADER, ResponseGetBrandConfigs::fromBytes);
        add(ResponseGetData.HEADER, ResponseGetData::fromBytes);
        add(ResponseGetWalletAccounts.HEADER, ResponseGetWalletAccounts::fromBytes);
        add(ResponseGetInfoByQrCode.HEADER, ResponseGetInfoByQrCode::fromBytes);
        add(ResponseGetThirdAccounts.HEADER, ResponseGetThirdAccounts::fromBytes);
        add(ResponseGetVoucher.HEADER, ResponseGetVoucher::fromBytes);
        add(ResponseGetWalletRelationshipBrand.HEADER, ResponseGetWalletRelationshipBrand::fromBytes);
        add(ResponseImportContacts.HEADER, ResponseImportContacts::fromBytes);
        add(ResponseInt.HEADER, ResponseInt::fromBytes);
        add(ResponseLoadCollectionData.HEADER, ResponseLoadCollectionData::fromBytes);
        add(ResponseLoadGroups.HEADER, ResponseLoadGroups::fromBytes);
        add(ResponseLoadHistory.HEADER, ResponseLoadHistory::fromBytes);
        add(ResponseLoadUsers.HEADER, ResponseLoadUsers::fromBytes);
        add(ResponseLoadGroupPermissions.HEADER, ResponseLoadGroupPermissions::fromBytes);
        add(ResponseLoadMembers.HEADER, ResponseLoadMembers::fromBytes);
        add(ResponseRemoveOtherWalletFromBrand.HEADER, ResponseRemoveOtherWalletFromBrand::fromBytes);
        add(ResponseSearchPeers.HEADER, ResponseSearchPeers::fromBytes);
        add(ResponseSeq.HEADER, ResponseSeq::fromBytes);
        add(ResponseSeqDate.HEADER, ResponseSeqDate::fromBytes);
        add(ResponseStartPhoneAuth.HEADER, ResponseStartPhoneAuth::fromBytes);
        add(ResponseVerifyEnrollOtherWalletToBrand.HEADER, ResponseVerifyEnrollOtherWalletToBrand::fromBytes);
        add(ResponseVouchers.HEADER, ResponseVouchers::fromBytes);
        add(ResponseWalletStartAuthentication.HEADER, ResponseWalletStartAuthentication::fromBytes);
        add(ResponseWalletTransactionsEx.HEADER, ResponseWalletTransactionsEx::fromBytes);
        add(ResponseWalletUserInfo.HEADER, ResponseWalletUserInfo::fromBytes);
        // Lookup goes by key alone, so the order of these lines has no effect, and new responses
        // can be added anywhere in the list.
        add(ResponseNewWalletCharge.HEADER, ResponseNewWalletCharge::fromBytes);
        add(ResponseGetWalletQRCode.HEADER, ResponseGetWalletQRCode::fromBytes);
        add(ResponseGetUserInfoByQRCode.HEADER, ResponseGetUserInfoByQRCode::fromBytes);
        // A response class missing from this list makes each answer of that kind fail with an
        // "Unknown header #" message, with the header shown in hex.
        add(ResponseWalletTransfer.HEADER, ResponseWalletTransfer::fromBytes);
    }
}
