/*
 * Records a short front-camera selfie video for one wallet authentication step, lets the user
 * replay it, then uploads it and routes the flow by the returned status. Setup runs from
 * onViewCreated: observers, the player and then startPreview, which checks camera hardware, asks
 * for permissions through a disclosure screen and initialises the camera. Tapping capture records
 * into a file kept in the activity-scoped WalletAuthenticationViewModel while
 * FourthStepCaptureVideoViewModel drives the timer and progress bar. When recording ends, a short
 * clip is thrown away and a long enough one is shown for playback. A canProcessSixthStep event
 * later uploads the video, compressing it first if it is large, and then checks the authentication
 * status.
 */
package im.actor.core.modules.wallet.controller.authentication

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import im.actor.core.modules.file.UploadAsyncListener
import im.actor.core.modules.wallet.util.CameraFileUtil
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.util.WalletConstants.Companion.AuthDoneStatus
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.viewmodel.FourthStepCaptureVideoViewModel
import im.actor.core.modules.wallet.view.viewmodel.InputDataUploadFile
import im.actor.core.modules.wallet.view.viewmodel.WalletAuthenticationViewModel
import im.actor.core.network.RpcException
import im.actor.runtime.HTTP
import im.actor.runtime.http.HTTPResponse
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.conversation.attach.camera.CameraController
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.FragmentFourthStepCaptureVideoBinding
import im.actor.sdk.databinding.WalletAuthenticationErrorDialogBinding
import im.actor.sdk.databinding.WalletAuthenticationHelpTakePictureDialogBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.LayoutUtil

import java.io.File

class SixthStepCaptureVideoFragment: BaseViewBindingFragment<FragmentFourthStepCaptureVideoBinding>() {

    /**
     * Fragment-scoped; supplies the current time, progress and timer-finish values that drive the
     * recording UI and the minimum-length check.
     */
    private lateinit var viewModel: FourthStepCaptureVideoViewModel
    /**
     * Activity-scoped and shared across steps; it owns the current video file, so the file
     * survives onPause/onResume and is what gets deleted, played and uploaded.
     */
    private lateinit var shareViewModel: WalletAuthenticationViewModel
    /**
     * True from startRecord until the recording is evaluated; it decides whether the capture
     * button starts or stops a recording.
     */
    private var isRecording = false
    /**
     * Set when the disclosure screen is first launched and never cleared, so later permission
     * checks show the error dialog instead of launching it again.
     */
    private var permissionRequested = false
    /**
     * True while the disclosure screen is open and its result has not come back yet.
     */
    private var permissionPending = false

