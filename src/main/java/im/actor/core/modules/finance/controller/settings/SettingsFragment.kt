/*
 * Edits two finance settings for the peer: the currency and the number of decimals shown in chart
 * percentages. onViewCreated reads both current values from the module, preselects them in two
 * spinners, and copies every later spinner selection back into the fields. The next action saves
 * the decimals first, saves the currency once that completes, and only then closes the activity.
 * Null fields are replaced with fallbacks at save time.
 */
package im.actor.core.modules.finance.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.view.adapter.ChartPercentageDecimalAdapter
import im.actor.core.modules.finance.view.adapter.CurrencyAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.FinanceSettingsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class SettingsFragment :
    EntityFragment<FinanceModule, FinanceSettingsFragmentBinding>(
        ActorSDKMessenger.messenger().financeModule, true
    ) {
    /**
     * Both fields become null when a spinner reports nothing selected. setChartPercentageDecimal
     * and setCurrency substitute defaults for null.
     */
    private var currency: Currency? = null
    private var chartPercentageDecimals: Int? = null


    init {
        setTitle(R.string.finance_settings)
    }

    //
    // Lifecycle
    //

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): FinanceSettingsFragmentBinding {
        return FinanceSettingsFragmentBinding.inflate(inflater, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        currency = module.getCurrency(peer)
        chartPercentageDecimals = module.getChartPercentageDecimals(peer)

        with(binding.financeCurrencySP) {

            adapter = CurrencyAdapter(requireContext())
            // The spinner position is treated as an index into Currency.values(), both here and in
            // the listener.
            setSelection(Currency.values().indexOf(currency))

            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // Selection changes only update the field. Nothing is saved until the next
                    // item is pressed.
                    currency = Currency.values()[position]
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {
                    currency = null
                }
            }
        }

        with(binding.financeChartPercentageSP) {
            adapter = ChartPercentageDecimalAdapter(requireContext())
            // The spinner position equals the decimal count; for example, position 2 stores 2
            // decimals. A null stored value preselects position 0.
            setSelection(chartPercentageDecimals ?: 0)

            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                    chartPercentageDecimals = position
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {
                    chartPercentageDecimals = null
                }
            }
        }

    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            // Saving starts with the decimals; setCurrency is chained from its completion.
            setChartPercentageDecimal()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setChartPercentageDecimal() {
        // A null decimal count is saved as 0.
        execute(module.setChartPercentageDecimals(peer, chartPercentageDecimals ?: 0))
            .then {
                setCurrency()
            }
    }

    private fun setCurrency() {
        // A null currency is saved as Currency.IRT. The activity finishes only after this second
        // save completes.
        execute(module.setCurrency(peer, currency ?: Currency.IRT)).then {
            finishActivity()
        }
    }
}
