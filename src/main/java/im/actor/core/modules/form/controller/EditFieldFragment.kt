package im.actor.core.modules.form.controller

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.adapter.CascadeLevelAdapter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.modules.form.view.viewmodel.CascadeViewModel
import im.actor.core.util.StringUtil
import im.actor.sdk.databinding.FormBuilderEditFieldFragBinding
import java.math.BigDecimal

class EditFieldFragment: BaseEntryEditorFragment<FormBuilderEditFieldFragBinding>(true) {
    private lateinit var model: FormElement
    private var isUpdate = false
    private var insideTable = false
    private var pageTag: String ?= null
    private lateinit var cascadeViewModel: CascadeViewModel
    private var cascadeLevelAdapter: CascadeLevelAdapter ?= null
    // Bytes in one megabyte
    private val FILE_SIZE_CONVERTOR = BigDecimal(1048576)
    private var isCollapsed = true
    var selectedFileFormat = ArrayList<String>()

    public override fun onCreate(saveInstance: Bundle?) {

        super.onCreate(saveInstance)

        cascadeViewModel = ViewModelProvider(this).get(CascadeViewModel::class.java)

        val valueId: String ?= requireActivity().intent?.getStringExtra("PARAM_1")
        // A missing extra yields 0, so type is null only when the activity has no intent.
        val type: Int? = requireActivity().intent?.getIntExtra("PARAM_2", 0)
        insideTable = requireActivity().intent?.getBooleanExtra("PARAM_3", false)!!
        pageTag = requireActivity().intent?.getStringExtra("PARAM_4")
        // An empty tag is stored as null, so later code only has to check for null.
        if (pageTag == null || pageTag!!.isEmpty()) {
            pageTag = null
        }

        // A non-blank id means an existing element is being edited, and it is looked up in the
        // table list or the page list depending on insideTable.
        if (!valueId.isNullOrBlank()) {
            isUpdate = true
            model = if (insideTable) {
                module.getTempTableItemList().getItem(valueId)
            } else {
                module.getTempItemList().getItem(valueId)
            }
        } else if (type != null) {
            isUpdate = false
            model = FormElement()
            model.type = type
            if (insideTable) {
                // A new element gets a tag that is unique within the list it belongs to.
                model.tag = module.getTempTableItemList().uniqueTag()
            } else {
                model.tag = module.getTempItemList().uniqueTag()
            }
            // Only element types 14 and 17 start with gallery choice enabled.
            model.canChooseFromGallery = type == 14 || type == 17
        } else {
            finishActivity()
        }

        setTitle(Formatter.getElementNameByType(context, model.type))
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FormBuilderEditFieldFragBinding {
        return FormBuilderEditFieldFragBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind(model)
    }

    private val conditionsEditLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            // A result without a "deleted" extra counts as not deleted.
            val isDeleted = it.data?.extras?.getBoolean("deleted") == true
            if (isDeleted) {
                model.displayConditions = null
            } else {
                (it.data?.extras?.getSerializable("result") as? DisplayCondition)?.let { displayCondition ->
                    model.displayConditions = JsonProcessor.getDisplayConditionsJson(displayCondition)
                }
            }
            // The displayed condition is refreshed after either a deletion or a replacement.
            bindDisplayCondition()
        }
    }

    private var editTableFieldActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            val modified = it.data!!.getStringExtra("tableSchema")
            // An empty or missing schema leaves the current one unchanged.
            if (!StringUtil.isNullOrEmpty(modified)) {
                model.schema = modified
            }
        }
    }

    private var editComputationFormulaActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            val modified = it.data!!.getStringExtra("result")
            if (!StringUtil.isNullOrEmpty(modified)) {
                // The ext map is created on first use so the formula always has somewhere to be
                // stored.
                if (model.ext == null) {
                    model.ext = HashMap()
                }
                model.ext!!["computationFormula"] = modified
            }
        }
    }

}