    /**
     * The pending flag is cleared first so a later check can show the error dialog. The preview is
     * retried only on RESULT_OK with a non-empty GRANTED_PERMISSIONS array. If only some
     * permissions were granted, the retry fails hasPermissions and falls through to the error
     * dialog.
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            permissionPending = false
            val permissionsGranted =
                if (result.resultCode == Activity.RESULT_OK) result.data?.getStringArrayExtra("GRANTED_PERMISSIONS") else null
            if (permissionsGranted.isNullOrEmpty()) return@registerForActivityResult
            startPreview()
        }
    /**
     * All three must be granted for hasPermissions to pass; the same array is handed to the
     * disclosure screen three times.
     */
    val missingPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO
    )

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // Without this the help menu is never created and onOptionsItemSelected is never called.
        setHasOptionsMenu(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentFourthStepCaptureVideoBinding {
        return FragmentFourthStepCaptureVideoBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init(){
        viewModel  = ViewModelProvider(this)[FourthStepCaptureVideoViewModel::class.java]
        shareViewModel  = ViewModelProvider(requireActivity())[WalletAuthenticationViewModel::class.java]
        // With a maximum of 10 and the "progress < 5" checks in captureVideo and
        // stopRecordAndShowVideoIfVideoTimeEnough, a recording must fill at least half the bar to
        // be kept.
        binding.progressbar.max = 10
        subscribeObserverTimer()
        subscribeObserverTimerFinish()
        subscribeObserverCurrentProgress()
        initMediaPlayer()
        binding.txtEditVideo.setOnClickListener {
            reCaptureVideo()
        }
        binding.btnCaptureVideo.setOnClickListener {
            captureVideo()
        }
        subscribeObserverCanStartFourthStep()
        // Runs last so the observers and click listeners are wired before the camera can start.
        startPreview()
    }

    /**
     * Acts as a start/stop toggle. While recording at progress 3, a tap only shows the
     * minimum-duration toast and recording continues; at 5 or more the timer is stopped.
     */
    private fun captureVideo(){
        if(isRecording){
            val progress = viewModel.currentProgress.value ?: 0
            if(progress < 5){
                toast(getString(R.string.wallet_authentication_error_minimum_duration_video))
                return
            }
            // Only the timer is stopped here; this fragment stops the camera recording only in
            // updateUi, when timeFinish delivers true.
            stopTimer()
        } else {
            if(hasPermissions(requireContext())){
                startRecord()
            } else {
                // Recording is never attempted without all three permissions.
                showErrorDialog(getString(R.string.wallet_authentication_error_prepare_camera))
            }
        }
    }

    /**
     * Returns the screen to live-preview state. Clearing the shared file matters: onResume and the
     * timeFinish observer both treat a null file as "no video". Also used to discard recordings
     * that are too short.
     */
    private fun reCaptureVideo(){
        // erase current file first
        val currentFile = shareViewModel.getCurrentVideoFile()
        if(currentFile != null){
            CameraFileUtil.deleteFile(currentFile)
            shareViewModel.setCurrentVideoFile(null)
        }
        binding.btnCaptureVideo.visibility = View.VISIBLE
        binding.txtEditVideo.visibility = View.GONE
        binding.walletAuthVideoCV.visibility = View.VISIBLE
        binding.videoPreview.gone()
        startPreview()
        shareViewModel.stopVideo()
    }

    /**
     * The play button stays disabled until the VideoView reports it is prepared, so a tap cannot
     * reach a player with no source loaded.
     */
    private fun initMediaPlayer() {
        binding.btnPlayVideo.isEnabled = false
        binding.btnPlayVideo.setOnClickListener {
            if (binding.videoView.isPlaying) {
                binding.videoView.pause()
                binding.btnPlayVideo.setImageResource(android.R.drawable.ic_media_play)
            } else {
                binding.videoView.start()
                binding.btnPlayVideo.setImageResource(android.R.drawable.ic_media_pause)
            }
        }
        binding.videoView.setOnPreparedListener {
            binding.btnPlayVideo.isEnabled = true
            binding.videoView.seekTo(1)
            binding.btnPlayVideo.setImageResource(android.R.drawable.ic_media_play)
        }
        binding.videoView.setOnCompletionListener {
            // Rewinding on completion makes the next tap replay from the beginning.
            binding.videoView.seekTo(0)
            binding.btnPlayVideo.setImageResource(android.R.drawable.ic_media_play)
        }
    }

    /**
     * The output file is stored in the shared view model before recording, so recordVideo,
     * playback and later deletion all use the same file.
     */
    private fun startRecord(){
        shareViewModel.setCurrentVideoFile(
            CameraFileUtil.getOutputMediaFile(requireContext())
        )

        binding.videoPreview.gone()
        binding.walletAuthVideoCV.visibility = View.VISIBLE

        // Any playback of an earlier clip is stopped before the camera starts writing.
        releaseMediaPlayer()
        isRecording = true
        viewModel.startTimer()
        // The first callback ignores its path and duration and goes straight to the length check;
        // the second callback is empty.
        CameraController.getInstance().recordVideo(
            binding.walletAuthVideoCV.cameraSession,
            shareViewModel.getCurrentVideoFile(),
            { s, duration ->
                stopRecordAndShowVideoIfVideoTimeEnough()
            }, {

            }
        )
    }

    /**
     * At progress 4 the clip is deleted and the preview restarts. At progress 7 the camera is
     * released, the live view and overlay are hidden, and the VideoView loads the file.
     * isRecording is cleared in both cases. onResume also calls this whenever a file exists.
     */
    private fun stopRecordAndShowVideoIfVideoTimeEnough(){
        val progress = viewModel.currentProgress.value?: 0
        if(progress < 5){
            reCaptureVideo()
        } else {
            shareViewModel.stopVideo()
            releaseCamera()
            binding.videoPreview.visible()
            binding.walletAuthVideoCV.gone()
            binding.walletAuthVideoOverlayIV.gone()
            shareViewModel.getCurrentVideoFile()?.let {
                binding.videoView.setVideoURI(Uri.fromFile(it))
            }
        }
        isRecording = false
    }

    private fun subscribeObserverTimer() {
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed; null values are
        // ignored.
        viewModel.currentTime.observe(viewLifecycleOwner) {
            it?.let {
                binding.txtTimer.text = LayoutUtil.formatNumber(it)
            }
        }
    }

    private fun subscribeObserverCurrentProgress() {
        viewModel.currentProgress.observe(viewLifecycleOwner) {
            it?.let {
                binding.progressbar.progress = it
            }
        }
    }

    private fun subscribeObserverTimerFinish() {
        // Only non-null event content is acted on. A true value counts as finished only if a video
        // file is also present.
        viewModel.timeFinish.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                // When the result is false the UI goes back to recording controls and the camera
                // is left running.
                updateUi(it && shareViewModel.getCurrentVideoFile() != null)
            }
        }
    }

    private fun updateUi(isFinish: Boolean) {
        updateUiTimer(isFinish)
        if(isFinish){
            // This is the only place in this fragment where the camera recording is stopped.
            CameraController.getInstance().stopVideoRecording(binding.walletAuthVideoCV.cameraSession, false)
        }
    }

    /**
     * Switches between recording controls (timer, progress, capture button) and review controls
     * (the re-record text).
     */
    private fun updateUiTimer(isFinish: Boolean) {
        binding.txtTimer.visibility = if (!isFinish) View.VISIBLE else View.GONE
        binding.progressbar.visibility = if (!isFinish) View.VISIBLE else View.GONE
        binding.txtEditVideo.visibility = if (isFinish) View.VISIBLE else View.GONE
        binding.btnCaptureVideo.visibility = if (isFinish) View.GONE else View.VISIBLE
    }

    /**
     * The CameraController instance is initialised once; both branches end in postInitCamera, the
     * first only after the init callback fires.
     */
    private fun initCamera() {
        if (!CameraController.getInstance().isCameraInitied) {
            CameraController.getInstance().initCamera {
                postInitCamera()
            }
        } else {
            postInitCamera()
        }
    }

    /**
     * Resets the camera view and forces the front camera. On a device without a front camera,
     * neither the preview nor the overlay visibility is changed here.
     */
    private fun postInitCamera() {
        isRecording = false
        binding.walletAuthVideoCV.reset()
        if (binding.walletAuthVideoCV.hasFrontFaceCamera()) {
            val isFrontFaceCamera = binding.walletAuthVideoCV.isFrontface
            if (isFrontFaceCamera.not()) binding.walletAuthVideoCV.switchCamera()
            binding.videoPreview.gone()
            binding.walletAuthVideoCV.visible()
            binding.walletAuthVideoOverlayIV.visible()
        }
    }

    /**
     * Rebuilds state from the shared file: an existing clip is checked again, and otherwise
     * everything is reset and the preview restarted. On first display, init and this method both
     * reach startPreview. The pending flag keeps the second call from showing an error while the
     * disclosure screen is still open.
     */
    override fun onResume() {
        super.onResume()
        if(shareViewModel.getCurrentVideoFile() != null){
            stopRecordAndShowVideoIfVideoTimeEnough()
        } else reCaptureVideo()
    }

    /**
     * A device without any camera gets the error dialog, and the permission check is skipped.
     */
    private fun startPreview(){
        if(checkCameraHardware()) {
            checkCameraPermission()
        }
    }

    /**
     * Passes only if every entry in missingPermissions is granted.
     */
    fun hasPermissions(context: Context): Boolean = missingPermissions.all {
        ContextCompat.checkSelfPermission(
            context,
            it
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * There are three outcomes. All permissions granted leads to initCamera. The first failure
     * launches the disclosure screen once. Any later failure shows the error dialog, unless a
     * result is still pending.
     */
    private fun checkCameraPermission(){
        if(hasPermissions(requireContext()).not()) {
            if(permissionRequested.not()) {
                permissionRequested = true
                permissionPending = true
                permissionLauncher.launch(
                    PermissionDisclosureActivity.launch(
                        requireContext(),
                        missingPermissions,
                        missingPermissions,
                        missingPermissions
                    )
                )
            } else if(permissionPending.not()) showErrorDialog(getString(R.string.wallet_authentication_error_permission))
        } else initCamera()
    }

    /**
     * FEATURE_CAMERA_ANY is true for a camera facing either way.
     */
    private fun checkCameraHardware(): Boolean {
        var isAnyCameraAvailable = false
        if (requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            isAnyCameraAvailable = true
        } else {
            showErrorDialog(getString(R.string.wallet_authentication_error_device_have_not_camera))
        }
        return isAnyCameraAvailable
    }

    /**
     * The sheet is forced to STATE_EXPANDED when shown, so the whole message appears without
     * dragging.
     */
    private fun showErrorDialog(errorMessage: String) {
        val dialog = BottomSheetDialog(
            requireContext(),
            R.style.BottomSheetDialogAboveKeyboard
        )
        dialog.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        val errorDialogBinding = WalletAuthenticationErrorDialogBinding.inflate(dialog.layoutInflater)
        errorDialogBinding.imgClose.setOnClickListener {
            dialog.dismiss()
        }

        errorDialogBinding.txtDescription.text = errorMessage
        dialog.setContentView(errorDialogBinding.root)
        dialog.show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.help_authentication, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Only the help item is handled here; every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.take_picture_help -> {
                showHelpDialog()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showHelpDialog(){
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogAboveKeyboard)
        dialog.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        val helpTakePictureDialog = WalletAuthenticationHelpTakePictureDialogBinding
            .inflate(dialog.layoutInflater)
        helpTakePictureDialog.imgClose.setOnClickListener { dialog.dismiss() }

        helpTakePictureDialog.txtNote1.text = LayoutUtil.formatNumber(getString(R.string.wallet_authentication_description_info_take_photo2))
        helpTakePictureDialog.txtNote2.text = getString(R.string.wallet_authentication_description_info_capture_video1)
        helpTakePictureDialog.txtNote4.text = getString(R.string.wallet_authentication_description_info_capture_video2)
        helpTakePictureDialog.txtNote6.text = getString(R.string.wallet_authentication_description_info_capture_video3)
        helpTakePictureDialog.txtNote7.text = getString(R.string.wallet_authentication_description_info_capture_video4)
        dialog.setContentView(helpTakePictureDialog.root)

        dialog.show()
    }

    private fun stopTimer(){
        viewModel.stopTimer()
    }

    /**
     * Called only once a usable clip exists, so the camera is freed before playback.
     */
    private fun releaseCamera() {
        binding.walletAuthVideoCV.destroy(true, null)
    }

    private fun releaseMediaPlayer() {
        if (android.os.Build.VERSION.SDK_INT < 24) {
            binding.videoView.pause()
        }
        binding.videoView.stopPlayback()
    }

    /**
     * The video path comes from input.videoUri. Above 26214400 bytes (25 × 1024 × 1024) the clip
     * is compressed first. For example, 31,457,280 bytes (30 MB) goes through compression, while
     * 20 MB is uploaded directly. The compressed upload starts from the listener's completed
     * callback and uses compressedVideoUri in place of videoUri. If compressVideo returns null,
     * nothing is uploaded.
     */
    private fun subscribeObserverCanStartFourthStep() {
        shareViewModel.canProcessSixthStep.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { input ->
                val videoFile = File(Uri.parse(input.videoUri).path ?: "")
                // videos larger than 25 MB are compressed before upload
                if (videoFile.length() > 26214400L) {
                    val compressProvider = CameraFileUtil.compressVideo(
                        videoFile,
                        requireContext(),
                        lifecycleScope
                    )
                    compressProvider?.let { provider ->
                        val listener: UploadAsyncListener = object :
                            UploadAsyncListener {
                            override fun didWriteData(availableSize: Long) = Unit
                            override fun completed(fileSize: Long) {
                                uploadFiles(input, provider.compressedVideoUri)
                            }
                        }
                        provider.addObserver(listener)
                    }
                } else {
                    uploadFiles(input)
                }
            }
        }
    }

    /**
     * Sends url, imageUri, the video URI, orderId and headers; a non-null uriFile (the compressed
     * copy) replaces videoUri. On success the status check follows. A failure with message "401"
     * shows the expired toast and goes back to the first step; any other failure shows a generic
     * error.
     */
    fun uploadFiles(uploadFile: InputDataUploadFile, uriFile: String? = null) {
            uploadFile.run {
                execute(HTTP.uploadFileMethod(url, imageUri,  uriFile ?: videoUri , orderId, headers))
                    .then { _: HTTPResponse? ->
                        checkStatusAuthentication()
                    }
                    .failure { tr ->
                        tr.printStackTrace()
                        if (tr.message == "401") {
                            toast(R.string.wallet_authentication_expired)
                            shareViewModel.goToFirstStep()
                        } else
                            toast(R.string.error)
                    }
            }
    }

    /**
     * The returned statusType is mapped through AuthDoneStatus. Accept goes to the finish step,
     * reject to the error step, and UPLOAD_SELF_VIDEO to the in-progress step; any other status
     * leaves the screen as it is.
     */
    private fun checkStatusAuthentication() {
        execute(
            messenger().moduleContext.walletModule.checkAuthentication()
                .then {
                    when(AuthDoneStatus.valueOf(it.statusType)){
                        AuthDoneStatus.ACQUIRER_STATUS_ACCEPT -> {
                            shareViewModel.goToFinishStep()
                        }
                        AuthDoneStatus.ACQUIRER_STATUS_REJECT -> {
                            shareViewModel.goToErrorStep()
                        }
                        AuthDoneStatus.ACQUIRER_STATUS_UPLOAD_SELF_VIDEO -> {
                            shareViewModel.goToInProgressStep()
                        }
                        else -> {

                        }
                    }
                }.failure {
                    // A TOKEN_EXPIRED RpcException also reopens the authentication activity. Every
                    // failure then shows a toast, built from the RpcException tag or from null for
                    // other errors.
                    when (it) {
                        is RpcException -> {
                            if (it.tag == "TOKEN_EXPIRED")
                                startActivity(
                                    WalletIntents.openAuthenticationActivity(
                                        requireActivity(),
                                        null
                                    )
                                )
                        }
                    }

                    toast(WalletConstants.getWalletErrorText(if(it is RpcException) it.tag else null, requireContext()))
                })
    }

    /**
     * Stops the timer and playback; onResume later rebuilds the screen from the shared video file.
     */
    override fun onPause() {
        super.onPause()
        stopTimer()
        releaseMediaPlayer()
    }
}
