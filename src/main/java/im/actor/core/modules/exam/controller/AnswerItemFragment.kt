/*
 * Shows one exam question with any attached photo, video, audio or document, and records the
 * student's answer in the exam submission. init loads the question named in the arguments and sets
 * up the input for its q_type. onResume loads the submission and refills any saved answer. The
 * host then calls submitAnswer, which reads the input and hands it to addOrUpdateAnswer. That
 * method edits or appends the Answer, uploading a picked file first when needed, and submit saves
 * the submission and reports through submitCallback. The picked uri and isFileChanged are shared
 * by the picker result, the file button menu and the save path.
 */
package im.actor.core.modules.exam.controller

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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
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
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Answer
import im.actor.core.modules.exam.entity.Choice
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.view.adapter.AnswerChoicesAdapter
import im.actor.core.modules.file.entity.SendFileResult
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.controllers.pickers.file.util.FileTypes
import im.actor.sdk.databinding.ExamAnswerItemFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.visible
import java.io.File
import java.util.Date
import kotlin.io.NoSuchFileException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Expects "PARAM_3" (question id) and "PARAM_2" (submission id, read as a Long) in the arguments;
 * peer and module come from EntityFragment.
 */
class AnswerItemFragment :
    EntityFragment<ExamModule, ExamAnswerItemFragmentBinding>(ActorSDKMessenger.messenger().examModule, false) {

    /**
     * Assigned only inside the coroutine launched by onResume, and read by addOrUpdateAnswer, so
     * submitAnswer must not be called before that coroutine has run.
     */
    private lateinit var submission: SubmissionModel
    private var questionId: String? = null
    private lateinit var currentQuestion: Question

    private var oldAnswer: Answer? = null
    /**
     * Id of the last tapped choice, or the c_id restored from the saved answer; it is sent as the
     * "c_id" value.
     */
    private var selectedChoiceId: String? = null

    private var adapter: AnswerChoicesAdapter? = null

    /**
     * Invoked with the flags given to submitAnswer, after the submission update succeeds, or at
     * once when nothing changed and the exam is not being finished.
     */
    var submitCallback: ((goNext: Boolean, isFinish: Boolean) -> Unit)? = null
    /**
     * Invoked at the end of the onResume coroutine, after any saved answer has been restored,
     * including when none exists.
     */
    var choiceAnswerLoadedCallback: (() -> Unit)? = null
    /**
     * Invoked at the start of every onResume with this fragment.
     */
    var currentFragmentCallback: ((AnswerItemFragment) -> Unit)? = null


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ExamAnswerItemFragmentBinding {
        return ExamAnswerItemFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // A missing or blank question id closes the host activity instead of showing an empty
        // question.
        questionId = arguments?.getString("PARAM_3")

        if (this.questionId.isNullOrBlank()) {
            finishActivity()
            return
        }

        // Both non-null assertions require the question to exist locally for this peer and id;
        // otherwise this throws.
        currentQuestion = module.getQuestion(peer, questionId!!)!!
        binding.examAnswerQuestionTV.text = currentQuestion.title

        // f_id is the id of a message in the peer's conversation that holds the media; if that
        // message or its content is not found, no media view is shown.
        currentQuestion.f_id?.let { fId ->
            val messageModule = ActorSDKMessenger.messenger().moduleContext.messagesModule
            val conversationEngine = messageModule.getConversationEngine(peer)

            val message = conversationEngine.getValue(fId)
            val content = message?.content
            if (content is PhotoContent || content is VideoContent) {
                binding.examAnswerQuestionMV.visible()
                binding.examAnswerQuestionMV.setPhoto(peer, fId, false, false)
            } else if (content is DocumentContent) {
                // When FileTypes returns -1 for the extension, the document is played in the audio
                // view; any other type is shown in the generic file view.
                if (FileTypes.getType(content.source.fileExtension) == -1) {
                    binding.examAnswerQuestionAV.visible()
                    binding.examAnswerQuestionAV.setMusic(
                        peer,
                        fId,
                        false,
                        "im.actor.sdk.controllers.media.controller.EXAM_ANSWER",
                        true
                    )
                    binding.examAnswerQuestionAV.setStaticBackgroundColor(R.color.material_item_background)

                } else {
                    binding.examAnswerQuestionFV.visible()
                    binding.examAnswerQuestionFV.setDocument(peer, fId, false)
                }
            }
        }

        // Each branch hides the widgets its question type does not use; a q_type outside 0 to 3
        // leaves every widget visible and unconfigured.
        when (currentQuestion.q_type) {
            0 /*Exam_q_type_open_text*/ -> {
                binding.examAnswerChoicesRV.visibility = View.GONE
                binding.examAnswerBT.visibility = View.GONE
            }
            1 /*Exam_q_type_multiple_choice*/ -> {
                binding.examAnswerIL.visibility = View.GONE
                binding.examAnswerBT.visibility = View.GONE
                binding.examAnswerChoicesRV.layoutManager = LinearLayoutManager(requireContext())

                // The isRemove flag is ignored, so whichever choice was tapped last becomes the
                // answer.
                adapter =
                    AnswerChoicesAdapter(peer) { item: Choice, isRemove: Boolean ->
                        selectedChoiceId = item.id
                    }
                adapter!!.setItems(currentQuestion.choices)
                binding.examAnswerChoicesRV.adapter = adapter
            }
            2 /*Exam_q_type_open_number*/ -> {
                binding.examAnswerChoicesRV.visibility = View.GONE
                binding.examAnswerBT.visibility = View.GONE
                // Only the ten digits can be typed, so no sign or decimal point is possible; the
                // value is still stored in the answer's text.
                binding.examAnswerET.keyListener = DigitsKeyListener.getInstance("0123456789")
            }
            3 /*Exam_q_type_file*/ -> {
                binding.examAnswerChoicesRV.visibility = View.GONE
                binding.examAnswerIL.visibility = View.GONE

                binding.examAnswerBT.setOnClickListener {
                    // setFileNameToButton keeps the tag equal to the shown file name, so a null
                    // tag means no file is attached and a tap opens the picker directly.
                    if (binding.examAnswerBT.tag == null) {
                        startFilePicker()
                    } else {
                        val menu = ContextMenu(context)
                        menu.addItem(R.string.exam_delete_file, R.drawable.ic_delete)
                        menu.addItem(R.string.exam_change_file, R.drawable.ic_file)
                        menu.showBottomSheet { dialog, dialogId, unique, index ->
                            menu.btmSheetDlg.dismiss()
                            // Delete (index 0) only clears the local uri and the button. The saved
                            // f_id is removed on the next submit, when addOrUpdateAnswer sees a
                            // null tag.
                            when (index.toInt()) {
                                0 -> {
                                    uri = null
                                    setFileNameToButton(null)
                                }
                                1 -> {
                                    startFilePicker()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The value comes from the text field, the selected choice id, or the file path that
     * FilePath.getRealPath resolves from uri. A q_type outside 0 to 3 saves nothing and never
     * calls submitCallback.
     */
    fun submitAnswer(goNext: Boolean, isFinish: Boolean) {
        when (currentQuestion.q_type) {
            0 /*Exam_q_type_open_text*/ -> {
                addOrUpdateAnswer("text", binding.examAnswerET.text.toString(), goNext, isFinish)
            }
            1 /*Exam_q_type_multiple_choice*/ -> {
                addOrUpdateAnswer("c_id", selectedChoiceId, goNext, isFinish)
            }
            2 /*Exam_q_type_open_number*/ -> {
                addOrUpdateAnswer("text", binding.examAnswerET.text.toString(), goNext, isFinish)
            }
            3 /*Exam_q_type_file*/ -> {
                addOrUpdateAnswer("f_id", FilePath.getRealPath(requireContext(), uri), goNext, isFinish)
            }
        }
    }

    /**
     * The submission is reloaded and the saved answer reapplied every time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()

        currentFragmentCallback?.invoke(this)

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Bundle.getLong yields 0 for a missing key, so the value is null only when there are
            // no arguments at all.
            val submissionId = arguments?.getLong("PARAM_2")
            submission = module.getSubmission(peer, submissionId!!)

            // Only the first answer whose q_id matches this question is used.
            val answer =
                submission.answersList.firstOrNull { answer -> answer.q_id == currentQuestion.id }
            answer?.let {
                oldAnswer = it
                when (currentQuestion.q_type) {
                    0 /*Exam_q_type_open_text*/ -> {
                        binding.examAnswerET.setText(it.text)
                    }
                    1 /*Exam_q_type_multiple_choice*/ -> {
                        selectedChoiceId = it.c_id
                        adapter?.setSelectedId(selectedChoiceId)
                    }
                    2 /*Exam_q_type_open_number*/ -> {
                        binding.examAnswerET.setText(it.text)
                    }
                    3 /*Exam_q_type_file*/ -> {
                        // A uri picked here, still set after the picker returns, wins over the
                        // saved file. Otherwise the name is read from the DocumentContent of the
                        // saved f_id's message.
                        if (uri != null) {
                            setFileNameToButton(FilePath.getRealFileName(requireContext(), uri!!))
                        } else if (it.f_id != null) {
                            val messageModule =
                                ActorSDKMessenger.messenger().moduleContext.messagesModule
                            val conversationEngine =
                                messageModule.getConversationEngine(peer)
                            setFileNameToButton((conversationEngine.getValue(it.f_id!!)
                                ?.content as? DocumentContent)?.name)
                        }
                    }
                }
            }

            choiceAnswerLoadedCallback?.invoke()
        }
    }

    private fun setFileNameToButton(name: String?) {
        // Null, blank or the literal text "null" in any case means no file. For example, "NULL"
        // resets the button to the hint and clears its tag.
        if (name.isNullOrBlank() || name.equals("null", true)) {
            binding.examAnswerBT.tag = null
            binding.examAnswerBT.text = getString(R.string.exam_question_attach_file_hint)
        } else {
            binding.examAnswerBT.tag = name
            binding.examAnswerBT.text = name
        }
    }

    /**
     * Content Uri from the last pick; it is cleared by the delete menu item.
     */
    private var uri: Uri? = null
    /**
     * Set when a file is picked and reset only after a successful submission update; it decides
     * whether an existing answer's file is uploaded again.
     */
    private var isFileChanged: Boolean = false
    private fun addOrUpdateAnswer(
        key: String,
        value: String?,
        goNext: Boolean,
        isFinish: Boolean
    ) {
        // While the connection is still being set up, only a toast is shown; nothing is saved and
        // submitCallback is not invoked.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        val questionId = currentQuestion.id
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val answers = submission.answersList
            // Lets submit skip the server update. For example, a saved text "12" resubmitted as
            // "12" gives true, so only the callback runs unless the exam is being finished.
            var isEqualsOldAnswer = false
            val questionAnswer = answers.firstOrNull { it.q_id == questionId }
            questionAnswer?.let { answer ->
                when (key) {
                    "text" -> {
                        isEqualsOldAnswer = answer.text == value
                        answer.text = value
                    }
                    "f_id" -> {
                        // A new file is uploaded only if one was picked since the last save.
                        // Because the upload is asynchronous, return@launch skips the final
                        // submit, and the then block submits with the answer marked as changed.
                        if (value != null) {
                            if (isFileChanged) {
                                upload(value, submission.randomId)
                                    .then {
                                        answer.f_id = it
                                        submit(answers, submission, goNext, isFinish, false)
                                    }
                                    .failure { exception ->
                                        if (exception is AndroidMessenger.FileSizeLimitException) {
                                            toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                                        } else {
                                            toast(exception.localizedMessage ?: exception.toString())
                                        }
                                    }
                                return@launch
                            } else {
                                isEqualsOldAnswer = true
                            }
                        } else {
                            // No file path: a file that was saved but removed from the button is
                            // cleared and counts as a change; otherwise the answer is treated as
                            // unchanged.
                            if (binding.examAnswerBT.tag == null && answer.f_id != null) {
                                answer.f_id = null
                            } else {
                                isEqualsOldAnswer = true
                            }
                        }
                    }
                    "c_id" -> {
                        isEqualsOldAnswer = answer.c_id == value
                        answer.c_id = value
                    }
                }
            } ?: run {
                // No saved answer: a new Answer is appended and isEqualsOldAnswer stays false, so
                // submit always sends an update. A file answer with no path is still appended,
                // with a null f_id.
                when (key) {
                    "text" -> answers.add(Answer(questionId, value))
                    "c_id" -> answers.add(Answer(questionId, c_id = value))
                    "f_id" -> {
                        if (value != null) {
                            // If the upload fails, nothing is appended or submitted; only a
                            // size-limit failure shows a toast here.
                            upload(value, submission.randomId)
                                .then {
                                    answers.add(Answer(questionId, f_id = it))
                                    submit(answers, submission, goNext, isFinish, isEqualsOldAnswer)
                                }
                                .failure { exception ->
                                    if (exception is AndroidMessenger.FileSizeLimitException) {
                                        toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                                    }
                                }
                            return@launch
                        } else {
                            answers.add(Answer(questionId, f_id = null))
                        }
                    }
                }
            }
            // Reached for text, choice and non-uploading file answers; upload paths submit from
            // their then blocks instead.
            submit(answers, submission, goNext, isFinish, isEqualsOldAnswer)
        }
    }

    /**
     * Writes the answer list back into the model. Finishing sets status to 1 and endTime to the
     * current time in milliseconds.
     */
    private fun submit(
        answers: ArrayList<Answer>,
        submissionModel: SubmissionModel,
        goNext: Boolean,
        isFinish: Boolean,
        isEqualsOldAnswer: Boolean
    ) {
        submissionModel.answersList = answers
        if (isFinish) {
            submissionModel.status = 1
            submissionModel.endTime = Date().time
        }

        // The update is sent when finishing or when the answer changed. submitCallback and the
        // reset of isFileChanged happen only in its then block.
        if (isFinish || !isEqualsOldAnswer) {
            execute(module.updateSubmission(peer, submissionModel, true))
                .then {
                    submitCallback?.invoke(goNext, isFinish)
                    isFileChanged = false
                }
        } else {
            submitCallback?.invoke(goNext, isFinish)
        }
    }

    /**
     * Registered as a property initializer, which the Activity Result API requires to happen
     * before the fragment starts. Any non-empty "GRANTED_PERMISSIONS" array re-runs
     * startFilePicker, which checks the permission again.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val dataIntent = result.data
            var grantedPermissions: Array<String?>? = null
            if (result.resultCode == Activity.RESULT_OK && dataIntent != null) {
                grantedPermissions = dataIntent.getStringArrayExtra("GRANTED_PERMISSIONS")
            }
            if (grantedPermissions != null && grantedPermissions.isNotEmpty()) {
                startFilePicker()
            }
        }

    private fun startFilePicker() {
        // Without the storage permission, the disclosure screen is shown first and the picker
        // opens later, from permissionLauncher's result.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissionLauncher.launch(
                PermissionDisclosureActivity.launch(
                    requireContext(),
                    permissions,
                    permissions,
                    permissions
                )
            )
            return
        }

        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        startActivityForResult(intent, PICK_FILE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_FILE) {
                if (data != null) {
                    // Marks the file as changed so the next submit uploads it, even when an answer
                    // already has a saved f_id.
                    isFileChanged = true
                    uri = data.data
                    setFileNameToButton(FilePath.getRealFileName(requireContext(), uri!!))
                }
            }
        }
    }

    /**
     * Resolves with rid, the random id used both to bind the upload callback and to send the
     * document; addOrUpdateAnswer stores it as the answer's f_id. parentId is the submission's
     * randomId.
     */
    private fun upload(fileAddress: String, parentId: Long): Promise<Long> {
        return execute(Promise { resolver ->
            val bindingFile = File(fileAddress)
            if (bindingFile.exists()) {
                val rid = RandomUtils.nextRid()
                ActorSDKMessenger.messenger()
                    .bindRawUploadFile(rid, object : UploadFileCallback {
                        // Distinguishes the initial not-uploading notice from a stop after
                        // progress has begun.
                        private var started = false

                        override fun onUploading(progress: Float) {
                            started = true
                        }

                        override fun onUploaded() {
                            resolver.tryResult(rid)
                        }

                        // Told once at binding, before the upload starts; after that the upload
                        // stopped without completing.
                        override fun onNotUploading() {
                            if (started) resolver.tryError(RuntimeException("The upload stopped"))
                        }
                    })
                // Tags the sent document with the attribute "attachment" set to "file".
                val attributes = ArrayList<ApiMapValueItem?>()
                attributes.add(ApiMapValueItem("attachment", ApiStringValue("file")))
                val uploadResult = ActorSDKMessenger.messenger()
                    .sendDocument(peer, fileAddress, rid, parentId, ApiMapValue(attributes), null, null)
                // A synchronous send failure rejects the promise. A size-limit code becomes
                // FileSizeLimitException, which the callers turn into the max-size toast.
                if (!uploadResult.isSuccess) {
                    resolver.tryError(
                        if (uploadResult.errorCode == SendFileResult.ERROR_SIZE_LIMIT) AndroidMessenger.FileSizeLimitException()
                        else RuntimeException("Document send failed with error code ${uploadResult.errorCode}")
                    )
                }
            } else {
                // A path that does not exist on disk rejects with NoSuchFileException before
                // anything is bound or sent.
                resolver.tryError(NoSuchFileException(bindingFile))
            }
        })
    }

    companion object {
        /**
         * Request code checked in onActivityResult to recognise the file picker's result.
         */
        private const val PICK_FILE = 2
    }
}
