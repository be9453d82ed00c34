/*
 * Captures a photo or a video for a conversation attachment and passes the result to a caption
 * screen. The shutter button delegate drives capture: a long press starts video recording with a
 * per-second duration counter, a release either stops that recording or takes a picture, and a
 * cancel discards an unfinished recording. Both capture callbacks end in next, which checks the
 * file size limit and opens MediaWithCaptionActivity with the peer, parent, public flag and quote
 * copied from the launching intent. The flags mediaCaptured and takingPhoto make the delegate
 * ignore new presses while a capture is pending. When the caption screen returns RESULT_OK, this
 * activity also returns RESULT_OK and finishes.
 */
package im.actor.sdk.controllers.conversation.attach.camera

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.ExifInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import im.actor.runtime.Log
import im.actor.runtime.android.AndroidContext
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseViewBindingActivity
import im.actor.sdk.controllers.conversation.attach.MediaWithCaptionActivity
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.ActivityAttachCameraBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Files
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import java.io.File

class CameraActivity : BaseViewBindingActivity<ActivityAttachCameraBinding>() {

    /**
     * Read from the launch intent in onCreate and forwarded unchanged to the caption screen; they
     * are -1 when the extra is absent.
     */
    private var peerId = -1L
    private var parentId = -1L
    private var forcePublic = false

    /**
     * Set when the shutter is released and cleared in next, or when takePicture does not start.
     * While it is set, long press, release and cancel do nothing.
     */
    private var mediaCaptured = false
    private var takingPhoto = false
    /**
     * Timer tick for the duration label. resetRecordState sets it to null, and the tick checks for
     * null, so a tick that is already queued stops rescheduling itself.
     */
    private var videoRecordRunnable: Runnable? = null
    /**
     * Seconds elapsed since recording started.
     */
    private var videoRecordTime = 0
    /**
     * Path of the video being recorded. Cancel deletes the file and sets this to null, so the
     * recording callback drops a cancelled video instead of forwarding it.
     */
    private var outputFile: String? = null
    private var mediaFromExternalCamera = false
    private var requestingPermissions = false

    override fun onCreateViewBinding(inflater: LayoutInflater, savedInstanceState: Bundle?): ActivityAttachCameraBinding {
        return ActivityAttachCameraBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.peerId = intent.getLongExtra("peer", -1)
        this.parentId = intent.getLongExtra("parent_id", -1)
        this.forcePublic = intent.getBooleanExtra("force_public", false)

        binding.shutterButton.setDelegate(object : ShutterButton.ShutterButtonDelegate {
            override fun shutterLongPressed(): Boolean {
                if (mediaCaptured || takingPhoto) {
                    return false
                }

                // On API 23 and above, recording needs runtime RECORD_AUDIO permission. If it is
                // missing, the disclosure screen opens and the method returns false without
                // starting to record.
                if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    requestingPermissions = true
                    startActivity(PermissionDisclosureActivity.launch(
                        this@CameraActivity,
                        arrayOf(Manifest.permission.RECORD_AUDIO),
                        arrayOf(Manifest.permission.RECORD_AUDIO),
                        arrayOf(Manifest.permission.RECORD_AUDIO)
                    ))
                    return false
                }

                invisible(binding.flashIV)
                invisible(binding.switchIV)
                invisible(binding.hintTV)

                // Hides the flash, switch and hint controls and prepares a fresh mp4 temp file and
                // a 00:00 counter.
                outputFile = Files.getExternalTempFile("capture", "mp4")
                visible(binding.videoDurationRootCV)
                binding.videoDurationTV.text = String.format("%02d:%02d", 0, 0)
                videoRecordTime = 0
                videoRecordRunnable = Runnable {
                    if (videoRecordRunnable == null) {
                        return@Runnable
                    }
                    // The label shows minutes and seconds. For example, after 75 ticks it shows
                    // 01:15, since 75 / 60 = 1 and 75 % 60 = 15.
                    videoRecordTime++
                    binding.videoDurationTV.text = String.format("%02d:%02d", videoRecordTime / 60, videoRecordTime % 60)
                    binding.videoDurationTV.postDelayed(videoRecordRunnable, 1000)
                }
                // Orientation stays locked while recording; resetRecordState unlocks it on both
                // stop and cancel.
                Screen.lockOrientation(this@CameraActivity)

                // The output file is created before the recorder is given it.
                val file = File(outputFile)
                if (!file.exists()) {
                    file.createNewFile()
                }

                // The first callback forwards the finished video to next. The second callback
                // posts the first tick of the duration timer.
                CameraController.getInstance().recordVideo(binding.cameraView.cameraSession, file, CameraController.VideoTakeCallback { _, _ ->
                    if (outputFile == null) {
                        return@VideoTakeCallback
                    }
                    mediaFromExternalCamera = false
                    next(file, true)
                }, {
                    binding.videoDurationTV.postDelayed(videoRecordRunnable, 1000)
                })
                binding.shutterButton.setState(ShutterButton.State.RECORDING, true)
                return true
            }

            override fun shutterReleased() {
                // A release is ignored when a photo is pending, the view binding is gone, media is
                // already captured, or there is no camera session.
                if (takingPhoto || !isViewBounded || mediaCaptured ||binding.cameraView.cameraSession == null) {
                    return
                }

                mediaCaptured = true
                // If a long press put the button into RECORDING, the release stops the recording
                // instead of taking a photo. The video then arrives through the VideoTakeCallback,
                // which calls next.
                if (binding.shutterButton.getState() === ShutterButton.State.RECORDING) {
                    resetRecordState()
                    CameraController.getInstance().stopVideoRecording(binding.cameraView.cameraSession, false)
                    binding.shutterButton.setState(ShutterButton.State.DEFAULT, true)
                    return
                }
                val file = File(Files.getExternalTempFile("capture", "jpg"))
                if (!file.exists()) {
                    file.createNewFile()
                }
                binding.cameraView.cameraSession.isSameTakePictureOrientation()
                binding.cameraView.cameraSession.setFlipFront(true)
                // takePicture returns whether a capture started. Its callback clears takingPhoto
                // and forwards the jpg to next.
                takingPhoto = CameraController.getInstance().takePicture(file, binding.cameraView.cameraSession, {
                    takingPhoto = false

                    try {
                        val exif = ExifInterface(file.absolutePath)
                        exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
                    } catch (e: Exception) {
                        Log.e(TAG, e)
                    }

                    mediaFromExternalCamera = false
                    next(file, false)
                })
                // When no capture started, mediaCaptured is cleared so the next press can try
                // again.
                if (!takingPhoto) {
                    mediaCaptured = false
                }
            }

            override fun shutterCancel() {
                // Once a release has committed to a capture, a cancel is ignored.
                if (mediaCaptured) {
                    return
                }

                // The partial video is deleted and its path cleared before recording stops with
                // the cancel flag set.
                if (outputFile != null) {
                    File(outputFile!!).delete()
                    outputFile = null
                }
                resetRecordState()
                CameraController.getInstance().stopVideoRecording(binding.cameraView.cameraSession, true)
            }

            override fun onTranslationChanged(x: Float, y: Float): Boolean {
                return false
            }
        })

