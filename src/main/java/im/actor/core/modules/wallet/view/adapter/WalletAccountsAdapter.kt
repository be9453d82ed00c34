/*
 * Shows a list of wallet accounts as cards and handles each card's actions: opening details,
 * renaming and closing. The host hands over a list through submitItems; every bind then picks the
 * card colour, title and text colour from the row's balance and description, and hides or shows
 * the figures according to a persisted visibility flag. The overflow menu leads either to a rename
 * dialog fragment or to a confirm dialog whose confirm button sends a close request through the
 * wallet module and toasts the outcome.
 */
package im.actor.core.modules.wallet.view.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.network.RpcException
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.group.account.AccountEditTitleFragment
import im.actor.sdk.databinding.CloseFinanceAccountAlertDialogBinding
import im.actor.sdk.databinding.WalletAccountItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

class WalletAccountsAdapter(val activity: BaseFragmentActivity) : RecyclerView.Adapter<WalletAccountsAdapter.ViewHolder>() {

    /**
     * Replaced whole by submitItems; the adapter keeps the given reference and never copies or
     * changes it.
     */
    private var accountsList: List<WalletAccountModel> = emptyList()

    /**
     * Read from preferences once when the adapter is built, defaulting to shown; the setter saves
     * the new value under the same key and redraws every row so all balances and numbers hide or
     * show together.
     */
    var isAmountVisible = ActorSDKMessenger.messenger().preferences.getBool("is_amount_visible",true)
        set(value) {
            field = value
            ActorSDKMessenger.messenger().preferences.putBool("is_amount_visible",value)
            notifyDataSetChanged()
        }

    /**
     * Swaps in the new list and redraws all rows, since no diff is computed between old and new
     * lists.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(accountsList: List<WalletAccountModel>) {
        this.accountsList = accountsList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return accountsList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(accountsList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = WalletAccountItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    inner class ViewHolder(private val itemBinding: WalletAccountItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        init {
            itemBinding.walletAccountItemTitleTV.typeface = Fonts.medium()
        }

        @SuppressLint("SetTextI18n")
        fun bind(walletAccountModel: WalletAccountModel) {
            val context = itemView.context

            // A row counts as "main" whenever its balance is non-zero; for example a balance of 0
            // gives the night background, a normal title and a visible close option.
            val main = walletAccountModel.balance != 0L
            if (main) {
                itemBinding.root.setCardBackgroundColor(ActorStyle.getAccentColor(context))
            } else {
                itemBinding.root.setCardBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.material_background_light_night
                    )
                )
            }

            // A non-zero balance with a blank description falls back to the fixed main-account
            // title; any other row formats its description into the account-name string, even when
            // that description is blank.
            if (main && walletAccountModel.description.isBlank()) {
                itemBinding.walletAccountItemTitleTV.text = context.getString(
                    R.string.wallet_main_account
                )
            } else {
                itemBinding.walletAccountItemTitleTV.text = walletAccountModel.description.let {
                    context.getString(R.string.wallet_account_name, it)
                }
            }

            // Must run after the background is set above, because the text and icon colour is
            // chosen from the card's current background so it stays readable.
            if (ActorStyle.isColorDark(itemBinding.root.cardBackgroundColor.defaultColor)) {
                itemBinding.walletAccountItemTitleTV.setTextColor(Color.WHITE)
                itemBinding.walletAccountItemBalanceTV.setTextColor(Color.WHITE)
                itemBinding.walletAccountItemNumberTV.setTextColor(Color.WHITE)
                itemBinding.walletAccountItemMoreIV.setColorFilter(Color.WHITE)
                itemBinding.walletAccountItemIconIV.setColorFilter(Color.WHITE)
            } else {
                itemBinding.walletAccountItemTitleTV.setTextColor(Color.BLACK)
                itemBinding.walletAccountItemBalanceTV.setTextColor(Color.BLACK)
                itemBinding.walletAccountItemNumberTV.setTextColor(Color.BLACK)
                itemBinding.walletAccountItemMoreIV.setColorFilter(Color.BLACK)
                itemBinding.walletAccountItemIconIV.setColorFilter(Color.BLACK)
            }

            // Only visibility depends on the flag; the text is still filled in so it is ready when
            // the flag is turned back on.
            itemBinding.walletAccountItemBalanceTV.visibility = if (isAmountVisible)
                View.VISIBLE
            else
                View.GONE
            itemBinding.walletAccountItemBalanceTV.text =
                context.getString(
                    R.string.wallet_balance,
                    Formatter.getSeparatedString(
                        LayoutUtil.formatNumber(walletAccountModel.balance.toString()),
                        false
                    )
                )
            itemBinding.walletAccountItemNumberTV.visibility = if (isAmountVisible)
                View.VISIBLE
            else
                View.GONE
            itemBinding.walletAccountItemNumberTV.text =
                walletAccountModel.accountNumber.let {
                    LayoutUtil.formatNumber(it)
                }
            // Listeners are set again on every bind because holders are recycled, so each closure
            // captures the model of the row being bound now.
            itemBinding.root.setOnClickListener {
                activity.startActivity(
                    WalletIntents.openAccountDetailsTabAct(
                        activity,
                        walletAccountModel
                    )
                )
            }
            itemBinding.walletAccountItemMoreIV.setOnClickListener { v ->
                val popupMenu = PopupMenu(context, v)
                popupMenu.menuInflater.inflate(R.menu.wallet_list_action, popupMenu.menu)
                // Closing is offered only for rows with a zero balance.
                popupMenu.menu.findItem(R.id.walletListItemAccountClose).isVisible = !main
                popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                    if (item.itemId == R.id.walletListItemAccountClose) {
                        val builder = AlertDialog.Builder(context)
                        val binding = CloseFinanceAccountAlertDialogBinding.inflate(
                            LayoutInflater.from(context)
                        )
                        builder.setView(binding.root)
                        val alertDialog = builder.create()
                        binding.cancelTV.setOnClickListener { alertDialog.dismiss() }
                        // The dialog is dismissed before the request starts, and the account's
                        // username is parsed as a Long to serve as the id.
                        binding.confirmTV.setOnClickListener {
                            alertDialog.dismiss()
                            // A group's account is held under the group's id
                            closeAccount(walletAccountModel.username.toLong())
                        }
                        alertDialog.show()
                        return@setOnMenuItemClickListener true
                    } else if (item.itemId == R.id.walletListItemAccountEdit) {
                        // The rename fragment receives the account number and tenant code as
                        // string arguments under these keys.
                        val dialog = AccountEditTitleFragment()
                        val bundle = Bundle()
                        bundle.putString("accountNumber", walletAccountModel.accountNumber)
                        bundle.putString("tenantCode", walletAccountModel.tenantCode)
                        dialog.arguments = bundle
                        dialog.show(
                            activity.supportFragmentManager,
                            "WalletAccountsListEditTitleFragment"
                        )
                        return@setOnMenuItemClickListener true
                    }
                    false
                }
                popupMenu.show()
            }

        }

        /**
         * Runs the wallet module's close command through the activity; success shows a toast and
         * logs the result, while failure reads the error as an RpcException and uses its tag to
         * choose the message shown.
         */
        private fun closeAccount(groupId: Long) {
            activity.execute(
                ActorSDKMessenger.messenger().moduleContext.walletModule.closeAccount(groupId)
            ).then {
                activity.toast(R.string.account_close_success)
                Log.d("AccountManagement", "account closed $it")
            }.failure { e ->
                activity.toast(
                    WalletConstants.getWalletErrorText(
                        (e as RpcException).tag,
                        activity
                    )
                )
                e.printStackTrace()
            }
        }
    }
}
