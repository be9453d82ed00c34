package im.actor.core.modules.shop.util

import im.actor.core.modules.finance.entity.Currency

object Formatter {

    /**
     * The currency's title, as the finance module shows it.
     */
    fun getCurrencyTitle(currency: Currency?): String =
        im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(currency)
}
