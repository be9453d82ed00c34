/*
 * The stand-in server's wallet desk: the wallet requests of StandInServer, on in-memory state
 * kept per user. Each user has one wallet account, opened with a zero balance on the user's
 * first wallet request, and the identity details given through RequestSetWalletUserInfo (an empty
 * value keeps the one given before). The identity check in its steps: RequestWalletStartAuthentication
 * takes the check's fee (the brand config's authenticationPrice) from the user's main account
 * once, refused while the balance is less, and keeps the national code; RequestCheckPersonalInfo keeps the card's serial and opens an
 * upload order at the upload server (serveUploads, on loopback; setUploadUrl names another); the
 * upload of the order's photo and video accepts the check, which gives the user the national code
 * and the authenticated status. RequestCheckAuthentication answers the check's status. A group's account (RequestCreateThirdAccount,
 * checked by StandInServer) opens with a zero balance, its price (the brand config's groupAccountPrices
 * under "Education", as the app reads it) is taken from the creator's main account, refused while the
 * balance is less, and it is listed among its creator's accounts.
 * Money moves between accounts: a transfer, a payment by code or voucher and a withdrawal to the
 * bank each take the amount from the payer's balance (refused beyond it) and record a
 * transaction on each side; a repeated rid answers the transaction made before. A charge is sent
 * to the payment gateway stand-in (the page under setGatewayUrl) and stays unpaid: only
 * payCharge, a test's own call, marks it paid and credits the account. Each change of a user's
 * accounts is pushed as UpdateWalletChanged.
 */
package standin.server;

