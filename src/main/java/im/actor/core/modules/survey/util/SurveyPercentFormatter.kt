/*
 * Formats MPAndroidChart bar and pie labels, adding " %" when a value is shown as a percentage.
 * The decimal patterns are built once in the decimalPoints constructor. The chart-specific
 * constructors delegate to it and then record the chart, and for bars the percent flag. Label
 * callbacks choose per call between the percent path and a plain whole-number format.
 */
package im.actor.core.modules.survey.util

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.DecimalFormat
import kotlin.math.pow

class SurveyPercentFormatter : ValueFormatter {

    private val decimalPoints: Int
    private var mFormat: DecimalFormat
    private var mRawFormat: DecimalFormat
    private var pieChart: PieChart? = null
    private var barChart: BarChart? = null
    private var isPercent: Boolean = false

    /**
     * Constructor. Specify the number of decimal digits if you want.
     *
     * @param pieChart
     * @param decimalPoints
     */
    constructor(pieChart: PieChart, decimalPoints: Int) : this(decimalPoints) {
        this.pieChart = pieChart
    }

    /**
     * Constructor.
     *
     * @param barChart
     * @param decimalPoints
     * @param percent
     */
    constructor(
        barChart: BarChart, decimalPoints: Int,
        percent: Boolean = false
    ) : this(decimalPoints) {
        this.barChart = barChart
        isPercent = percent
    }

    /**
     * The pattern is "###,###,##0" plus a point and decimalPoints zeros, so 2 gives
     * "###,###,##0.00". mRawFormat has no fraction digits, so it rounds to a whole number.
     */
    constructor(decimalPoints: Int) {
        this.decimalPoints = decimalPoints
        val b = StringBuilder("###,###,##0")
        if (decimalPoints > 0) {
            b.append(".")

            for (i in 0 until decimalPoints) {
                b.append("0")
            }
        }

        mFormat = DecimalFormat(b.toString())

        val c = StringBuilder("###,###,##0")
        mRawFormat = DecimalFormat(c.toString())
    }

    // for float type
    override fun getFormattedValue(value: Float): String {
        // The decimal pattern is used only when the fractional part is larger than
        // 10^-decimalPoints. With decimalPoints 1, 12.5 gives "12.5 %", while 12.05 falls below
        // 0.1 and gives "12 %". Negative values have a negative remainder and always take the
        // whole-number path. So does every value when decimalPoints is 0.
        return if (value % 1 != 0f && value % 1 > 1 / 10.0.pow(decimalPoints.toDouble())) mFormat.format(value.toDouble()) + " %" else
        // show no decimal point in case of a whole number
            mRawFormat.format(value.toDouble()) + " %"
    }

    /**
     * The percent text is used only when the formatter was built with a bar chart and percent =
     * true. Otherwise the label is a rounded number without "%".
     */
    override fun getBarLabel(barEntry: BarEntry): String {
        return if (barChart != null && isPercent)
            getFormattedValue(barEntry.y)
        else
            mRawFormat.format(barEntry.y)
    }

    /**
     * The chart's percent setting is read on every call, so toggling it changes the next draw. A
     * formatter built without a pie chart always shows raw values.
     */
    override fun getPieLabel(value: Float, pieEntry: PieEntry): String {
        return if (pieChart != null && pieChart!!.isUsePercentValuesEnabled)
        // show percent
            getFormattedValue(value)
        else
        // show value
            mRawFormat.format(value.toDouble())

    }
}