        // The starting flash icon comes from preferences, with a separate key for the front
        // camera; the default is "off".
        var sharedPreferences = AndroidContext.getContext().getSharedPreferences("camera", Context.MODE_PRIVATE)
        var currentFlashMode: String?
        currentFlashMode = if (binding.cameraView.isFrontface) {
            sharedPreferences.getString("flashMode_front", "off")
        } else {
            sharedPreferences.getString("flashMode", "off")
        }

        // Any stored value other than "auto" or "on" shows the off icon.
        binding.flashIV.setImageResource(if ("auto" == currentFlashMode) R.drawable.flash_auto else if ("on" == currentFlashMode) R.drawable.flash_on else R.drawable.flash_off)
        binding.flashIV.setOnClickListener {
            var setCurrentFlashMode: String? = null
            val currentFlashMode = binding.cameraView.cameraSession.currentFlashMode
            // Each click cycles off → auto → on → off, starting from the session's current mode
            // rather than the stored preference. An unrecognised mode leaves the flash unchanged.
            when (currentFlashMode) {
                "on" -> {
                    binding.flashIV.setImageResource(R.drawable.flash_off)
                    setCurrentFlashMode = "off"
                }
                "off" -> {
                    binding.flashIV.setImageResource(R.drawable.flash_auto)
                    setCurrentFlashMode = "auto"
                }
                "auto" -> {
                    binding.flashIV.setImageResource(R.drawable.flash_on)
                    setCurrentFlashMode = "on"
                }
            }
            if (setCurrentFlashMode != null) {
                binding.cameraView.cameraSession.setCurrentFlashMode(setCurrentFlashMode)
            }
        }

        binding.switchIV.setOnClickListener {
            if (binding.cameraView.isFrontface) {
                binding.switchIV.setImageResource(R.drawable.camera_back)
            } else {
                binding.switchIV.setImageResource(R.drawable.camera_front)
            }
            binding.cameraView.switchCamera()
        }
    }

    override fun onResume() {
        super.onResume()

        // On the first resume the camera view stays hidden until camera initialisation calls back.
        // Later resumes only reset the view.
        if (!CameraController.getInstance().isCameraInitied) {
            gone(binding.cameraView)
            CameraController.getInstance().initCamera({
                binding.cameraView.reset()
                visible(binding.cameraView)
            })

        } else {
            binding.cameraView.reset()
        }
    }

    /**
     * Both flags are cleared first, so the shutter works again even when the size check rejects
     * the file. An oversized file shows a toast and keeps the user on the camera.
     */
    private fun next(file: File, isVideo: Boolean) {
        takingPhoto = false
        mediaCaptured = false

        if (!ActorSDKMessenger.messenger().checkFileSizeLimit(file.absolutePath)) {
            toast(LayoutUtil.getMaxFileSizeLimitError(this))
            return
        }

        val intent= Intent(this, MediaWithCaptionActivity::class.java)
        intent.putExtra("arg_file_path", file.absolutePath)
        intent.putExtra("arg_is_video", isVideo)
        intent.putExtra("peer", peerId)
        intent.putExtra("parent_id", parentId)
        intent.putExtra("force_public", forcePublic)
        // The quote bytes are forwarded only when the launching intent carried them.
        val quoteBytes = this.intent?.extras?.getByteArray("msg_quote")
        if (quoteBytes != null) intent.putExtra("msg_quote", quoteBytes)

        // Request code 10 is matched in onActivityResult.
        startActivityForResult(intent, 10)
    }

    /**
     * Restores the controls hidden for recording, stops the duration timer and unlocks
     * orientation.
     */
    private fun resetRecordState() {
        visible(binding.flashIV)
        visible(binding.switchIV)
        visible(binding.hintTV)
        invisible(binding.videoDurationRootCV)
        // The queued tick is removed before the reference is cleared, because removeCallbacks
        // needs the same Runnable instance.
        binding.videoDurationTV.removeCallbacks(videoRecordRunnable)
        videoRecordRunnable = null

        Screen.unlockOrientation(this)
    }

    override fun onDestroy() {
        // The camera view is released before the activity's own teardown.
        binding.cameraView.destroy(true, null)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful caption screen closes the camera. Any other result leaves the user
        // here to capture again.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    companion object {
        const val REQUEST_CODE = 1
        const val TAG = "CameraActivity"
    }
}
