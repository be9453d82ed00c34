/*
 * Lists transaction members as avatar-and-name rows in a RecyclerView and passes each row tap to
 * the TaskMemberEvents listener with the tapped UserVM. The caller's items list is used directly,
 * so remove edits that list and then redraws every row.
 */
package im.actor.core.modules.finance.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.databinding.TransactionMemberAdapterBinding
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils

class TransactionMemberAdapter(val items: ArrayList<UserVM>,
                               private val listener: TaskMemberEvents):
    RecyclerView.Adapter<TransactionMemberAdapter.ViewHolder>() {

    /**
     * notifyDataSetChanged rebinds every row, and it still runs when the user was not in the list.
     */
    fun remove(userModel: UserVM) {
        items.remove(userModel)
        notifyDataSetChanged()
    }

    fun getMemberId(position: Int) = items[position].id

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val view = ViewUtils.inflate(R.layout.transaction_member_adapter, viewGroup)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        viewHolder.bind(items[i])
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(container:View) : RecyclerView.ViewHolder(container) {
        private val transactionMemberAdapterBinding = TransactionMemberAdapterBinding.bind(container)
        init {
            // Avatar setup at 32dp runs once, when the holder is created, so bind only swaps in
            // the user.
            transactionMemberAdapterBinding.avatar.init(Screen.dp(32f), 16f)
        }

        fun bind(model: UserVM) {
            transactionMemberAdapterBinding.name.text = model.completeName.get()
            transactionMemberAdapterBinding.avatar.bind(model)
            // The listener is replaced on each bind, so a recycled row reports its current model.
            transactionMemberAdapterBinding.root.setOnClickListener {
                listener.onClick(model)
            }
        }
    }

    interface TaskMemberEvents {
        fun onClick(model:UserVM)
    }
}
