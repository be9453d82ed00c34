/*
 * Shows one exam question and lets the student create, change and save their answer to it inside
 * an exam submission. onViewCreated loads the question by the id in the arguments, shows any media
 * attached to it and sets up the input for its type: text, single choice, digits-only number or
 * file. onResume reloads the question and the submission, fills the input from any stored answer
 * and reports this page to the host through currentFragmentCallback. The host then calls
 * submitAnswer, which goes through addOrUpdateAnswer (uploading a picked file first when needed)
 * into submit. submit saves the submission and invokes submitCallback. submitAnswer relies on the
 * onResume coroutine having set submission, which is lateinit.
 */
package im.actor.core.modules.education.controller.exam

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.exam.EduExamAnswer
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.view.adapter.exam.EduExamAnswerChoicesAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.modules.file.entity.SendFileResult
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.controllers.pickers.file.util.FileTypes
import im.actor.sdk.databinding.EducationExamAnswerItemFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.Date
import kotlin.io.NoSuchFileException

/**
 * One instance handles one question; the host talks to it only through submitAnswer and the three
 * callback properties.
 */
class ExamAnswerItemFragment : EntityFragment<EducationModule, EducationExamAnswerItemFragmentBinding>(
    ActorSDKMessenger.messenger().educationModule,
    false
) {
    private lateinit var examViewModel: EducationViewModel
    /**
     * Read from the "PARAM_3" argument; the default 0 means the argument is missing.
     */
    private var questionId: Long = 0
    /**
     * Set only by the onResume coroutine; it is read by addOrUpdateAnswer when saving.
     */
    private lateinit var submission: EduExamSubmissionModel
    private lateinit var currentQuestion: EduExamQuestionModel
    /**
     * Created only for single choice questions, so the adapter?. call in onResume does nothing for
     * other types.
     */
    private var adapter: EduExamAnswerChoicesAdapter? = null
    /**
     * Id of the checked choice, or null when the student unchecks it; submitAnswer sends it as the
     * c_id.
     */
    internal var selectedChoiceId: String? = null
    private var oldAnswer: EduExamAnswer? = null
    /**
     * Set when a file is picked and cleared only after the submission is saved, so an existing
     * file answer is uploaded again only when this is true.
     */
    private var isFileChanged: Boolean = false
    /**
     * Content Uri of the newly picked file; set to null when the student deletes the file through
     * the menu.
     */
    private var uri: Uri? = null

    /**
     * Receives the host's own goNext and isFinish flags once the answer is saved, or right away
     * when nothing changed.
     */
    var submitCallback: ((goNext: Boolean, isFinish: Boolean) -> Unit)? = null
    /**
     * Invoked at the end of every onResume load, whether or not a stored answer was found.
     */
    var choiceAnswerLoadedCallback: (() -> Unit)? = null
    /**
     * Invoked on every onResume so the host knows which page is showing.
     */
    var currentFragmentCallback: ((fragment: ExamAnswerItemFragment) -> Unit)? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): EducationExamAnswerItemFragmentBinding {
        return EducationExamAnswerItemFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        questionId = requireArguments().getLong("PARAM_3", 0)
        // A missing question id closes the host activity.
        if (questionId == 0L) {
            finishActivity()
        }
        examViewModel = ViewModelProvider(this)[EducationViewModel::class.java]
        // Tied to the view lifecycle, so the coroutine stops with the view that binding points to.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val question = examViewModel.getExamQuestion(peer, questionId)
            if (question != null) {
                currentQuestion = question
                binding.eduExamAnswerQuestionTV.text = currentQuestion.title
                // f_id is the id of a message in the peer's conversation; its content type picks
                // which viewer to show, and a message that cannot be found shows none.
                currentQuestion.f_id?.let {
                    val message = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(
                        peer
                    ).getValue(it)
                    when (val content = message?.content) {
                        is PhotoContent, is VideoContent -> {
                            binding.eduExamAnswerQuestionMV.visible()
                            binding.eduExamAnswerQuestionMV.setPhoto(
                                peer,
                                it, false, false
                            )
                        }
                        is DocumentContent -> {
                            // FileTypes.getType returns -1 for extensions it does not class, as in
                            // the existing comment; those files play in the audio view and the
                            // rest show as a document.
                            when (FileTypes.getType(content.source.fileExtension)) {
                                // -1 is other file , like mp3
                                -1 -> {
                                    binding.eduExamAnswerQuestionAV.visible()
                                    binding.eduExamAnswerQuestionAV.setMusic(
                                        peer,
                                        it,
                                        false,
                                        "im.actor.sdk.controllers.media.controller.EDU_EXAM_ANSWER",
                                        true
                                    )
                                    binding.eduExamAnswerQuestionAV.setStaticBackgroundColor(R.color.material_item_background)
                                }
                                else -> {
                                    binding.eduExamAnswerQuestionFV.visible()
                                    binding.eduExamAnswerQuestionFV.setDocument(peer, it, false)
                                }
                            }
                        }
                    }
                }

                // Each type hides the views it does not use: text and number keep only the input
                // field, single choice keeps only the list, and file keeps only the attach button.
                when (currentQuestion.q_type) {
                    // text
                    0 -> {
                        binding.eduExamAnswerChoicesRV.visibility = View.GONE
                        binding.eduExamAnswerBT.visibility = View.GONE
                    }
                    // single choice
                    1 -> {
                        binding.eduExamAnswerIL.visibility = View.GONE
                        binding.eduExamAnswerBT.visibility = View.GONE
                        binding.eduExamAnswerChoicesRV.layoutManager = LinearLayoutManager(requireContext())
                        // Unchecking a choice sets the id back to null, so a later submit stores
                        // no choice.
                        adapter = EduExamAnswerChoicesAdapter(peer) { choice, isChecked ->
                            selectedChoiceId = if (isChecked) choice.id else null
                        }
                        adapter!!.setItems(currentQuestion.choices)
                        binding.eduExamAnswerChoicesRV.adapter = adapter
                    }
                    // number
                    2 -> {
                        binding.eduExamAnswerChoicesRV.visibility = View.GONE
                        binding.eduExamAnswerBT.visibility = View.GONE
                        // Only the digits 0 to 9 are accepted, so signs and decimal points cannot
                        // be typed.
                        binding.eduExamAnswerET.keyListener = DigitsKeyListener.getInstance("0123456789")
                    }
                    // file
                    3 -> {
                        binding.eduExamAnswerChoicesRV.visibility = View.GONE
                        binding.eduExamAnswerIL.visibility = View.GONE
                        // The button tag holds the shown file name, set by setFileNameToButton. A
                        // null tag means no file, so a click opens the picker at once; otherwise a
                        // menu offers delete or change.
                        binding.eduExamAnswerBT.setOnClickListener {
                            if (it.tag == null) {
                                startFilePicker()
                            } else {
                                val menu = ContextMenu(context)
                                menu.addItem(R.string.exam_delete_file, R.drawable.ic_delete)
                                menu.addItem(R.string.exam_change_file, R.drawable.ic_file)
                                menu.showBottomSheet { _, _, _, cmdId ->
                                    menu.btmSheetDlg.dismiss()
                                    // cmdId is the index of the menu item in the order the items
                                    // were added: 0 deletes and 1 changes. Deleting clears the
                                    // tag, and addOrUpdateAnswer reads that to drop a stored file.
                                    when (cmdId.toInt()) {
                                        0 -> {
                                            uri = null
                                            setFileNameToButton(null)
                                        }
                                        1 -> startFilePicker()
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                finishActivity()
            }
        }
    }

    /**
     * Text and number answers are both saved as the text field. A file answer is sent as the local
     * path of the picked Uri, and addOrUpdateAnswer treats a null path as no file. Any other
     * q_type saves nothing and never calls submitCallback.
     */
    fun submitAnswer(goNext: Boolean, isFinish: Boolean) {
        when (currentQuestion.q_type) {
            0, 2 -> {
                addOrUpdateAnswer(
                    "text",
                    binding.eduExamAnswerET.text.toString(), goNext, isFinish
                )
            }
            1 -> {
                addOrUpdateAnswer("c_id", selectedChoiceId, goNext, isFinish)
            }
            3 -> {
                addOrUpdateAnswer(
                    "f_id",
                    FilePath.getRealPath(requireContext(), uri), goNext, isFinish
                )
            }
        }
    }

    /**
     * Runs each time the page becomes visible again, so the inputs follow the latest saved
     * submission.
     */
    override fun onResume() {
        super.onResume()
        currentFragmentCallback?.invoke(this)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val question = examViewModel.getExamQuestion(peer, questionId)
            if (question != null) {
                currentQuestion = question
            } else {
                finishActivity()
                return@launch
            }
            // "PARAM_2" holds the submission id.
            val submissionId = requireArguments().getLong("PARAM_2")
            submission = examViewModel.getExamSubmission(peer, submissionId)
            val answers = submission.answers
            // Stored answers are matched on the question's randomId, not on the questionId
            // argument.
            val answer = answers.firstOrNull { it.q_id == currentQuestion.randomId }
            if (answer != null) {
                oldAnswer = answer
                when (currentQuestion.q_type) {
                    1 -> {
                        selectedChoiceId = answer.c_id
                        // Marks the stored choice in the list; adapter is null unless the question
                        // is single choice.
                        adapter?.setSelectedId(selectedChoiceId)
                    }
                    0, 2 -> {
                        binding.eduExamAnswerET.setText(answer.text)
                    }
                    3 -> {
                        if (uri != null) {
                            // a newly picked file takes precedence over the stored one
                            setFileNameToButton(FilePath.getRealFileName(requireContext(), uri!!))
                        } else if (answer.f_id != null) {
                            // The stored f_id is looked up as a message. Only document content
                            // gives a name; any other content or a missing message leaves the
                            // button on its hint text.
                            val content = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(
                                peer
                            ).getValue(answer.f_id!!)
                                ?.content
                            setFileNameToButton((content as? DocumentContent)?.name)
                        }
                    }
                }
            }
            choiceAnswerLoadedCallback?.invoke()
        }
    }

    /**
     * The tag and the text change together: the tag is the "file attached" flag read by the click
     * listener and by addOrUpdateAnswer. A blank name, or the literal text "null", resets both to
     * the hint.
     */
    private fun setFileNameToButton(name: String?) {
        if (name.isNullOrBlank() || name.equals("null", ignoreCase = true)) {
            binding.eduExamAnswerBT.tag = null
            binding.eduExamAnswerBT.text = getString(R.string.exam_question_attach_file_hint)
        } else {
            binding.eduExamAnswerBT.tag = name
            binding.eduExamAnswerBT.text = name
        }
    }

    /**
     * Finds this question's answer in the submission, then adds a new one or updates the existing
     * one. It sets isSameAnswer so that submit can skip the server write when nothing changed.
     */
    private fun addOrUpdateAnswer(type: String, answer: String?, goNext: Boolean, isFinish: Boolean) {
        // While the client is connecting nothing is saved and submitCallback is not called, so the
        // host does not move on.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        // This local shadows the questionId field; answers are keyed by the question's randomId.
        val questionId = currentQuestion.randomId
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            var isSameAnswer = false
            val answers = submission.answers
            val answerModel = answers.firstOrNull { it.q_id == questionId }
            if (answerModel == null) {
                // For a new answer isSameAnswer stays false, so submit always saves it.
                when (type) {
                    "text" -> {
                        answers.add(EduExamAnswer(questionId, text = answer))
                    }
                    "c_id" -> {
                        answers.add(EduExamAnswer(questionId, c_id = answer))
                    }
                    "f_id" -> {
                        answer?.let {
                            // The answer is added only after the upload returns its id. Returning
                            // from launch skips the trailing submit so it does not run twice. A
                            // failure shows a toast and does not call submitCallback.
                            upload(answer, submission.randomId).then { fId ->
                                answers.add(EduExamAnswer(questionId, f_id = fId))
                                submit(answers, submission, goNext, isFinish, isSameAnswer)
                            }.failure {
                                if (it is AndroidMessenger.FileSizeLimitException) {
                                    toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                                } else {
                                    toast(it.message ?: it.toString())
                                }
                            }
                            return@launch
                        } ?: kotlin.run {
                            // With no file chosen, an answer entry is still added with a null
                            // f_id.
                            answers.add(EduExamAnswer(questionId, f_id = null))
                        }
                    }
                }
            } else {
                when (type) {
                    "text" -> {
                        // Compared before overwriting. For example, a stored "42" and a typed "42"
                        // give true, so submit skips the server write unless the exam is
                        // finishing.
                        isSameAnswer = answerModel.text == answer
                        answerModel.text = answer
                    }
                    "c_id" -> {
                        isSameAnswer = answerModel.c_id == answer
                        answerModel.c_id = answer
                    }
                    "f_id" -> {
                        answer?.let {
                            // When no new file was picked, the path still points to the same file,
                            // so the answer counts as unchanged and nothing is uploaded.
                            if (isFileChanged) {
                                upload(answer, submission.randomId).then { fId ->
                                    isSameAnswer = false
                                    answerModel.f_id = fId
                                    submit(answers, submission, goNext, isFinish, isSameAnswer)
                                }.failure {
                                    if (it is AndroidMessenger.FileSizeLimitException) {
                                        toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                                    } else {
                                        toast(it.message ?: it.toString())
                                    }
                                }
                                return@launch
                            }
                            isSameAnswer = true
                        } ?: kotlin.run {
                            // With no path, a cleared button tag and a stored f_id mean the
                            // student deleted the file; f_id becomes null and isSameAnswer stays
                            // false, so the removal is saved.
                            if (binding.eduExamAnswerBT.tag == null && answerModel.f_id != null) {
                                // if attached file not null in question before user delete it
                                answerModel.f_id = null
                            } else {
                                isSameAnswer = true
                            }
                        }
                    }
                }
            }
            // Reached in every case except the upload branches, which return early and call submit
            // from their own then block.
            submit(answers, submission, goNext, isFinish, isSameAnswer)
        }
    }

    private fun submit(
        answers: ArrayList<EduExamAnswer>,
        submission: EduExamSubmissionModel,
        goNext: Boolean,
        isFinish: Boolean,
        isSameAnswer: Boolean
    ) {
        // Finishing sets status to 1 and endTime to the current epoch milliseconds.
        submission.answers = answers
        if (isFinish) {
            submission.status = 1
            submission.endTime = Date().time
        }

        // The submission is written to the server only when the exam is finishing or the answer
        // changed. The callback and the isFileChanged reset run only in then, after a successful
        // write.
        if (isFinish || !isSameAnswer) {
            execute(module.updateExamSubmissionPromise(peer, submission, true)).then {
                submitCallback?.invoke(goNext, isFinish)
                isFileChanged = false
            }
        } else {
            submitCallback?.invoke(goNext, isFinish)
        }
    }

    /**
     * Without storage permission, it opens the disclosure screen through permissionLauncher, which
     * calls this method again once permission is granted. Otherwise it opens a picker that accepts
     * any type.
     */
    private fun startFilePicker() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissionLauncher.launch(
                PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, permissions)
            )
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            startActivityForResult(intent, PICK_FILE)
        }
    }

    /**
     * Only an OK result with data for PICK_FILE counts; a cancelled pick leaves the current file
     * and flags as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_FILE && null != data) {
                isFileChanged = true
                uri = data.data
                setFileNameToButton(FilePath.getRealFileName(requireContext(), uri!!))
            }
        }
    }

    /**
     * Uploads the file and resolves with the id that addOrUpdateAnswer stores as the answer's
     * f_id. The upload callback is bound to a new random id before sendDocument uses the same id,
     * so onUploaded resolves with it. sendDocument sends the file to the peer's conversation with
     * the submission id and an "attachment" attribute. The tryResult and tryError calls settle the
     * promise only once.
     */
    private fun upload(
        fileAddress: String,
        submissionId: Long
    ): Promise<Long> {
        return execute(Promise<Long> { resolver ->
            val file = File(fileAddress)
            if (file.exists()) {
                val resourceLong = RandomUtils.nextRid()
                ActorSDKMessenger.messenger().bindRawUploadFile(resourceLong, object : UploadFileCallback {
                    override fun onUploaded() {
                        resolver.tryResult(resourceLong)
                    }

                    override fun onNotUploading() {
                    }

                    override fun onUploading(progress: Float) {
                    }

                })

                val attributes: ArrayList<ApiMapValueItem> = ArrayList<ApiMapValueItem>()
                attributes.add(ApiMapValueItem("attachment", ApiStringValue("file")))
                val extSendResult = ActorSDKMessenger.messenger().sendDocument(
                    peer, fileAddress, resourceLong,
                    submissionId, ApiMapValue(attributes),
                    null, null
                )
                // A size-limit failure becomes FileSizeLimitException, which callers turn into the
                // size-limit toast; other codes become a RuntimeException carrying the code.
                if (!extSendResult.isSuccess) {
                    if (extSendResult.errorCode == SendFileResult.ERROR_SIZE_LIMIT) {
                        resolver.tryError(AndroidMessenger.FileSizeLimitException())
                    } else {
                        resolver.tryError(RuntimeException("Document send failed: ${extSendResult.errorCode}"))
                    }
                }

            } else {
                // A missing file rejects with NoSuchFileException.
                resolver.tryError(NoSuchFileException(file))
            }
        })
    }

    companion object {
        /**
         * Request code that onActivityResult uses to recognise the file picker result.
         */
        private const val PICK_FILE = 2
    }

    /**
     * Created as a property so it is registered while the fragment is being created. A missing or
     * empty "GRANTED_PERMISSIONS" array does nothing; any granted entry retries startFilePicker,
     * which checks the permission again.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val resultValue = if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            result.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
        } else {
            null
        }
        if (resultValue == null || resultValue.isEmpty()) {
        } else {
            startFilePicker()
        }
    }
}
