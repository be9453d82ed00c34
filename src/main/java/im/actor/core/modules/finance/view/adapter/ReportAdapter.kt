/*
 * Shows finance transactions in a RecyclerView under a chart header. updateDataSet splits the new
 * list into IN and OUT transactions, caches their totals and per-category sums in adapter fields,
 * and then hands the list to the base adapter. When the header is bound, onBindViewHolder reads
 * those cached values. The header holds a three-page ViewPager2 with total, incoming and outgoing
 * chart fragments, and switches to an empty panel when neither total is positive. Transaction rows
 * are ActivityItem views whose clicks and long clicks go to the TransactionEventListener.
 */
package im.actor.core.modules.finance.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.finance.controller.ChartInOutFragment
import im.actor.core.modules.finance.controller.ChartTotalFragment
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.storage.RichTransactionModel
import im.actor.core.modules.finance.view.ActivityItem
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.adapters.RecyclerViewAdapter

/**
 * emptyMessageResId sets the text of the header's empty panel, and isWelcome decides whether that
 * panel shows its image.
 */
class ReportAdapter constructor(
        private val peer: Peer,
        private val withChart: Boolean,
        private val emptyMessageResId: Int,
        private val isWelcome: Boolean,
        private val listener: TransactionEventListener
) : im.actor.sdk.view.adapters.RecyclerViewAdapter<RichTransactionModel>(arrayListOf(), true, false) {

    /**
     * Totals of IN and OUT amounts from the last updateDataSet call. Both start at 0.0, so the
     * header shows the empty panel until data arrives.
     */
    private var inVal: Double = 0.0
    private var outVal: Double = 0.0
    /**
     * Per-category sums keyed by category title. Transactions with no category share one blank
     * key.
     */
    private var inMap: Map<String, Double> = mapOf()
    private var outMap: Map<String, Double> = mapOf()

    /**
     * Currency and chart decimals are read from the finance module on every bind, for rows and
     * header alike, though only the header uses the decimals.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currency = ActorSDKMessenger.messenger().financeModule.getCurrency(peer)
        val chartPercentageDecimals = ActorSDKMessenger.messenger().financeModule.getChartPercentageDecimals(peer)
        if (holder is ItemViewHolder) {
            val item = getItem(position)
            holder.data.apply {
                bind(peer, item, currency)
                setOnClickListener { listener.onTransactionClick(item) }
                // The listener's Boolean is returned to Android and decides whether the long click
                // is consumed.
                setOnLongClickListener { listener.onTransactionLongClick(item) }
            }
        } else if (holder is HeaderViewHolder) {
            bindHeader(holder, currency, chartPercentageDecimals)
        }
    }

    private fun bindHeader(holder: HeaderViewHolder, currency: Currency, chartPercentageDecimals: Int) {
        // Non-positive totals also count as empty. For example, inVal 0.0 and outVal 0.0 shows the
        // empty panel, while inVal 50.0 and outVal 0.0 shows the charts.
        if (inVal <= 0 && outVal <= 0) {
            holder.showEmptyScreen()
        } else {
            holder.totalFragment.updateValues(inVal, outVal, currency)
            // The final flag is true for the incoming chart and false for the outgoing one. Each
            // chart gets its own category map and total.
            holder.inFragment.updateValues(inMap, inVal, chartPercentageDecimals, true)
            holder.outFragment.updateValues(outMap, outVal, chartPercentageDecimals, false)
            holder.showReportScreen()
        }
    }

    override fun updateDataSet(transactions: List<RichTransactionModel>) {
        val inList = transactions.filter { it.transaction.type == TransactionContent.Type.IN }
        val outList = transactions.filter { it.transaction.type == TransactionContent.Type.OUT }

        // For example, IN amounts 10.0 and 5.5 give inVal 15.5. Transactions of any other type
        // count in neither total but still appear in the list.
        inVal = inList.sumOf { it.transaction.amount }
        outVal = outList.sumOf { it.transaction.amount }

        // For example, IN "Food" 10.0, IN "Food" 5.0 and an uncategorized IN 3.0 give "Food"
        // mapped to 15.0, plus 3.0 under the blank key.
        inMap = inList.groupBy { it.categoryModel?.title ?: "" }
                .mapValues { it.value.sumOf { model -> model.transaction.amount } }
        outMap = outList.groupBy { it.categoryModel?.title ?: "" }
                .mapValues { it.value.sumOf { model -> model.transaction.amount } }

        // The cached totals and maps are assigned before the base adapter receives the list.
        super.updateDataSet(transactions)
    }

    override fun getItemView(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val item = ActivityItem(parent.context)
        return ItemViewHolder(item)
    }

    override fun getHeaderView(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.finance_chart_item, parent, false)
        return HeaderViewHolder(view)
    }

    /**
     * This adapter has no footer row.
     */
    override fun getFooterView(inflater: LayoutInflater?, parent: ViewGroup?): RecyclerView.ViewHolder? = null

    private class ItemViewHolder(val data: ActivityItem) : RecyclerView.ViewHolder(data)

    /**
     * An inner class, so it can read emptyMessageResId and isWelcome from the adapter.
     */
    inner class HeaderViewHolder(parentView: View) : RecyclerView.ViewHolder(parentView) {

        //Header views
        private val chartContent = itemView.findViewById<View>(R.id.financeTabsRL) as RelativeLayout
        private val emptyPanel = itemView.findViewById<View>(R.id.emptyPanel)!!

        private val tabLayout = itemView.findViewById<TabLayout>(R.id.tab_layout)!!
        private val pager = itemView.findViewById<ViewPager2>(R.id.pager)!!

        /**
         * Each header holder owns its three fragment instances. The pager adapter returns these
         * same objects, so bindHeader's updateValues calls reach the visible pages.
         */
        val totalFragment = ChartTotalFragment()
        val inFragment = ChartInOutFragment()
        val outFragment = ChartInOutFragment()

        /**
         * The cast below requires itemView's context to be a FragmentActivity, otherwise it throws
         * ClassCastException.
         */
        init {
            // Pages: total, incoming, outgoing
            pager.adapter = object : FragmentStateAdapter(itemView.context as FragmentActivity) {
                override fun getItemCount(): Int = 3

                override fun createFragment(position: Int): Fragment = when (position) {
                    0 -> totalFragment
                    1 -> inFragment
                    else -> outFragment
                }
            }

            TabLayoutMediator(tabLayout, pager) { tab, position ->
                when (position) {
                    0 -> tab.text = itemView.resources.getString(R.string.finance_title_total)
                    1 -> tab.text = itemView.resources.getString(R.string.finance_title_in)
                    2 -> tab.text = itemView.resources.getString(R.string.finance_title_out)
                }
                pager.setCurrentItem(tab.position, true)
            }.attach()

            // This runs after attach(), because the tabs exist only once the mediator has
            // populated them from the pager's three pages.
            for (i in 0 until tabLayout.tabCount) {
                val tab: TextView = LayoutInflater.from(itemView.context).inflate(R.layout.tab_layout_custom, null) as TextView
                tab.typeface = Fonts.regular()
                tabLayout.getTabAt(i)!!.customView = tab
            }

            itemView.findViewById<TextView>(R.id.emptyMsg)!!.setText(emptyMessageResId)

            val emptyImage = itemView.findViewById<AppCompatImageView>(R.id.financeEmptyImageIV)!!

            if (itemView.context != null) {
                val image = if (Brand.isOfficial()) R.drawable.official_empty_finance else R.drawable.ic_logo_finance
                emptyImage.setImageDrawable(AppCompatResources.getDrawable(itemView.context, image))
            }

            // The empty-state image appears only in welcome mode.
            emptyImage.visibility = if (!isWelcome) View.GONE else View.VISIBLE
        }

        fun showEmptyScreen() {
            // The empty panel fills the parent, whereas the report layout wraps its content.
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            chartContent.gone()
            emptyPanel.visible()
        }

        fun showReportScreen() {
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            chartContent.visible()
            emptyPanel.gone()
        }
    }

    interface TransactionEventListener {
        fun onTransactionClick(item: RichTransactionModel)
        fun onTransactionLongClick(item: RichTransactionModel): Boolean
    }
}
