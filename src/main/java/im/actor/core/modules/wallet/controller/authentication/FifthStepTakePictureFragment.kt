/*
 * Runs one step of a wallet identity check, in which the user takes a selfie with the front
 * camera, looks at it, and can retake it before moving on. Each resume subscribes to a state held
 * by this fragment's own view model. The TAKE_PICTURE state starts the live preview after checking
 * for a front camera and permissions, and the other state shows the stored photo. A capture writes
 * a temp JPEG, hands the file to the activity-scoped view model and asks the step view model to
 * change state. When permissions are missing, a disclosure activity is launched, and its result
 * can restart the preview.
 */
package im.actor.core.modules.wallet.controller.authentication

import android.Manifest
import android.app.Activity
import android.content.Context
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

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import im.actor.core.modules.wallet.view.viewmodel.StateTakePicture
import im.actor.core.modules.wallet.view.viewmodel.ThirdStepTakePictureViewModel
import im.actor.core.modules.wallet.view.viewmodel.WalletAuthenticationViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.conversation.attach.camera.CameraController
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.FragmentThirdStepTakePictureBinding
import im.actor.sdk.databinding.WalletAuthenticationErrorDialogBinding
import im.actor.sdk.databinding.WalletAuthenticationHelpTakePictureDialogBinding
import im.actor.sdk.util.Files
import im.actor.sdk.util.LayoutUtil

import java.io.File

class FifthStepTakePictureFragment : BaseViewBindingFragment<FragmentThirdStepTakePictureBinding>() {

    /**
     * Scoped to this fragment, so it holds the take/preview state for this screen only.
     */
    private lateinit var viewModel: ThirdStepTakePictureViewModel
    /**
     * Scoped to the activity, so the parent flow can read it; this field is used to observe
     * canProcessFifthStep and to advance.
     */
    private lateinit var shareViewModel: WalletAuthenticationViewModel
    /**
     * Requested with the same owner and class as shareViewModel, so it resolves to the same
     * activity-scoped instance; this field stores and reads the captured photo.
     */
    private lateinit var walletAuthenticationViewModel: WalletAuthenticationViewModel
    /**
     * Only checkCameraPermission sets this flag, and no shown code resets it. After the first
     * disclosure launch, a later failed check shows an error dialog instead of asking again.
     */
    private var permissionRequested = false

    override fun onCreate(saveInstance: Bundle?) {
        // Without this the fragment gets no onCreateOptionsMenu call, and the help item never
        // appears.
        super.onCreate(saveInstance)
        setHasOptionsMenu(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentThirdStepTakePictureBinding {
        return FragmentThirdStepTakePictureBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onResume() {
        // Subscribing here, not only once, matters because onPause destroys the preview. The
        // re-attached observer receives the current state again, so a TAKE_PICTURE state restarts
        // the camera after every pause.
        super.onResume()
        subscribeObserverStateTakePicture()
    }

    // Starts the preview once the disclosure screen reports at least one granted permission.
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val grantedPermissions: Array<String>? =
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    result.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
                } else {
                    null
                }
            if (grantedPermissions != null && grantedPermissions.isNotEmpty()) {
                startPreview()
            }
        }

    private fun startPreview() {
        // The front-camera check runs first; if it fails, an error dialog is shown and no
        // permission is requested.
        if (checkCameraHardware())
            checkCameraPermission()
    }


    private fun init() {
        viewModel = ViewModelProvider(this)[ThirdStepTakePictureViewModel::class.java]
        shareViewModel = ViewModelProvider(requireActivity())[WalletAuthenticationViewModel::class.java]
        walletAuthenticationViewModel =
            ViewModelProvider(requireActivity())[WalletAuthenticationViewModel::class.java]
        binding.btnCapturePicture.setOnClickListener {
            if (hasPermissions(requireContext())) {
                // Disabled so repeated taps cannot start overlapping captures; only the capture
                // callback enables it again.
                binding.btnCapturePicture.isEnabled = false
                val file = File(Files.getExternalTempFile("capture", "jpg"))
                // The target file is created before it is passed to the camera controller, so the
                // controller receives a file that exists.
                if (!file.exists()) {
                    file.createNewFile()
                }
                CameraController.getInstance().takePicture(
                    file,
                    binding.walletAuthPhotoCV.getCameraSession()
                ) {
                    binding.btnCapturePicture.isEnabled = true
                    walletAuthenticationViewModel.setCapturedPhotoFile(file)
                    viewModel.changeStateTakePicture()
                }
            } else {
                // This path launches the disclosure screen without setting permissionRequested, so
                // tapping the capture button can ask again each time.
                permissionLauncher.launch(
                    PermissionDisclosureActivity.launch(
                        requireContext(),
                        missingPermissions,
                        missingPermissions,
                        missingPermissions
                    )
                )
            }
        }

        binding.txtEditPhoto.setOnClickListener {
            viewModel.changeStateTakePicture()
        }

        subscribeObserverCanStartThirdStep()
    }

    private fun showHelpDialog() {
        BottomSheetDialog(requireContext(), R.style.BottomSheetDialogAboveKeyboard).apply {
            // Expands the sheet as soon as it is shown, so the whole help text is visible instead
            // of only the peek height.
            setOnShowListener {
                val behavior =
                    BottomSheetBehavior.from(findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) as View)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            WalletAuthenticationHelpTakePictureDialogBinding.inflate(layoutInflater).apply {
                imgClose.setOnClickListener {
                    dismiss()
                }
                txtNote1.text =
                    LayoutUtil.formatNumber(getString(R.string.wallet_authentication_description_info_take_photo2))
                txtNote2.text =
                    getString(R.string.wallet_authentication_description_info_take_photo3)

                txtNote4.text =
                    getString(R.string.wallet_authentication_description_info_take_photo5)

                txtNote6.text =
                    getString(R.string.wallet_authentication_description_info_take_photo7)

                txtNote7.text =
                    getString(R.string.wallet_authentication_description_info_take_photo8)

                setContentView(root)
                show()
            }
        }
    }

    /**
     * The same array is passed as every argument to the disclosure launcher, and all entries are
     * needed for the capture button to work.
     */
    val missingPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * Returns false at the first permission not granted. For example, with CAMERA and
     * WRITE_EXTERNAL_STORAGE granted but RECORD_AUDIO denied, the result is false.
     */
    fun hasPermissions(context: Context): Boolean {
        missingPermissions.forEach {
            if (ContextCompat.checkSelfPermission(
                    context,
                    it
                ) != PackageManager.PERMISSION_GRANTED
            ) {

                return false
            }
        }
        return true
    }

    private fun checkCameraPermission() {
        // If permissions are granted, the camera starts at once. Otherwise the first refusal opens
        // the disclosure screen, and any later one shows the permission error dialog.
        if (hasPermissions(requireContext())) {
            initCamera()
        } else {
            if (!permissionRequested) {
                permissionRequested = true
                permissionLauncher.launch(
                    PermissionDisclosureActivity.launch(
                        requireContext(),
                        missingPermissions,
                        missingPermissions,
                        missingPermissions
                    )
                )
            } else {
                showErrorDialog(getString(R.string.wallet_authentication_error_permission))
            }
        }
    }

    private fun initCamera() {
        // The camera controller is a shared instance, so it is initialized only once;
        // postInitCamera runs either from the init callback or right away.
        if (!CameraController.getInstance().isCameraInitied()) {
            CameraController.getInstance().initCamera { postInitCamera() }
        } else {
            postInitCamera()
        }
    }

    private fun postInitCamera() {
        // The view is reset and then switched to the front camera, but only if the device reports
        // one and the view is not already facing front.
        binding.walletAuthPhotoCV.reset()
        if (binding.walletAuthPhotoCV.hasFrontFaceCamera()) {
            if (!binding.walletAuthPhotoCV.isFrontface()) {
                binding.walletAuthPhotoCV.switchCamera()
            }
        }
    }

    private fun checkCameraHardware(): Boolean {
        // Returning false also shows an error dialog as a side effect, so callers need not report
        // the missing camera themselves.
        if (requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT))
            return true
        else showErrorDialog(getString(R.string.wallet_authentication_error_device_have_not_front_camera))

        return false
    }