import im.actor.core.api.ApiPair;
import im.actor.core.api.ApiVoucherItem;
import im.actor.core.api.ApiWalletAccount;
import im.actor.core.api.ApiWalletTransaction;
import im.actor.core.api.rpc.RequestChangeAccountDescription;
import im.actor.core.api.rpc.RequestChangeVoucherStatus;
import im.actor.core.api.rpc.RequestCheckAuthentication;
import im.actor.core.api.rpc.RequestCheckPersonalInfo;
import im.actor.core.api.rpc.RequestCloseAccount;
import im.actor.core.api.rpc.RequestCreateThirdAccount;
import im.actor.core.api.rpc.RequestCreateVoucher;
import im.actor.core.api.rpc.RequestGetInfoByQrCode;
import im.actor.core.api.rpc.RequestGetThirdAccounts;
import im.actor.core.api.rpc.RequestGetUserInfoByQRCode;
import im.actor.core.api.rpc.RequestGetVoucher;
import im.actor.core.api.rpc.RequestGetVouchers;
import im.actor.core.api.rpc.RequestGetWalletAccounts;
import im.actor.core.api.rpc.RequestGetWalletQRCode;
import im.actor.core.api.rpc.RequestGetWalletTransactionsEx;
import im.actor.core.api.rpc.RequestGetWalletUserInfo;
import im.actor.core.api.rpc.RequestNewWalletCharge;
import im.actor.core.api.rpc.RequestSetWalletUserInfo;
import im.actor.core.api.rpc.RequestTransferByQRCode;
import im.actor.core.api.rpc.RequestTransferByUser;
import im.actor.core.api.rpc.RequestTransferToBank;
import im.actor.core.api.rpc.RequestWalletStartAuthentication;
import im.actor.core.api.rpc.ResponseChangeAccountDescription;
import im.actor.core.api.rpc.ResponseChangeVoucherStatus;
import im.actor.core.api.rpc.ResponseCheckAuthentication;
import im.actor.core.api.rpc.ResponseCheckPersonalInfo;
import im.actor.core.api.rpc.ResponseCloseAccount;
import im.actor.core.api.rpc.ResponseCreateThirdAccount;
import im.actor.core.api.rpc.ResponseCreateVoucher;
import im.actor.core.api.rpc.ResponseGetInfoByQrCode;
import im.actor.core.api.rpc.ResponseGetThirdAccounts;
import im.actor.core.api.rpc.ResponseGetUserInfoByQRCode;
import im.actor.core.api.rpc.ResponseGetVoucher;
import im.actor.core.api.rpc.ResponseGetWalletAccounts;
import im.actor.core.api.rpc.ResponseGetWalletQRCode;
import im.actor.core.api.rpc.ResponseNewWalletCharge;
import im.actor.core.api.rpc.ResponseVouchers;
import im.actor.core.api.rpc.ResponseWalletStartAuthentication;
import im.actor.core.api.rpc.ResponseWalletTransactionsEx;
import im.actor.core.api.rpc.ResponseWalletTransfer;
import im.actor.core.api.rpc.ResponseWalletUserInfo;
import im.actor.core.api.updates.UpdateWalletChanged;
import im.actor.core.network.parser.Update;
import im.actor.core.network.RpcException;
import im.actor.core.network.parser.Response;
import im.actor.runtime.intl.NumberFormatting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BiConsumer;
import java.util.function.IntFunction;
import java.util.function.Supplier;
import java.util.regex.Pattern;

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
        // The identity check: its state (an AuthDoneStatus name, empty before it starts), the fee
        // taken, the national code and the serial given, the upload order
        String check = "";
        boolean feePaid;
        String checkCode = "";
        String serial = "";
        String order = "";
    }

    // The least charge, in rials
    private static final long MIN_CHARGE = 1000;

    private static class Account {
        String tenantName;
        String tenantCode;
        String username;
        String number;
        String currency;
        String status = "ACTIVE";
        long balance;
        String description;
        String type;
        // the user who holds the account (the creator of a group's account)
        int owner;
        final List<ApiWalletTransaction> transactions = new ArrayList<>();

        ApiWalletAccount api() {
            return new ApiWalletAccount(tenantName, tenantCode, username, number, currency, status, balance,
                    description, type);
        }
    }

    private static class Voucher {
        RequestCreateVoucher request;
        String reference;
        int owner;
        String state = "ACTIVE";
        long createDate;
        long consumptionCount;
        long payOffSumAmount;
    }

    private static class Charge {
        Account account;
        long amount;
        String description;
        boolean paid;
    }

    // uid -> the user's accounts
    private final Map<Integer, List<Account>> accounts = new HashMap<>();
    private final Map<Integer, UserInfo> userInfos = new HashMap<>();
    // group id -> the group's accounts
    private final Map<Long, List<Account>> thirdAccounts = new HashMap<>();
    private final Map<String, Voucher> vouchers = new HashMap<>();
    // charge reference -> the charge
    private final Map<String, Charge> charges = new HashMap<>();
    // "uid:rid" -> the transaction number a payment made
    private final Map<String, String> done = new HashMap<>();
    // upload order -> the uid whose identity check it is
    private final Map<String, Integer> orders = new HashMap<>();
    private final IntFunction<String> names;
    private final Supplier<String> brandConfig;
    private String gatewayUrl = "http://127.0.0.1:0/pay";
    private String uploadUrl = "http://127.0.0.1:0/upload";
    private long nextAccountNumber = 1000000001L;
    private long nextReference = 1;
    private long nextTransaction = 1;

    /**
     * names gives a user's name by uid, null for no such user; brandConfig the brand config JSON.
     */
    public WalletDesk(IntFunction<String> names, Supplier<String> brandConfig) {
        this.names = names;
        this.brandConfig = brandConfig;
    }

    /**
     * The brand config's price under key, in the object under group when one is named; 0 where it has none.
     */
    private long brandPrice(String group, String key) {
        JsonObject config = JsonParser.parseString(brandConfig.get()).getAsJsonObject();
        if (group != null) {
            config = config.has(group) && config.get(group).isJsonObject() ? config.getAsJsonObject(group) : new JsonObject();
        }
        return config.has(key) && !config.get(key).isJsonNull() ? config.get(key).getAsLong() : 0;
    }

    /**
     * The payment gateway stand-in's page, where a charge's page is made: GATEWAY?ref=REFERENCE.
     */
    public synchronized void setGatewayUrl(String url) {
        gatewayUrl = url;
    }

    /**
     * The identity documents' upload server, as the identity check's upload step names it.
     */
    public synchronized void setUploadUrl(String url) {
        uploadUrl = url;
    }

    /**
     * The identity documents' upload server on 127.0.0.1:port (0 takes a free one), which the
     * identity check's upload step is pointed at; stop() ends it. It takes a multipart POST of an
     * order's orderId, image and video with the order header checkPersonalInfo gave: 401 for an
     * order it did not give, 400 for a missing part; the upload accepts the order's check.
     */
    public HttpServer serveUploads(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/upload", this::upload);
        server.start();
        setUploadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
        return server;
    }

    private void upload(HttpExchange exchange) throws IOException {
        String order = exchange.getRequestHeaders().getFirst("order");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        int status;
        synchronized (this) {
            Integer uid = order == null ? null : orders.get(order);
            if (uid == null || !"POST".equals(exchange.getRequestMethod())) {
                status = 401;
            } else if (!Pattern.compile("name=\"orderId\"\r\n([^\r\n]+\r\n)*\r\n" + Pattern.quote(order) + "\r\n").matcher(body).find()
                    || !body.contains("name=\"image\"; filename=") || !body.contains("name=\"video\"; filename=")) {
                status = 400;
            } else {
                UserInfo info = userInfo(uid);
                orders.remove(order);
                info.order = "";
                info.check = "ACQUIRER_STATUS_ACCEPT";
                info.nationalCode = info.checkCode;
                info.status = STATUS_AUTHENTICATED;
                status = 200;
            }
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    /**
     * Whether the charge the gateway page names (by its ref) has been paid.
     */
    public synchronized boolean isChargePaid(String url) {
        Charge charge = charges.get(url.substring(url.indexOf("ref=") + 4));
        return charge != null && charge.paid;
    }

    /**
     * The gateway's answer that the charge is paid: a test's own call. Credits the account once.
     */
    public synchronized void payCharge(String url, BiConsumer<Integer, Update> push) {
        Charge charge = charges.get(url.substring(url.indexOf("ref=") + 4));
        if (charge == null || charge.paid) {
            return;
        }
        charge.paid = true;
        record(charge.account, charge.amount, "CHARGE", charge.description, 0, push);
    }

    public static boolean serves(int header) {
        switch (header) {
            case RequestGetWalletAccounts.HEADER:
            case RequestGetWalletUserInfo.HEADER:
            case RequestSetWalletUserInfo.HEADER:
            case RequestCheckAuthentication.HEADER:
            case RequestGetThirdAccounts.HEADER:
            case RequestCloseAccount.HEADER:
            case RequestChangeAccountDescription.HEADER:
            case RequestNewWalletCharge.HEADER:
            case RequestGetWalletQRCode.HEADER:
            case RequestGetUserInfoByQRCode.HEADER:
            case RequestGetInfoByQrCode.HEADER:
            case RequestTransferByQRCode.HEADER:
            case RequestTransferByUser.HEADER:
            case RequestTransferToBank.HEADER:
            case RequestGetWalletTransactionsEx.HEADER:
            case RequestGetVouchers.HEADER:
            case RequestGetVoucher.HEADER:
            case RequestCreateVoucher.HEADER:
            case RequestChangeVoucherStatus.HEADER:
            case RequestWalletStartAuthentication.HEADER:
            case RequestCheckPersonalInfo.HEADER:
                return true;
            default:
                return false;
        }
    }

    /**
     * The answer to the wallet request of the user me; null when the header is not a wallet one.
     * push takes the updates to send, by uid.
     */
    public synchronized Response handle(int me, int header, byte[] body, BiConsumer<Integer, Update> push)
            throws IOException, RpcException {
        switch (header) {
            case RequestGetWalletAccounts.HEADER:
                return new ResponseGetWalletAccounts(apiAccounts(me));
            case RequestGetThirdAccounts.HEADER: {
                List<ApiWalletAccount> list = new ArrayList<>();
                for (Account a : thirdAccounts.getOrDefault(RequestGetThirdAccounts.fromBytes(body).getGroupId(),
                        Collections.<Account>emptyList())) {
                    list.add(a.api());
                }
                return new ResponseGetThirdAccounts(list, list.size());
            }
            case RequestCloseAccount.HEADER: {
                List<Account> list = thirdAccounts.get(RequestCloseAccount.fromBytes(body).getGroupId());
                if (list == null || list.isEmpty() || list.get(0).owner != me) {
                    throw new RpcException("ACCOUNT_NOT_FOUND", 404, "No such account of yours");
                }
                Account account = list.remove(0);
                if (account.balance != 0) {
                    list.add(0, account);
                    throw new RpcException("ACCOUNT_NOT_EMPTY", 400, "The account still holds money");
                }
                changed(me, push);
                return new ResponseCloseAccount();
            }
            case RequestChangeAccountDescription.HEADER: {
                RequestChangeAccountDescription request = RequestChangeAccountDescription.fromBytes(body);
                ownAccount(me, request.getAccountNumber()).description = request.getDescription();
                changed(me, push);
                return new ResponseChangeAccountDescription();
            }
            case RequestNewWalletCharge.HEADER: {
                RequestNewWalletCharge request = RequestNewWalletCharge.fromBytes(body);
                Charge charge = new Charge();
                charge.account = ownAccount(me, request.getTenantCode(), request.getUsername());
                if (request.getAmount() < MIN_CHARGE) {
                    throw new RpcException("AMOUNT_TOO_LOW", 400, "A charge is " + MIN_CHARGE + " at least");
                }
                charge.amount = request.getAmount();
                charge.description = request.getDescription();
                String reference = String.valueOf(nextReference++);
                charges.put(reference, charge);
                return new ResponseNewWalletCharge(gatewayUrl + "?ref=" + reference);
            }
            case RequestGetWalletQRCode.HEADER:
                return new ResponseGetWalletQRCode("WALLET:" + mainAccount(me,
                        RequestGetWalletQRCode.fromBytes(body).getCurrency()).number);
            case RequestGetUserInfoByQRCode.HEADER: {
                Account account = byCode(RequestGetUserInfoByQRCode.fromBytes(body).getQrCode());
                return new ResponseGetUserInfoByQRCode(names.apply(account.owner));
            }
            case RequestGetInfoByQrCode.HEADER:
                return infoByCode(RequestGetInfoByQrCode.fromBytes(body).getQrCode());
            case RequestTransferByQRCode.HEADER: {
                RequestTransferByQRCode r = RequestTransferByQRCode.fromBytes(body);
                Account from = ownAccount(me, r.getTenantCode(), r.getUsername());
                Voucher voucher = vouchers.get(r.getQrCode());
                if (voucher == null) {
                    return transfer(me, r.getRid(), from, byCode(r.getQrCode()), r.getAmount(), "PAY_QR",
                            r.getDescription(), push);
                }
                checkVoucher(voucher, r.getAmount());
                Response answer = transfer(me, r.getRid(), from, account(voucher.owner, voucher.request.getAccountNumber()),
                        r.getAmount(), "PAY_VOUCHER", voucher.reference, push);
                voucher.consumptionCount++;
                voucher.payOffSumAmount += r.getAmount();
                return answer;
            }
            case RequestTransferByUser.HEADER: {
                RequestTransferByUser r = RequestTransferByUser.fromBytes(body);
                if (names.apply(r.getUser().getUid()) == null) {
                    throw new RpcException("USER_NOT_FOUND", 404, "No such user");
                }
                return transfer(me, r.getRid(), ownAccount(me, r.getTenantCode(), r.getUsername()),
                        mainAccount(r.getUser().getUid(), r.getCurrency()), r.getAmount(), "TRANSFER",
                        r.getDescription(), push);
            }
            case RequestTransferToBank.HEADER: {
                RequestTransferToBank r = RequestTransferToBank.fromBytes(body);
                UserInfo info = userInfo(me);
                if (info.nationalCode.isEmpty()) {
                    throw new RpcException("NOT_AUTHENTICATED", 403, "The identity details are not given");
                }
                if (info.shebaCode.isEmpty()) {
                    throw new RpcException("SHEBA_NOT_SET", 400, "No bank account to withdraw to");
                }
                return transfer(me, r.getRid(), ownAccount(me, r.getAccountNumber()), null, r.getAmount(), "WITHDRAW",
                        r.getDescription(), push);
            }
            case RequestGetWalletTransactionsEx.HEADER:
                return transactions(me, RequestGetWalletTransactionsEx.fromBytes(body));
            case RequestGetVouchers.HEADER:
                return vouchers(me, RequestGetVouchers.fromBytes(body));
            case RequestGetVoucher.HEADER:
                return voucher(voucher(RequestGetVoucher.fromBytes(body).getReference()));
            case RequestCreateVoucher.HEADER: {
                RequestCreateVoucher r = RequestCreateVoucher.fromBytes(body);
                ownAccount(me, r.getAccountNumber());
                if (r.getName().trim().isEmpty()) {
                    throw new RpcException("VOUCHER_NAME_EMPTY", 400, "A voucher has a name");
                }
                Voucher voucher = new Voucher();
                voucher.request = r;
                voucher.owner = me;
                voucher.reference = "V" + (nextReference++);
                voucher.createDate = System.currentTimeMillis();
                vouchers.put(voucher.reference, voucher);
                return new ResponseCreateVoucher(voucher.reference);
            }
            case RequestChangeVoucherStatus.HEADER: {
                RequestChangeVoucherStatus r = RequestChangeVoucherStatus.fromBytes(body);
                Voucher voucher = voucher(r.getReference());
                if (voucher.owner != me) {
                    throw new RpcException("FORBIDDEN", 403, "Not your voucher");
                }
                voucher.state = r.getStateType();
                return new ResponseChangeVoucherStatus();
            }
            case RequestWalletStartAuthentication.HEADER: {
                RequestWalletStartAuthentication r = RequestWalletStartAuthentication.fromBytes(body);
                String code = NumberFormatting.toEn(r.getNationalCode());
                if (!code.matches("[0-9]{10}") || r.getBirthday().isEmpty()) {
                    throw new RpcException("INVALID_NATIONAL_CODE", 400, "A national code is ten digits");
                }
                UserInfo info = userInfo(me);
                if (!info.feePaid) {
                    Account main = mainAccount(me, "IRR");
                    long fee = brandPrice(null, "authenticationPrice");
                    if (main.balance < fee) {
                        throw new RpcException("NOT_ENOUGH_BALANCE", 400, "The balance is less than the check's fee");
                    }
                    record(main, -fee, "AUTH_FEE", "", 0, push);
                    info.feePaid = true;
                }
                info.checkCode = code;
                info.check = "ACQUIRER_STATUS_REGISTER";
                return new ResponseWalletStartAuthentication(true);
            }
            case RequestCheckPersonalInfo.HEADER: {
                String serial = RequestCheckPersonalInfo.fromBytes(body).getSerial().trim();
                UserInfo info = userInfo(me);
                if (info.checkCode.isEmpty() || serial.isEmpty()) {
                    return new ResponseCheckPersonalInfo(false, "", "", Collections.<ApiPair>emptyList());
                }
                info.serial = serial;
                orders.remove(info.order);
                info.order = String.valueOf(nextReference++);
                orders.put(info.order, me);
                info.check = "ACQUIRER_STATUS_REGISTER_SERIAL_CARD";
                return new ResponseCheckPersonalInfo(true, uploadUrl, info.order,
                        Collections.singletonList(new ApiPair("order", info.order)));
            }
            case RequestGetWalletUserInfo.HEADER:
                return userInfo(userInfo(me));
            case RequestSetWalletUserInfo.HEADER:
                return setUserInfo(me, RequestSetWalletUserInfo.fromBytes(body));
            case RequestCheckAuthentication.HEADER: {
                UserInfo info = userInfo(me);
                boolean upload = info.check.equals("ACQUIRER_STATUS_REGISTER_SERIAL_CARD");
                return new ResponseCheckAuthentication(info.status == STATUS_AUTHENTICATED, info.firstName,
                        info.lastName, 0, 0, info.check, upload ? uploadUrl : "", upload ? info.order : "",
                        upload ? Collections.singletonList(new ApiPair("order", info.order))
                                : Collections.<ApiPair>emptyList());
            }
            default:
                return null;
        }
    }

    /**
     * Opens the group's account for its price: its number, the price's transaction number (a
     * reference of its own when the account is free) and its date (UTC, yyyy/MM/dd HH:mm:ss).
     */
    public synchronized ResponseCreateThirdAccount createThirdAccount(int me, RequestCreateThirdAccount request,
                                                                      BiConsumer<Integer, Update> push) throws RpcException {
        Account main = mainAccount(me, request.getCurrency());
        long price = brandPrice("groupAccountPrices", "Education");
        if (main.balance < price) {
            throw new RpcException("NOT_ENOUGH_BALANCE", 400, "The balance is less than the account's price");
        }
        String reference = price > 0 ? record(main, -price, "THIRD_ACCOUNT", request.getTitle(), 0, push)
                : String.valueOf(nextReference++);
        Account account = newAccount(me, request.getTitle(), String.valueOf(request.getGroupId()),
                request.getCurrency(), request.getDescription(), "THIRD");
        String number = account.number;
        thirdAccounts.computeIfAbsent(request.getGroupId(), id -> new ArrayList<>()).add(account);
        changed(me, push);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new ResponseCreateThirdAccount(number, reference, format.format(new Date()));
    }

    private Account newAccount(int owner, String tenantName, String username, String currency, String description,
                               String type) {
        Account account = new Account();
        account.tenantName = tenantName;
        account.tenantCode = "main";
        account.username = username;
        account.number = String.valueOf(nextAccountNumber++);
        account.currency = currency;
        account.description = description;
        account.type = type;
        account.owner = owner;
        return account;
    }

    /**
     * The user's own accounts with the group accounts the user opened.
     */
    private List<Account> accounts(int me) {
        List<Account> list = new ArrayList<>(accounts.computeIfAbsent(me, uid -> {
            List<Account> own = new ArrayList<>();
            own.add(newAccount(uid, "Wallet", String.valueOf(uid), "IRR", "", "MAIN"));
            return own;
        }));
        for (List<Account> group : thirdAccounts.values()) {
            for (Account a : group) {
                if (a.owner == me) {
                    list.add(a);
                }
            }
        }
        return list;
    }

    private List<ApiWalletAccount> apiAccounts(int me) {
        List<ApiWalletAccount> list = new ArrayList<>();
        for (Account a : accounts(me)) {
            list.add(a.api());
        }
        return list;
    }

    private void changed(int uid, BiConsumer<Integer, Update> push) {
        push.accept(uid, new UpdateWalletChanged(apiAccounts(uid)));
    }

    private Account mainAccount(int uid, String currency) throws RpcException {
        for (Account a : accounts(uid)) {
            if (a.type.equals("MAIN") && a.currency.equals(currency)) {
                return a;
            }
        }
        throw new RpcException("ACCOUNT_NOT_FOUND", 404, "No account in " + currency);
    }

    private Account account(int uid, String number) throws RpcException {
        for (Account a : accounts(uid)) {
            if (a.number.equals(number)) {
                return a;
            }
        }
        throw new RpcException("ACCOUNT_NOT_FOUND", 404, "No such account");
    }

    private Account ownAccount(int me, String number) throws RpcException {
        return account(me, number);
    }

    private Account ownAccount(int me, String tenantCode, String username) throws RpcException {
        for (Account a : accounts(me)) {
            if (a.tenantCode.equals(tenantCode) && a.username.equals(username)) {
                return a;
            }
        }
        throw new RpcException("ACCOUNT_NOT_FOUND", 404, "No such account of yours");
    }

    /**
     * The account a user's payment code (WALLET:number) names.
     */
    private Account byCode(String code) throws RpcException {
        if (code.startsWith("WALLET:")) {
            String number = code.substring(7);
            for (List<Account> list : accounts.values()) {
                for (Account a : list) {
                    if (a.number.equals(number)) {
                        return a;
                    }
                }
            }
        }
        throw new RpcException("INVALID_QR_CODE", 400, "The code names no account");
    }

    private Response infoByCode(String code) throws RpcException {
        Voucher v = vouchers.get(code);
        if (v != null) {
            RequestCreateVoucher r = v.request;
            return new ResponseGetInfoByQrCode(r.getName(), r.getDescription(), String.valueOf(v.owner), r.getCurrency(),
                    r.getAccountNumber(), "main", r.getMaximumUsage(), r.getFromEffectiveDate(), r.getToEffectiveDate(),
                    r.getAmounts(), r.getMaxAmount(), r.getMinAmount(), r.getSumAmountTarget(), v.state, v.createDate,
                    v.reference, "VOUCHER");
        }
        Account a = byCode(code);
        return new ResponseGetInfoByQrCode(names.apply(a.owner), "", a.username, a.currency, a.number, a.tenantCode,
                null, null, null, Collections.<Long>emptyList(), null, null, null, a.status, 0, code, "FIX_USER");
    }

    private Voucher voucher(String reference) throws RpcException {
        Voucher voucher = vouchers.get(reference);
        if (voucher == null) {
            throw new RpcException("VOUCHER_NOT_FOUND", 404, "No such voucher");
        }
        return voucher;
    }

    /**
     * A voucher takes a payment while active, within its dates and its usage and sum limits, of
     * one of its prices (or between its least and most when it gives none).
     */
    private static void checkVoucher(Voucher v, long amount) throws RpcException {
        RequestCreateVoucher r = v.request;
        long now = System.currentTimeMillis();
        if (!v.state.equals("ACTIVE")) {
            throw new RpcException("VOUCHER_INACTIVE", 400, "The voucher is not active");
        }
        if ((r.getFromEffectiveDate() != null && now < r.getFromEffectiveDate())
                || (r.getToEffectiveDate() != null && now > r.getToEffectiveDate())) {
            throw new RpcException("VOUCHER_EXPIRED", 400, "The voucher is out of its dates");
        }
        if (r.getMaximumUsage() != null && v.consumptionCount >= r.getMaximumUsage()) {
            throw new RpcException("VOUCHER_USAGE_LIMIT", 400, "The voucher is used up");
        }
        if (r.getSumAmountTarget() != null && v.payOffSumAmount + amount > r.getSumAmountTarget()) {
            throw new RpcException("VOUCHER_TARGET_REACHED", 400, "The voucher's sum is reached");
        }
        boolean priced = r.getAmounts().isEmpty()
                ? (r.getMinAmount() == null || amount >= r.getMinAmount()) && (r.getMaxAmount() == null || amount <= r.getMaxAmount())
                : r.getAmounts().contains(amount);
        if (!priced || amount <= 0) {
            throw new RpcException("INVALID_AMOUNT", 400, "The voucher takes no such amount");
        }
    }

    /**
     * Moves amount from one account to another (to the bank when to is null); a rid given again
     * answers the transaction it made before.
     */
    private Response transfer(int me, long rid, Account from, Account to, long amount, String type, String description,
                              BiConsumer<Integer, Update> push) throws RpcException {
        String made = done.get(me + ":" + rid);
        if (made != null) {
            return new ResponseWalletTransfer(made);
        }
        if (amount <= 0) {
            throw new RpcException("INVALID_AMOUNT", 400, "The amount is not positive");
        }
        if (to != null && (to == from || !to.currency.equals(from.currency))) {
            throw new RpcException("INVALID_DESTINATION", 400, "No transfer to that account");
        }
        if (from.balance < amount) {
            throw new RpcException("NOT_ENOUGH_BALANCE", 400, "The balance is less than the amount");
        }
        String number = record(from, -amount, type, description, to == null ? 0 : to.owner, push);
        if (to != null) {
            record(to, amount, type, description, me, push);
        }
        done.put(me + ":" + rid, number);
        return new ResponseWalletTransfer(number);
    }

    private String record(Account account, long amount, String type, String description, int person,
                          BiConsumer<Integer, Update> push) {
        account.balance += amount;
        long now = System.currentTimeMillis();
        long id = nextTransaction++;
        account.transactions.add(0, new ApiWalletTransaction(id, now, amount, account.balance, account.number,
                account.currency, description, String.valueOf(id), type, "DON", now, now, account.owner, person));
        changed(account.owner, push);
        return String.valueOf(id);
    }

    private Response transactions(int me, RequestGetWalletTransactionsEx r) throws RpcException {
        List<ApiWalletTransaction> found = new ArrayList<>();
        for (Account a : accounts(me)) {
            if (r.getAccountNumber() != null && !a.number.equals(r.getAccountNumber())) {
                continue;
            }
            for (ApiWalletTransaction t : a.transactions) {
                // types: 1 money received, 2 money paid out; none for both
                if ((t.getAmount() > 0 ? r.isDeposits() : r.isWithdrawals())
                        && (r.getTypes().isEmpty() || r.getTypes().contains(t.getAmount() > 0 ? 1L : 2L))
                        && (r.getStartDate() == null || t.getDate() >= r.getStartDate())
                        && (r.getEndDate() == null || t.getDate() <= r.getEndDate())
                        && (r.getVoucherReference() == null || r.getVoucherReference().isEmpty()
                        || t.getDesc().equals(r.getVoucherReference()))) {
                    found.add(t);
                }
            }
        }
        found.sort((x, y) -> r.isDescending() ? Long.compare(y.getId(), x.getId()) : Long.compare(x.getId(), y.getId()));
        return new ResponseWalletTransactionsEx(page(found, r.getOffset(), r.getLimit()), found.size());
    }

    private Response vouchers(int me, RequestGetVouchers r) {
        List<ApiVoucherItem> found = new ArrayList<>();
        for (Voucher v : vouchers.values()) {
            if (v.owner == me && (r.getAccountNumber() == null || v.request.getAccountNumber().equals(r.getAccountNumber()))
                    && (r.getReference() == null || v.reference.contains(r.getReference()))
                    && (r.getName() == null || v.request.getName().contains(r.getName()))
                    && (r.getStartDate() == null || v.createDate >= r.getStartDate())
                    && (r.getEndDate() == null || v.createDate <= r.getEndDate())) {
                found.add(new ApiVoucherItem(v.request.getName(), v.request.getDescription(), v.reference, v.state,
                        v.createDate, v.payOffSumAmount, v.consumptionCount, v.request.getMaximumUsage(),
                        v.request.getSumAmountTarget()));
            }
        }
        found.sort((x, y) -> Long.compare(y.getCreateDate(), x.getCreateDate()));
        return new ResponseVouchers(page(found, r.getOffset(), r.getLimit()), found.size());
    }

    private Response voucher(Voucher v) {
        RequestCreateVoucher r = v.request;
        return new ResponseGetVoucher(r.getName(), r.getDescription(), String.valueOf(v.owner), r.getCurrency(),
                r.getAccountNumber(), "main", r.getMaximumUsage(), v.consumptionCount, r.getFromEffectiveDate(),
                r.getToEffectiveDate(), r.getAmounts(), r.getMaxAmount(), r.getMinAmount(), r.getSumAmountTarget(),
                v.state, v.createDate, v.reference, v.payOffSumAmount, v.owner);
    }

    private static <T> List<T> page(List<T> all, long offset, long limit) {
        int from = (int) Math.min(offset, all.size());
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), from + limit)));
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
