/*
 * The stand-in server's wallet desk: the wallet requests of StandInServer, on in-memory state
 * kept per user. Each user has one wallet account, opened with a zero balance on the user's
 * first wallet request, and the identity details given through RequestSetWalletUserInfo (an empty
 * value keeps the one given before). RequestCheckAuthentication answers from those details; the
 * identity authentication steps (payment, photo, video) are not served, so the user stays at
 * status 0 and no authentication step is recorded. A group's account (RequestCreateThirdAccount,
 * checked by StandInServer) opens with a zero balance and no price is taken for it.
 */
package standin.server;

import im.actor.core.api.ApiPair;
import im.actor.core.api.ApiWalletAccount;
import im.actor.core.api.rpc.RequestCheckAuthentication;
import im.actor.core.api.rpc.RequestCreateThirdAccount;
import im.actor.core.api.rpc.RequestGetWalletAccounts;
import im.actor.core.api.rpc.RequestGetWalletUserInfo;
import im.actor.core.api.rpc.RequestSetWalletUserInfo;
import im.actor.core.api.rpc.ResponseCheckAuthentication;
import im.actor.core.api.rpc.ResponseCreateThirdAccount;
import im.actor.core.api.rpc.ResponseGetWalletAccounts;
import im.actor.core.api.rpc.ResponseWalletUserInfo;
import im.actor.core.network.RpcException;
import im.actor.core.network.parser.Response;
import im.actor.runtime.intl.NumberFormatting;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class WalletDesk {

    // The status of a user who has done every authentication step
    private static final int STATUS_AUTHENTICATED = 2;

    private static class UserInfo {
        String firstName = "";
        String lastName = "";
        String nationalCode = "";
        String shebaCode = "";
        String cardNumber = "";
        int status = 0;
    }

    // uid -> the user's accounts
    private final Map<Integer, List<ApiWalletAccount>> accounts = new HashMap<>();
    private final Map<Integer, UserInfo> userInfos = new HashMap<>();
    // group id -> the group's accounts
    private final Map<Long, List<ApiWalletAccount>> thirdAccounts = new HashMap<>();
    private long nextAccountNumber = 1000000001L;
    private long nextReference = 1;

    public static boolean serves(int header) {
        switch (header) {
            case RequestGetWalletAccounts.HEADER:
            case RequestGetWalletUserInfo.HEADER:
            case RequestSetWalletUserInfo.HEADER:
            case RequestCheckAuthentication.HEADER:
                return true;
            default:
                return false;
        }
    }

    /**
     * The answer to the wallet request of the user me; null when the header is not a wallet one.
     */
    public synchronized Response handle(int me, int header, byte[] body) throws IOException, RpcException {
        switch (header) {
            case RequestGetWalletAccounts.HEADER:
                return new ResponseGetWalletAccounts(new ArrayList<>(accounts(me)));
            case RequestGetWalletUserInfo.HEADER:
                return userInfo(userInfo(me));
            case RequestSetWalletUserInfo.HEADER:
                return setUserInfo(me, RequestSetWalletUserInfo.fromBytes(body));
            case RequestCheckAuthentication.HEADER: {
                UserInfo info = userInfo(me);
                return new ResponseCheckAuthentication(info.status == STATUS_AUTHENTICATED, info.firstName,
                        info.lastName, 0, 0, "", "", "", Collections.<ApiPair>emptyList());
            }
            default:
                return null;
        }
    }

    /**
     * Opens the group's account: its number, the operation's reference and its date (UTC,
     * yyyy/MM/dd HH:mm:ss).
     */
    public synchronized ResponseCreateThirdAccount createThirdAccount(RequestCreateThirdAccount request) {
        String number = String.valueOf(nextAccountNumber++);
        thirdAccounts.computeIfAbsent(request.getGroupId(), id -> new ArrayList<>()).add(new ApiWalletAccount(
                request.getTitle(), "main", String.valueOf(request.getGroupId()), number, request.getCurrency(),
                "ACTIVE", 0, request.getDescription(), "THIRD"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new ResponseCreateThirdAccount(number, String.valueOf(nextReference++), format.format(new Date()));
    }

    private List<ApiWalletAccount> accounts(int me) {
        return accounts.computeIfAbsent(me, uid -> {
            List<ApiWalletAccount> list = new ArrayList<>();
            list.add(new ApiWalletAccount("Wallet", "main", String.valueOf(uid),
                    String.valueOf(nextAccountNumber++), "IRR", "ACTIVE", 0, "", "MAIN"));
            return list;
        });
    }

    private UserInfo userInfo(int me) {
        return userInfos.computeIfAbsent(me, uid -> new UserInfo());
    }

    private Response setUserInfo(int me, RequestSetWalletUserInfo request) throws RpcException {
        String nationalCode = request.getNationalCode();
        if (!nationalCode.isEmpty()) {
            nationalCode = NumberFormatting.toEn(nationalCode);
            if (!nationalCode.matches("[0-9]{10}")) {
                throw new RpcException("INVALID_NATIONAL_CODE", 400, "A national code is ten digits");
            }
        }
        UserInfo info = userInfo(me);
        info.firstName = keep(info.firstName, request.getFirstName());
        info.lastName = keep(info.lastName, request.getLastName());
        info.nationalCode = keep(info.nationalCode, nationalCode);
        info.shebaCode = keep(info.shebaCode, request.getShebaCode());
        info.cardNumber = keep(info.cardNumber, request.getCardNumber());
        return userInfo(info);
    }

    private static String keep(String old, String given) {
        return given.isEmpty() ? old : given;
    }

    private static ResponseWalletUserInfo userInfo(UserInfo info) {
        return new ResponseWalletUserInfo(info.firstName, info.lastName, info.nationalCode, info.shebaCode,
                info.cardNumber, info.status);
    }
}
