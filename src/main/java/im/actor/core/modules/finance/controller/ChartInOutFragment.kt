package im.actor.core.modules.finance.controller

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import im.actor.sdk.R
import im.actor.sdk.databinding.FinanceChartInOutBinding
import im.actor.sdk.util.LayoutUtil
import java.text.DecimalFormat

/**
 * The "in" or "out" page of the finance chart header: a pie of the amounts per category, each
 * slice labelled with its share in percent. updateValues may come before the page's view exists;
 * the values are kept and drawn once it does.
 */
class ChartInOutFragment : Fragment() {

    private var binding: FinanceChartInOutBinding? = null

    private var values: Map<String, Double> = mapOf()
    private var decimals = 0
    private var isIn = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FinanceChartInOutBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindValues()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * values maps category titles ("" for no category) to their sums, which add up to total (the
     * pie takes each slice's share of that sum); decimals is the number of fraction digits of the
     * percentages.
     */
    fun updateValues(values: Map<String, Double>, total: Double, decimals: Int, isIn: Boolean) {
        this.values = values
        this.decimals = decimals
        this.isIn = isIn
        bindValues()
    }

    private fun bindValues() {
        val chart = binding?.financePC ?: return
        val noCategory = getString(R.string.finance_chart_no_category)
        // Largest slices first, so the colours keep their order from one update to the next.
        val entries = values.entries
            .filter { it.value > 0 }
            .sortedByDescending { it.value }
            .map { PieEntry(it.value.toFloat(), it.key.ifEmpty { noCategory }) }

        val dataSet = PieDataSet(entries, "")
        dataSet.setColors(if (isIn) IN_COLORS else OUT_COLORS)
        dataSet.setValueFormatter(PercentFormatter(decimals))
        chart.setUsePercentValues(true)
        chart.setData(PieData(dataSet))
        chart.invalidate()
    }

    /**
     * "12.5 %" with the given number of fraction digits (none for 0).
     */
    private class PercentFormatter(decimals: Int) : ValueFormatter() {
        private val format = DecimalFormat("###,###,##0" + if (decimals > 0) "." + "0".repeat(decimals) else "")

        override fun getFormattedValue(value: Float): String {
            return LayoutUtil.formatNumber(format.format(value.toDouble())) + " %"
        }
    }

    companion object {
        // Money in starts with greens and blues, money out with reds and oranges.
        private val IN_COLORS = listOf(
            "#2E7D32", "#1565C0", "#00838F", "#558B2F", "#4527A0", "#00695C", "#0277BD", "#9E9D24"
        ).map { Color.parseColor(it) }
        private val OUT_COLORS = listOf(
            "#C62828", "#EF6C00", "#AD1457", "#D84315", "#6A1B9A", "#F9A825", "#4E342E", "#37474F"
        ).map { Color.parseColor(it) }
    }
}
