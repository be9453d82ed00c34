package im.actor.sdk.controllers.dialogs.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import im.actor.core.entity.Dialog
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.R
import im.actor.sdk.controllers.DisplayListFragment
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.controllers.dialogs.view.SelectableDialogHolder
import im.actor.sdk.controllers.dialogs.view.SelectableDialogView
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.view.adapters.OnItemClickedListener

/**
 * The dialogs of Home (or of the network), each with a check box: the checked ones are the custom
 * filter's peers. Next returns the filter with them as "custom_filter_vm".
 */
class EditCustomFilterSubsetFragment : DisplayListFragment<Dialog, SelectableDialogHolder>() {

    private var filterVM: FilterVM? = null
    private val checked = LinkedHashSet<Long>()

    init {
        setHomeAsUp(true)
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filterVM = try {
            Gson().fromJson(requireActivity().intent.getStringExtra("custom_filter_vm"), FilterVM::class.java)
        } catch (e: Exception) {
            null
        }
        if (filterVM == null) {
            toast(R.string.dialog_try_again)
            finishActivity()
            return
        }
        filterVM!!.title?.let { setTitle(it) }
        filterVM!!.peerIds?.let { checked.addAll(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val networkId = requireActivity().intent.getIntExtra("network_id", 0)
        val displayList = if (networkId != 0) {
            messenger().getNetworkDialogsDisplayList(networkId, null)
        } else {
            messenger().getHomeDialogsDisplayList(null)
        }
        val collection = RecyclerView(requireContext()).apply { id = R.id.collection }
        afterViewInflate(collection, displayList)
        return collection
    }

    override fun onCreateAdapter(displayList: BindedDisplayList<Dialog>, activity: Activity): BindedListAdapter<Dialog, SelectableDialogHolder> {
        return object : BindedListAdapter<Dialog, SelectableDialogHolder>(displayList) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableDialogHolder {
                val view = SelectableDialogView(parent.context)
                view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                return SelectableDialogHolder(view)
            }

            override fun onBindViewHolder(holder: SelectableDialogHolder, index: Int, item: Dialog) {
                holder.bind(item, index == itemCount - 1, DialogsSource.Home, checked.contains(item.peer.uniqueId),
                    object : OnItemClickedListener<Dialog> {
                        override fun onClicked(item: Dialog) {
                            holder.setChecked(!holder.getIsChecked())
                        }

                        override fun onLongClicked(item: Dialog): Boolean {
                            return false
                        }
                    }) { dialog, isChecked ->
                    if (isChecked) {
                        checked.add(dialog.peer.uniqueId)
                    } else {
                        checked.remove(dialog.peer.uniqueId)
                    }
                }
            }

            override fun onViewRecycled(holder: SelectableDialogHolder) {
                holder.unbind()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            filterVM?.let {
                it.peerIds = if (checked.isEmpty()) null else checked.toTypedArray()
                activity?.setResult(Activity.RESULT_OK, Intent().putExtra("custom_filter_vm", Gson().toJson(it)))
            }
            activity?.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
