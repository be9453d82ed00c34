package im.actor.core.modules.finance.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.util.Formatter
import im.actor.sdk.databinding.FinanceChartTotalBinding

/**
 * The "total" page of the finance chart header: total in, total out and their balance.
 * updateValues may come before the page's view exists; the values are kept and shown once it does.
 */
class ChartTotalFragment : Fragment() {

    private var binding: FinanceChartTotalBinding? = null

    private var inVal = 0.0
    private var outVal = 0.0
    private var currency: Currency? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FinanceChartTotalBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindValues()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun updateValues(inVal: Double, outVal: Double, currency: Currency) {
        this.inVal = inVal
        this.outVal = outVal
        this.currency = currency
        bindValues()
    }

    private fun bindValues() {
        val binding = binding ?: return
        binding.totalIn.text = Formatter.amount(inVal, currency, true)
        binding.totalOut.text = Formatter.amount(outVal, currency, true)
        val balance = inVal - outVal
        binding.balance.text = Formatter.amount(balance, currency, true)
        // A balance below zero is coloured as money out, any other as money in.
        binding.balance.setTextColor(
            Formatter.getTransactionColor(if (balance < 0) TransactionContent.Type.OUT else TransactionContent.Type.IN)
        )
    }
}
