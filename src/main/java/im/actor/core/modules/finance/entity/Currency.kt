package im.actor.core.modules.finance.entity

/**
 * The group's currency, kept as the group ext value "meta-currency" (its value).
 */
enum class Currency(val value: Int) {
    USD(0), EUR(1), GBP(2), JPY(3), FRF(4), IRT(5), IRT1000(6), IRR(7), AED(8), CNY(9), INR(10),
    TRY(11), NOK(12), RUB(13);

    companion object {
        /**
         * An unknown value gives IRT, the currency of a group that has none set.
         */
        fun parse(value: Int): Currency {
            return values().firstOrNull { it.value == value } ?: IRT
        }
    }
}
