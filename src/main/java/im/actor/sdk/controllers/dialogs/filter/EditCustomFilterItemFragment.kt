/*
 * Creates or edits one custom dialog filter and hands the updated full filter list back to the
 * calling activity. onCreate reads the network id, the filter being edited and the full filter
 * list as JSON extras from the host activity's intent. A non-empty filter extra switches the
 * screen into edit mode. The title field enables the subset button, which creates the filter if
 * needed and opens the subset editor; that editor's result replaces filterVM and rebuilds the peer
 * list. The next action puts filterVM into the list and returns it as JSON under "filter_list",
 * and delete removes it after a confirmation.
 */
package im.actor.sdk.controllers.dialogs.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentEditCustomFilterItemBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

class EditCustomFilterItemFragment :
    BaseViewBindingFragment<FragmentEditCustomFilterItemBinding>() {
    /**
     * Set from whether the "custom_filter_vm" extra is non-empty; it also decides whether the
     * delete menu item is shown.
     */
    private var isEditMode = false
    private var networkId = 0
    /**
     * Mutable copy of every filter, sorted by sortKey; stays null when no "filter_list" extra
     * arrives. The id and sort key generators compare against it.
     */
    private var allFilterList: ArrayList<FilterVM>? = null

    /**
     * Holds the parsed filter in edit mode; in create mode it stays null until the subset button
     * or the next action builds one.
     */
    var filterVM: FilterVM? = null

    init {
        setTitle(R.string.newCustomFilterItem)
        setHomeAsUp(true)
        setRootFragment(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        activity?.apply {
            intent?.let { intent ->
                networkId = intent.getIntExtra("network_id", 0)

                val customFilter = intent.getStringExtra("custom_filter_vm")
                val filterList = intent.getStringExtra("filter_list")

                // Edit mode is set even when parsing fails and filterVM stays null, which is why
                // onViewCreated checks both flags.
                isEditMode = if (!customFilter.isNullOrEmpty()) {
                    filterVM = try {
                        Gson().fromJson(customFilter, FilterVM::class.java)
                    } catch (e: Exception) {
                        toast(R.string.dialog_try_again)
                        finishActivity()
                        null
                    }
                    filterVM?.let { this@EditCustomFilterItemFragment.setTitle(it.title) }
                    true
                } else {
                    false
                }

                if (!filterList.isNullOrEmpty()) {
                    try {
                        val filterVmType = object : TypeToken<List<FilterVM>>() {}.type
                        val filters: List<FilterVM> = Gson().fromJson<List<FilterVM>>(filterList, filterVmType)

                        // Copied into an ArrayList so the next and delete actions can remove and
                        // add entries.
                        allFilterList = ArrayList<FilterVM>(
                            filters.sortedBy { it.sortKey }
                        )
                    } catch (e: Exception) {
                        toast(R.string.dialog_try_again)
                        finishActivity()
                    }
                }
                // Rebuilds the menu so the delete item picks up the isEditMode value just set.
                invalidateOptionsMenu()
            }
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstance: Bundle?
    ): FragmentEditCustomFilterItemBinding {
        return FragmentEditCustomFilterItemBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.customFilterTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only titles count as empty, so "   " trims to "" and leaves the
                // button disabled at half opacity.
                if (!s.isNullOrEmpty() && s.toString().trim().isNotEmpty()) {
                    binding.customFilterEditSubSet.isEnabled = true
                    binding.customFilterEditSubSet.alpha = 1f
                } else {
                    binding.customFilterEditSubSet.isEnabled = false
                    binding.customFilterEditSubSet.alpha = 0.5f
                }
            }
        })

        binding.customFilterEditSubSet.setOnClickListener {
            // The filter is built on the first tap only and then reused, so repeated taps keep the
            // same id and sort key.
            if (filterVM == null) {
                filterVM = addCustomFilter(binding.customFilterTitle.text.toString().trim())
            }

            requestEditSubset.launch(
                DialogFilterIntent.editCustomFilterSubset(
                    requireActivity(),
                    filterVM!!,
                    networkId
                )
            )
        }

        // In edit mode the form is filled from the parsed filter; otherwise the title is cleared
        // and the peer list is hidden.
        if (isEditMode && filterVM != null) {
            binding.customFilterTitle.setText(filterVM!!.title)
            initRecyclerView(filterVM!!)
        } else {
            binding.customFilterTitle.setText("")
            binding.customFilterSubset.gone()
        }
    }

    private fun initRecyclerView(filterVM: FilterVM) {
        val peerIdList = filterVM.peerIds
        // The adapter's callback writes its current list back into filterVM.peerIds, so peer
        // changes reach the JSON written by the next action.
        if (!peerIdList.isNullOrEmpty()) {
            binding.customFilterSubset.adapter = CustomFilterSubsetAdapter(
                requireContext(),
                ArrayList(peerIdList.toList())
            ) { peerIds ->
                // Keep the filter's peers in sync with the adapter's list
                filterVM.peerIds = peerIds
            }
            binding.customFilterSubset.visible()
        } else {
            binding.customFilterSubset.gone()
        }
    }

    /**
     * Registered as a property initializer because activity result callbacks must be registered
     * before the fragment starts. An OK result replaces filterVM with the filter parsed from the
     * returned extra.
     */
    private val requestEditSubset =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { intent ->
                    val filterList = Gson().fromJson(
                        intent.getStringExtra("custom_filter_vm"),
                        FilterVM::class.java
                    )
                    filterVM = filterList
                    initRecyclerView(filterVM!!)
                }
            }
        }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next_delete, menu)
        menu.findItem(R.id.delete).isVisible = isEditMode
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.next) {
            // A null or blank title shows a toast and consumes the click without closing the
            // screen.
            val filterTitle: String? = binding.customFilterTitle.text?.toString()?.trim()

            if (filterTitle.isNullOrEmpty()) {
                toast(R.string.title_is_empty)
                return true
            }

            // In edit mode the old entry with the same id is removed first, so re-adding leaves
            // one entry per id.
            if (isEditMode) {
                allFilterList?.removeAll { it.id == filterVM?.id }
            } else {
                if (filterVM == null) {
                    filterVM = addCustomFilter(filterTitle)
                }
            }
            filterVM!!.title = filterTitle
            // The filter is appended at the end, but the list is sorted by sortKey before it is
            // written out, so its place follows its sort key.
            allFilterList?.add(filterVM!!)
            activity?.setResult(
                Activity.RESULT_OK,
                Intent().putExtra(
                    "filter_list",
                    Gson().toJson(
                        allFilterList?.sortedBy { it.sortKey }?.toList()
                    )
                )
            )
            activity?.finish()
            return true
        } else if (item.itemId == R.id.delete) {
            if (filterVM != null && isEditMode) {
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.dialog_are_you_sure)
                    .setPositiveButton(R.string.dialog_yes) { _, _ ->
                        if (allFilterList?.removeAll { item ->
                                item.id == filterVM?.id
                            } == true) {
                            activity?.setResult(
                                Activity.RESULT_OK,
                                Intent().putExtra(
                                    "filter_list",
                                    Gson().toJson(allFilterList?.toList())
                                )
                            )
                            activity?.finish()
                        }
                    }.setNegativeButton(R.string.dialog_no, null).showSafe()
            }
            return true
        } else
            return super.onOptionsItemSelected(item)
    }

    /**
     * Returns null, after showing a toast, when either generator yields -1; otherwise a CUSTOM
     * filter with the given title and a null last argument.
     */
    private fun addCustomFilter(filterTitle: String): FilterVM? {
        val newId = generateNewId()
        val newSortKey = generateNewSortKey()
        if (newId == -1L || newSortKey == -1L) {
            toast(R.string.dialog_try_again)
            return null
        } else {
            return FilterVM(
                newId,
                newSortKey,
                filterTitle,
                FilterType.CUSTOM,
                null
            )
        }
    }

    // Retries until the id doesn't collide with an existing filter
    private fun generateNewId(): Long {
        // Calls itself again whenever the random id already belongs to a filter in allFilterList,
        // so the returned id is unique in that list.
        val newId = RandomUtils.nextRid()
        val isDuplicated = allFilterList!!.map { it.id }.contains(newId)
        if (isDuplicated) {
            return generateNewId()
        }
        return newId
    }

    // Retries until the sort key doesn't collide with an existing filter
    private fun generateNewSortKey(): Long {
        // Same retry scheme as generateNewId, applied to the sort keys already in allFilterList.
        val newSortKey = JavaUtil.getSortKey(0L)
        val isDuplicated = allFilterList!!.map { it.sortKey }.contains(newSortKey)
        if (isDuplicated) {
            return generateNewSortKey()
        }
        return newSortKey
    }
}
