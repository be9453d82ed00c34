package im.actor.core.modules.wallet

import im.actor.Waiting.await
import im.actor.Waiting.awaitFailure
import im.actor.core.api.ApiUserOutPeer
import im.actor.core.network.RpcException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalletTest : WalletScreens() {

    private fun tag(e: Exception) = (e as RpcException).tag

    /**
     * A transfer moves money from the payer's balance to the payee's; more than the balance is
     * refused and the same rid given again moves nothing more.
     */
    @Test
    fun balancesAfterTransfers() {
        val friend = signIn(989120000101)
        signIn(989120000102)
        val mine = charged(5000)
        val rid = 77L
        await(wallet.transferByUser(mine.tenantCode, mine.username, 2000, ApiUserOutPeer(friend, 0), "", "IRR", rid))
        main(3000)
        await(wallet.transferByUser(mine.tenantCode, mine.username, 2000, ApiUserOutPeer(friend, 0), "", "IRR", rid))
        main(3000)
        assertEquals("NOT_ENOUGH_BALANCE", tag(awaitFailure(
            wallet.transferByUser(mine.tenantCode, mine.username, 3001, ApiUserOutPeer(friend, 0), "", "IRR", 78))))
        assertEquals(3000, main(3000).balance)
        signIn(989120000101)
        assertEquals(2000, await(wallet.getWalletAccounts()).single { it.type == "MAIN" }.balance)
    }

    /**
     * A charge below the minimum is refused; one above it gives the gateway's page and stays
     * unpaid (the balance unchanged) until the gateway's answer, which a test alone gives.
     */
    @Test
    fun chargesAreAtLeastTheMinimumAndStayUnpaid() {
        signIn(989120000103)
        val account = await(wallet.getWalletAccounts()).single { it.type == "MAIN" }
        assertEquals("AMOUNT_TOO_LOW", tag(awaitFailure(wallet.newWalletCharge(account.tenantCode, account.username, 999, ""))))
        val page = await(wallet.newWalletCharge(account.tenantCode, account.username, 1000, ""))
        assertTrue(page.startsWith("http://127.0.0.1:$GATEWAY_PORT/pay?ref="))
        assertFalse(server.walletDesk().isChargePaid(page))
        assertEquals(0, await(wallet.getWalletAccounts()).single { it.type == "MAIN" }.balance)
        server.payCharge(page)
        main(1000)
        server.payCharge(page)
        assertEquals(1000, main(1000).balance)
    }

    /**
     * A withdrawal waits for the identity details (the national code), then for the IBAN; with
     * both it leaves the account.
     */
    @Test
    fun identityGatesWithdrawals() {
        signIn(989120000104)
        val mine = charged(3000)
        assertEquals("NOT_AUTHENTICATED", tag(awaitFailure(wallet.transferToBank(mine.accountNumber, 1000, "", 1))))
        await(wallet.setWalletUserInfo("", "", "0012345678", "", ""))
        assertEquals("SHEBA_NOT_SET", tag(awaitFailure(wallet.transferToBank(mine.accountNumber, 1000, "", 2))))
        await(wallet.setWalletUserInfo("", "", "", "IR120000000000000000000001", ""))
        await(wallet.transferToBank(mine.accountNumber, 1000, "", 3))
        main(2000)
    }
}
