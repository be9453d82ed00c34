/*
 * Turns finance values into display text and colors. Amounts use the default-locale NumberFormat.
 * Currency, tag, transaction and source types are mapped to string and color resources. Strings
 * are read from the ActorSDK application resources and colors from AndroidContext, so both must be
 * set up before any call. No state is kept, and each call looks its resources up again.
 */
package im.actor.core.modules.finance.util

import im.actor.core.entity.content.system.AdminSourceContent
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.entity.Tag
import im.actor.runtime.android.AndroidContext
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.util.getColorCompat
import java.text.NumberFormat

object Formatter {

    /**
     * Format an amount value with its default currency
     *
     * @param value
     * @param currency
     * @param includeUnit
     */
    public fun amount(value: Double, currency: Currency?, includeUnit: Boolean = false): String {
        // getInstance uses the default locale and keeps at most three fraction digits, so in a US
        // locale 1234.5678 becomes "1,234.568".
        var amountString = NumberFormat.getInstance().format(value)
        if (includeUnit) {
            // The unit follows the number after one space, for example "1,234.5" followed by the
            // USD title. A null currency gets the fallback title from getCurrencyTitle.
            amountString = "%s %s".format(amountString, getCurrencyTitle(currency))
        }
        return amountString
    }

    /**
     * Get currency string, $, IRT, etc
     *
     * @param currency
     */
    public fun getCurrencyTitle(currency: Currency?): String {
        // Each Currency listed here has its own string resource. Adding a currency without adding
        // a branch here gives it the fallback title.
        return when (currency) {
            Currency.USD -> {
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_usd)
            }
            Currency.EUR -> {
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_eur)
            }
            Currency.GBP -> {
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_gbp)
            }
            Currency.JPY -> {
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_yen)
            }
            Currency.FRF -> {
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_franc)
            }
            Currency.IRT1000 -> {
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_irt1000)
            }
            Currency.IRR -> {
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_irr)
            }
            Currency.AED -> {
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_dirham)
            }
            Currency.CNY -> {
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_yuan)
            }
            Currency.INR -> {
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_rupee)
            }
            Currency.TRY -> {
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_lira)
            }
            Currency.NOK -> {
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_krone)
            }
            Currency.RUB -> {
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_ruble)
            }
            else -> {
                // A null currency, and any Currency value not listed above, is shown with the IRT
                // title.
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_irt)
            }
        }
    }

    /**
     * Get formatted tag type
     *
     * @param type
     */
    public fun getTagTypeTitle(type: Tag.Type): String {
        // Unlike getTagColor, this takes a non-null type.
        return when (type) {
            Tag.Type.CAT_IN -> {
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_in)
            }
            Tag.Type.CAT_OUT -> {
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_out)
            }
            else -> {
                // Every type other than CAT_IN and CAT_OUT gets the generic tag title.
                ActorSDK.sharedActor().application.resources.getString(R.string.finance_tag)
            }
        }
    }

    /**
     * Get tag type color
     *
     * @param type
     */
    public fun getTagColor(type: Tag.Type?): Int {
        return when (type) {
            Tag.Type.CAT_IN -> {
                AndroidContext.getContext().getColorCompat(R.color.material_green_primary)
            }
            Tag.Type.CAT_OUT -> {
                AndroidContext.getContext().getColorCompat(R.color.material_red_primary)
            }
            else -> {
                // A null type or a non-category type returns 0, which is a fully transparent color
                // int. Callers therefore get no visible tint rather than a default color.
                0
            }
        }
    }

    /**
     * Get formatted transaction type
     *
     * @param type
     */
    public fun getTransactionTypeTitle(type: TransactionContent.Type): String {
        // Any type other than IN, not only OUT, is given the out title.
        return if (type == TransactionContent.Type.IN) {
            ActorSDK.sharedActor().application.resources.getString(R.string.finance_in)
        } else {
            ActorSDK.sharedActor().application.resources.getString(R.string.finance_out)
        }
    }

    /**
     * Get transaction type color
     *
     * @param type
     */
    public fun getTransactionColor(type: TransactionContent.Type): Int {
        return if (type == TransactionContent.Type.IN) {
            // Transactions use the dark green and red shades, while getTagColor uses the primary
            // shades.
            AndroidContext.getContext().getColorCompat(R.color.material_green_dark)
        } else {
            AndroidContext.getContext().getColorCompat(R.color.material_red_dark)
        }
    }

    /**
     * Get source type title
     *
     * @param type
     */
    public fun getSourceTypeTitle(type: AdminSourceContent.Type): String {
        // Any type other than BANK is given the cash title.
        return if (type == AdminSourceContent.Type.BANK) {
            ActorSDK.sharedActor().application.resources.getString(R.string.finance_source_bank)
        } else {
            ActorSDK.sharedActor().application.resources.getString(R.string.finance_source_cash)
        }
    }

}
