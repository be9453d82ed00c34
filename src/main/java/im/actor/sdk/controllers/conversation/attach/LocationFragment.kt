/*
 * Lets the user pick a location by panning a Google map inside the attach panel, and the picked
 * point is always the camera's centre when a selection is processed. onShow queues a callback that
 * runs on the next onResume. It checks Play Services, loads the map asynchronously and then
 * configures it in setUpMap. setUpMap asks for fine location permission through a disclosure
 * activity, centres the camera on a fixed default point and then on the first usable last-known
 * fix. Tapping the my-location button builds a GoogleApiClient. Once it connects, getMyLocation
 * requests one high-accuracy update, checking GPS settings when needed, and onLocationChanged
 * moves the camera to the result.
 */
package im.actor.sdk.controllers.conversation.attach

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.AttachLocationFragmentBinding
import im.actor.sdk.util.LayoutUtil

class LocationFragment : SelectItemFragment<AttachLocationFragmentBinding>(),
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {

    companion object {
        /**
         * Request code given to startResolutionForResult; a result with this code and RESULT_OK
         * starts location updates in onActivityResult.
         */
        private const val REQUEST_CHECK_SETTINGS_GPS = 1000
    }

    /**
     * Deferred work set by onShow and run once on the next onResume, then reset to a no-op so
     * later resumes do not repeat it.
     */
    private var onShowCallback: () -> Unit = {}

    /**
     * Registered at construction, since registerForActivityResult must be called before the
     * fragment is started. A cancelled result, a missing intent or an empty GRANTED_PERMISSIONS
     * array all leave the map as it is; only a non-empty array re-runs map setup and the location
     * lookup.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val granted = if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                result.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
            } else null

            if (!granted.isNullOrEmpty()) {
                setUpMap()
                getMyLocation()
            }
        }

    /**
     * Created by setUpGClient on the first my-location tap and reused afterwards; while it is null
     * no location updates can be requested.
     */
    private var googleApiClient: GoogleApiClient? = null
    private var locationManager: LocationManager? = null
    /**
     * Set when getMapAsync delivers the map; setUpMap and onLocationChanged expect it to be set
     * already.
     */
    private var mMap: GoogleMap? = null

    /**
     * Latest known fix, written by getMyLocation and onLocationChanged.
     */
    private var myLocation: Location? = null
    /**
     * Built in getMyLocation; startLocationUpdates does nothing while it is null.
     */
    private var locationRequest: LocationRequest? = null

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): AttachLocationFragmentBinding {
        return AttachLocationFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // MapView needs each lifecycle event forwarded by hand; onResume, onPause, onLowMemory and
        // onDestroyView below forward the rest.
        binding.mapView.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        binding.mapView.onResume()
        // Run first, then cleared, so a show request is handled exactly once.
        onShowCallback()
        onShowCallback = {}
    }

    /**
     * Only records the work; the activity and map calls happen later, in onResume.
     */
    override fun onShow() {
        onShowCallback = {
            requireActivity().let {
                (it as BaseActivity).setCanSwipe(false)

                val api = GoogleApiAvailability.getInstance()

                // If Play Services is not reported as SUCCESS, the user gets a toast and the
                // location is marked unpicked instead of loading the map.
                if (api.isGooglePlayServicesAvailable(attachFragment.requireContext()) !=
                    ConnectionResult.SUCCESS
                ) {
                    Toast.makeText(
                        attachFragment.context,
                        resources.getString(R.string.toast_google_play_services_not_installed),
                        Toast.LENGTH_LONG
                    ).show()

                    attachFragment.notifyLocationUnpicked()
                } else {
                    binding.mapView.getMapAsync { googleMap ->
                        mMap = googleMap
                        setUpMap()
                    }

                    // Marked picked right away, before the async map callback has run; the
                    // coordinates are read only later, in processSelection.
                    attachFragment.notifyLocationPicked()
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun setUpMap() {
        // Permission is read once here. If it is missing, the disclosure flow is launched but
        // setup continues without the my-location layer, and the launcher callback calls setUpMap
        // again after a grant.
        val hasPermission = hasPermission()
        if (!hasPermission) {
            val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

            permissionLauncher.launch(
                PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, permissions)
            )
        }

        mMap!!.uiSettings.isZoomControlsEnabled = false
        mMap!!.uiSettings.isCompassEnabled = false

        mMap!!.isMyLocationEnabled = hasPermission
        // Returning false keeps the button's default behaviour of centering on the user, after the
        // client setup has started.
        mMap!!.setOnMyLocationButtonClickListener {
            setUpGClient()
            false
        }

        // Initialize Location Manager
        locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Move Camera
        val position = CameraPosition.Builder()
        position.zoom(14f)
        // Fixed starting point at zoom 14, shown until a device fix is found.
        position.target(LatLng(35.688345, 51.3891546))
        mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(position.build()))

        if (locationManager != null && hasPermission) {
            // Tries providers in the order LocationManager lists them and animates to the first
            // non-null, non-(0, 0) fix at zoom 17. If none qualifies, the camera stays on the
            // default point.
            for (provider in locationManager!!.allProviders) {
                val location = locationManager!!
                    .getLastKnownLocation(provider) ?: continue

                val latLng = LatLng(location.latitude, location.longitude)
                // Skip providers reporting an empty (0, 0) position
                if (latLng.latitude == 0.0 && latLng.longitude == 0.0) continue

                val cameraPosition = CameraPosition.Builder()
                cameraPosition.zoom(17f)
                cameraPosition.target(latLng)

                mMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition.build()))
                break
            }
        }

        // The night style is applied only when the layout reports night mode; otherwise the
        // default map style remains.
        if (LayoutUtil.inNightMode(requireContext())) {
            mMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.mapstyle_night))
        }
    }

    override fun onHide() {
        requireActivity().let {
            (it as BaseActivity).setCanSwipe(true)
            // Leaving the tab clears the location choice, so a later send does not use a stale map
            // position.
            attachFragment.notifyLocationUnpicked()
        }
    }

    /**
     * The chosen place is the camera target, the centre of the visible map, not the device
     * position. Nothing is sent if the map was never delivered.
     */
    override fun processSelection() {
        mMap?.let {
            val position = it.cameraPosition.target
            attachFragment.onLocationPicked(position.longitude, position.latitude, null, null)
        }
    }

    override fun clearSelection() {
        attachFragment.notifyLocationUnpicked()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {}

    override fun onConnectionSuspended(cause: Int) {}

    /**
     * Synchronized so that concurrent calls cannot build two clients. enableAutoManage ties the
     * client to the activity with client id 0. connect leads to onConnected, which calls
     * getMyLocation.
     */
    @Synchronized
    private fun setUpGClient() {
        if (googleApiClient == null) {
            googleApiClient = GoogleApiClient.Builder(requireContext())
                .enableAutoManage(requireActivity(), 0, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
            googleApiClient!!.connect()
        }
    }

    override fun onConnected(bundle: Bundle?) {
        getMyLocation()
    }

    private fun hasPermission(): Boolean {
        val permission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
        return permission == PackageManager.PERMISSION_GRANTED
    }

    @SuppressLint("MissingPermission")
    private fun getMyLocation() {
        // Returns silently unless the client exists, is connected and fine permission is held.
        if (googleApiClient != null) {
            if (googleApiClient!!.isConnected) {
                val locationManager =
                    requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (hasPermission()) {
                    myLocation =
                        LocationServices.FusedLocationApi.getLastLocation(googleApiClient!!)
                    // Asks for a single high-accuracy update (numUpdates = 1) at a 15000 ms
                    // interval; when it arrives, onLocationChanged centres the map on it.
                    locationRequest = LocationRequest()
                    locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                    locationRequest!!.interval = 15000
                    locationRequest!!.fastestInterval = 15000
                    locationRequest!!.numUpdates = 1
                    // With GPS on, updates are requested directly. With GPS off, updates are
                    // requested and the settings API is also asked whether the device settings
                    // satisfy the request; setAlwaysShow makes the resolution dialog appear when
                    // they can be fixed.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        startLocationUpdates()
                    } else {
                        val builder =
                            LocationSettingsRequest.Builder().addLocationRequest(locationRequest!!)
                        builder.setAlwaysShow(true)
                        LocationServices.FusedLocationApi.requestLocationUpdates(
                            googleApiClient!!,
                            locationRequest!!,
                            this
                        )
                        val result = LocationServices.SettingsApi
                            .checkLocationSettings(googleApiClient!!, builder.build())
                        result.setResultCallback { settingsResult ->
                            val status = settingsResult.status
                            when (status.statusCode) {
                                LocationSettingsStatusCodes.SUCCESS -> {
                                    // Permission is checked again because this callback runs later
                                    // and asynchronously, after the settings check completes.
                                    if (hasPermission()) {
                                        myLocation = LocationServices.FusedLocationApi
                                            .getLastLocation(googleApiClient!!)
                                        startLocationUpdates()
                                    }
                                }

                                // RESOLUTION_REQUIRED opens the system settings dialog, and a
                                // failed send is ignored. Other status codes do nothing.
                                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                                    status.startResolutionForResult(
                                        requireActivity(),
                                        REQUEST_CHECK_SETTINGS_GPS
                                    )
                                } catch (ignored: IntentSender.SendIntentException) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CHECK_SETTINGS_GPS -> when (resultCode) {
                // Only an accepted settings dialog restarts updates; a refusal or any other
                // request code leaves the camera where it is.
                Activity.RESULT_OK -> startLocationUpdates()
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // Needs both a connected client and a request built by getMyLocation; otherwise this call
        // does nothing.
        if (googleApiClient != null) {
            if (googleApiClient!!.isConnected && locationRequest != null) {
                LocationServices.FusedLocationApi.requestLocationUpdates(
                    googleApiClient!!,
                    locationRequest!!,
                    this
                )
            }
        }
    }

    /**
     * Each fix is stored, and the camera animates to it at zoom 17, the same close zoom setUpMap
     * uses for last-known fixes.
     */
    override fun onLocationChanged(location: Location) {
        myLocation = location
        val latLng = LatLng(location.latitude, location.longitude)
        val cameraPosition = CameraPosition.Builder()
        cameraPosition.zoom(17f)
        cameraPosition.target(latLng)
        mMap!!.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                cameraPosition.build()
            )
        )
    }

    override fun onDestroyView() {
        binding.mapView.onDestroy()
        super.onDestroyView()
    }

    /**
     * Only a connected client is detached from the activity and disconnected.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (googleApiClient != null) {
            if (googleApiClient!!.isConnected) {
                googleApiClient!!.stopAutoManage(requireActivity())
                googleApiClient!!.disconnect()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }
}