    private fun showErrorDialog(errorMessage: String) {
        // Uses the same expanded bottom-sheet setup as the help dialog, with the given message as
        // the description.
        BottomSheetDialog(requireContext(), R.style.BottomSheetDialogAboveKeyboard).apply {
            setOnShowListener {
                val behavior =
                    BottomSheetBehavior.from(findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) as View)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            WalletAuthenticationErrorDialogBinding.inflate(layoutInflater).apply {
                imgClose.setOnClickListener {
                    dismiss()
                }
                txtDescription.text = errorMessage
                setContentView(root)
                show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.help_authentication, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the help item is handled here; every other item goes to the superclass.
        return when (item.itemId) {
            R.id.take_picture_help -> {
                showHelpDialog()
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun subscribeObserverStateTakePicture() {
        // Removing earlier observers first keeps repeated onResume calls from stacking up
        // observers that would each run changeStateTakePicture.
        viewModel.getStateTakePicture().removeObservers(viewLifecycleOwner)
        viewModel.getStateTakePicture().observe(viewLifecycleOwner) {
            changeStateTakePicture(it)
        }
    }

    private fun changeStateTakePicture(state: StateTakePicture) {
        // Entering capture mode clears the stored photo file, so a retake leaves no old picture
        // set for later steps.
        if (state == StateTakePicture.TAKE_PICTURE) {
            startPreview()
            walletAuthenticationViewModel.setCapturedPhotoFile(null)
            binding.imagePreview.visibility = View.GONE
            binding.walletAuthPhotoCV.visibility = View.VISIBLE
            binding.walletAuthPhotoOverlayIV.visibility = View.VISIBLE
            binding.txtEditPhoto.visibility = View.GONE
            binding.btnCapturePicture.visibility = View.VISIBLE
            binding.txtDescriptionTakePicture.text =
                getString(R.string.wallet_authentication_description_take_picture)
        } else {
            // The preview image is made visible only when a stored path exists. With a null path,
            // imagePreview keeps whatever visibility it had.
            walletAuthenticationViewModel.getCapturedPhotoPath()?.let { photoPath ->
                binding.imagePreview.visibility = View.VISIBLE
                binding.imagePreview.setImageURI(Uri.parse(photoPath))
            }

            binding.txtEditPhoto.visibility = View.VISIBLE
            binding.btnCapturePicture.visibility = View.GONE
            binding.walletAuthPhotoOverlayIV.visibility = View.GONE
            binding.txtDescriptionTakePicture.text =
                getString(R.string.wallet_authentication_description_edit_picture)
        }
    }


    private fun subscribeObserverCanStartThirdStep() {
        shareViewModel.canProcessFifthStep.observe(viewLifecycleOwner) {
            // Only event content that is non-null and true moves the flow to the sixth step; false
            // or null content does nothing.
            it?.getContentIfNotHandled()?.let { event: Boolean? ->
                if (event != null && event) shareViewModel.goToSixthStep()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The preview is torn down on every pause and rebuilt on resume through the state
        // observer.
        binding.walletAuthPhotoCV.destroy(true, null)
    }
}
