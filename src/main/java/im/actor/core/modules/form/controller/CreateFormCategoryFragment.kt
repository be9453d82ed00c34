/*
 * A bottom sheet for typing a form category title, used to create a new category or to edit one.
 * create stores the callbacks before the view exists, and init reads them in onViewCreated. When a
 * previous title is given, init prefills the field and shows the delete buttons. Next passes the
 * typed text to the callback and closes the sheet. Delete asks for confirmation first.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentCreateFormCategoryBinding
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.view.FullBottomSheetFragment

class CreateFormCategoryFragment : FullBottomSheetFragment<FragmentCreateFormCategoryBinding>() {

    private var onNextClick:((String)->Unit)?=null
    private var onDeleteClick:(()->Unit)?=null
    private var defaultTitle:String?=null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentCreateFormCategoryBinding {
        return FragmentCreateFormCategoryBinding.inflate(inflater, container, false)
    }

    companion object {
        fun create(onNext:(String)->Unit,previousTitle:String?=null,onDeleteClick:(()->Unit)?=null):CreateFormCategoryFragment{
            return CreateFormCategoryFragment().apply {
                setOnNextClick(onNext)
                // The delete callback is kept only together with a previous title. If a delete
                // callback is passed without a title, it is dropped.
                if (previousTitle!=null){
                    setDefaultTitle(previousTitle,onDeleteClick)
                }
            }
        }
    }

    /**
     * These are the layout ids of the sheet, its cancel area and its top and bottom toolbars, all
     * taken from this fragment's layout.
     */
    override var bottomSheetId: Int = R.id.bottomSheet
    override var sheetCancelId: Int = R.id.sheetCancel
    override var toolbarTopId: Int = R.id.toolbarTop
    override var toolbarBottomId: Int = R.id.toolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init(){
        binding.topCancelBtn.setOnClickListener { forceHide() }
        binding.cancelBtn.setOnClickListener { forceHide() }
        binding.topNextBtn.setOnClickListener { next() }
        binding.nextBtn.setOnClickListener { next() }
        // The delete buttons become visible only in edit mode, though their click listeners are
        // attached in both modes.
        defaultTitle?.let {
            binding.titleET.setText(it)
            binding.deleteBtn.visibility=View.VISIBLE
            binding.topDeleteBtn.visibility=View.VISIBLE
        }
        binding.deleteBtn.setOnClickListener { delete() }
        binding.topDeleteBtn.setOnClickListener { delete() }
    }

    private fun next(){
        // The title is passed exactly as typed, without trimming, and it may be empty.
        onNextClick?.invoke(binding.titleET.text.toString())
        forceHide()
    }

    fun setOnNextClick(onNext:(String)->Unit){
        this.onNextClick=onNext
    }

    fun setDefaultTitle(title:String,onDeleteClick:(()->Unit)?){
        this.defaultTitle=title
        this.onDeleteClick=onDeleteClick
    }

    private fun delete(){
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.form_alert_delete_category))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { dialog, which ->
                if (GlobalUtils.isConnecting){
                    toast(R.string.error_connection)
                    return@setPositiveButton
                }
                onDeleteClick?.invoke()
                forceHide()
            }.show()
    }

    /**
     * Drops the caller's lambdas when the fragment is destroyed, so they no longer hold whatever
     * they captured.
     */
    override fun onDestroy() {
        super.onDestroy()
        onNextClick=null
        onDeleteClick=null
        defaultTitle=null
    }
}
