/*
 * Shows a BLE tracing screen with a list of devices, plus a status icon and message picked from a
 * signal value, both fed by HomeViewModel LiveData observed in onCreate. onCreate also unpauses
 * BLETrace and sets every permission and Bluetooth flag to true. Each onResume runs
 * checkPermissions and checkBluetooth, which can lower those flags or launch a prompt, then
 * startTrace, and then gives BLETrace a new unique id and calls init. The flags are the only link
 * between the checks and startTrace, since the checks' Boolean results are not used. mIsChecking
 * stays true while a location request is outstanding and is cleared by onRequestPermissionsResult.
 */
package opentrace

import Model.AccessPOJO

import adapter.DeviceListAdapter

import ai.kun.opentracesdk_fat.BLETrace
import ai.kun.opentracesdk_fat.DeviceRepository

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tcs.platform.tcschroma.BaseActivity
import com.tcs.platform.tcschroma.R

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import utils.LAPrefences

class OpenTraceActivity : BaseActivity() , View.OnClickListener{


    var accessPOJO: AccessPOJO? = null
    lateinit var imgBack:ImageView
    private val TAG = "OpenTraceActivity"

    /**
     * imgStatus gets a safe, warning or danger background from the currentSignal observer;
     * imgSmilySad is visible only in the lowest band.
     */
    lateinit var imgStatus :ImageView
    lateinit var imgSmilySad :ImageView

    private fun setVisibility(root: View, isStarted: Boolean) {
        if (isStarted) {
            GlobalScope.launch {
                DeviceRepository.updateCurrentDevices()
            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.hide()
        setContentView(R.layout.act_opentrace)
        accessPOJO = LAPrefences.getInstance(this@OpenTraceActivity).accessPref
        loginPOJO = LAPrefences.getInstance(this@OpenTraceActivity).loginPref

        imgStatus = findViewById(R.id.img_status)
        imgSmilySad = findViewById(R.id.img_smily_sad)

        imgBack = findViewById(R.id.imgBackButton)
        imgBack.setOnClickListener(this)

        // A new HomeViewModel is built from the application on every onCreate; its devices,
        // currentSignal and isStarted LiveData drive the observers below.
        val homeViewModel = HomeViewModel(this@OpenTraceActivity.application)

        val adapter = DeviceListAdapter(this@OpenTraceActivity)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView_devices)
        recyclerView.adapter = adapter

        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context)

        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.context,
                DividerItemDecoration.VERTICAL
            )
        )

        // Null lists are ignored. An empty list hides the RecyclerView without clearing the
        // adapter, and a non-empty one shows it again and replaces the adapter's data.
        homeViewModel.devices.observe(this@OpenTraceActivity, Observer { devices ->
            devices?.let {
                if (it.isEmpty()) {
                    // no devices found
                    findViewById<RecyclerView>(R.id.recyclerView_devices).visibility = View.GONE
                } else {
                    findViewById<RecyclerView>(R.id.recyclerView_devices).visibility = View.VISIBLE
                    adapter.setDevices(it) }
            }
        })

        // The value falls into the first band whose upper bound it does not exceed: 23, 37, 52, or
        // anything above. For example, 30 and 52 both give the warning branch, and 53 gives
        // danger.
        homeViewModel.currentSignal.observe(this@OpenTraceActivity, Observer {
            val rssi = it


            // Only this band shows imgSmilySad; the later branches hide it, so entering this band
            // is the only thing that makes it visible again.
            if(rssi<=23){
                imgSmilySad.visibility = View.VISIBLE
                imgStatus.setBackgroundResource( R.drawable.ico_safe)
                imgSmilySad.setBackgroundResource( R.drawable.ico_smiley_danger)
                 findViewById<TextView>(R.id.tv_message).setText("You are safe")
                 findViewById<TextView>(R.id.tv_small_message).setText("Thanks for Keeping distance")
            }
            else if(rssi<=37){
                imgStatus.setBackgroundResource( R.drawable.ico_warning)

                imgSmilySad.visibility = View.GONE
                findViewById<TextView>(R.id.tv_message).setText("Warning")
                 findViewById<TextView>(R.id.tv_small_message).setText("Please keep safe distance")
            }
            else if(rssi<=52){

                // Same icon and texts as the band above, so every value from 24 through 52 looks
                // identical on screen.
                imgStatus.setBackgroundResource( R.drawable.ico_warning)
                imgSmilySad.visibility = View.GONE
                findViewById<TextView>(R.id.tv_message).setText("Warning")
                 findViewById<TextView>(R.id.tv_small_message).setText("Please keep safe distance")
            }
            else{

                // Any value above 52 lands here, however large.
                imgStatus.setBackgroundResource( R.drawable.ico_danger)

                imgSmilySad.visibility = View.GONE
                 findViewById<TextView>(R.id.tv_message).setText("You are in Danger")
                 findViewById<TextView>(R.id.tv_small_message).setText("Please keep safe distance")
            }
        })


        BLETrace.setPaused(false)

        homeViewModel.isStarted.observe(this@OpenTraceActivity, Observer {
            it?.let { isStarted ->
            }
        })
        // The flags already default to true; setting them here means startTrace's gate starts open
        // and only the checks in onResume can close it.
        mIsTraceEnabled = true
        mFineLocationGranted = true
        mBackgroundLocationGranted = true
        mBluetoothEnabled = true
        val isStarted = BLETrace.isStarted().value
    }

    /**
     * Start the trace if everything is enabled, otherwise do nothing.
     */
    private fun startTrace() {
        // mBackgroundLocationGranted is not part of this gate. A pending permission request
        // (mIsChecking) or any lowered flag silently skips the start.
        if (mIsTraceEnabled && !mIsChecking && mBluetoothEnabled && mFineLocationGranted) {
            BLETrace.start(false)
        }
    }

    /**
     * Checks for required permissions.
     *
     * @param context The app context.
     * @return boolean if permissions are granted.
     */
    private fun checkPermissions(context: Context): Boolean {
        // Permissions not required before marshmallow and app will crash if it checks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }

        // While a request is outstanding, this returns false without prompting, so repeated
        // onResume calls during the system dialog do not stack requests.
        if (mIsChecking) {
            return false
        }

        // Once fine location is denied, mIsTraceEnabled is false, and this method returns false on
        // every later call without asking again.
        if (mIsTraceEnabled) {
            // Check for fine location.
            if (mFineLocationGranted && context.applicationContext.checkSelfPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Lowering mFineLocationGranted before the prompt keeps startTrace from running
                // until onRequestPermissionsResult reports a grant.
                mIsChecking = true
                mFineLocationGranted = false
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    REQUEST_FINE_LOCATION
                )
                Log.d(TAG, "Requested user enable Location.")
                return false
            }

            // Also reached when mFineLocationGranted is already false, because the permission
            // lookup is skipped in that case.
            return true
        }

        return false
    }

    /**
     * Check if there is no Bluetooth support or it is disabled.
     *
     * @param context The app context.
     * @return boolean if bluetooth is supported and enabled.
     */
    private fun checkBluetooth(context: Context): Boolean {
        val bluetoothManager =
            context.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

        // Is Bluetooth supported on this device?
        if (bluetoothManager.adapter == null) {
            Toast.makeText(context, "No Bluetooth Adapter, this phone is not supported.", Toast.LENGTH_LONG).show()
            Log.e(TAG, "Bluetooth adapter was null.")
            return false
        }

        // Is Bluetooth turned on?
        if (!bluetoothManager.adapter.isEnabled) {
            // The enable prompt is asynchronous. The flag stays false until a later onResume finds
            // the adapter on and reaches the final assignment.
            startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            mBluetoothEnabled = false
            return false
        }

        // Is Bluetooth LE supported on this device?
        if (!context.applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Log.e(TAG, "No LE Support.")
            // Each failure after the null-adapter check lowers mBluetoothEnabled, which is what
            // keeps startTrace from running.
            mBluetoothEnabled = false
            return false
        }

        // Can this device act as an advertiser (API >= 21).
        if (!bluetoothManager.adapter.isMultipleAdvertisementSupported) {
            Log.e(TAG, "No Advertising Support.")
            mBluetoothEnabled = false
            return false
        }

        // Reset to true so that a device that failed an earlier check recovers once Bluetooth is
        // turned on.
        mBluetoothEnabled = true
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == REQUEST_BACKGROUND_LOCATION) {
            // An empty grantResults leaves mIsChecking true, so checkPermissions keeps returning
            // false until a non-empty result for a request arrives.
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.w(TAG, "...Request for background location was denied.")
                    mIsChecking = false
                    mBackgroundLocationGranted = false
                } else {
                    Log.w(TAG, "...Request for background location was granted.")
                    mIsChecking = false
                    mBackgroundLocationGranted = true
                }
            } else {
                Log.d(TAG, "Prompting for background location response...")
            }
        } else if (requestCode == REQUEST_FINE_LOCATION) {

            if (grantResults.isNotEmpty()) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.w(TAG, "...Request for fine location was denied.")
                    mIsChecking = false
                    mFineLocationGranted = false
                    // Denial also turns tracing off for this activity instance: startTrace stays
                    // blocked, and checkPermissions will not prompt again.
                    mIsTraceEnabled = false
                } else {
                    Log.w(TAG, "...Request for fine location was granted.")
                    mFineLocationGranted = true
                    mIsChecking = false
                }
            } else {
                Log.d(TAG, "Prompting for fine location response...")
            }
        }
    }

    /**
     * Request codes are passed to requestPermissions and come back in onRequestPermissionsResult,
     * where they tell the two kinds of request apart.
     */
    private val REQUEST_FINE_LOCATION: Int = 2
    private val REQUEST_BACKGROUND_LOCATION: Int = 3

    private var mIsTraceEnabled: Boolean = true
    private var mFineLocationGranted: Boolean = true
    private var mBackgroundLocationGranted: Boolean = true
    private var mBluetoothEnabled: Boolean = true
    /**
     * True from a fine-location request until its non-empty result arrives; while set,
     * checkPermissions returns false and startTrace does nothing.
     */
    private var mIsChecking: Boolean = false

    override fun onResume() {
        super.onResume()
        // The Boolean results are discarded. These calls matter only for the flags they set and
        // the prompts they launch, so they must run before startTrace reads the flags.
        checkPermissions(this@OpenTraceActivity)
        checkBluetooth(this@OpenTraceActivity)
        startTrace()
        // A fresh id from getNewUniqueId is set on every resume, before init is called with this
        // activity.
        BLETrace.setUuidString(BLETrace.getNewUniqueId())
        BLETrace.init(this@OpenTraceActivity)
    }


    override fun onClick(v: View?) {
        // Only the back image is handled; clicks from any other view, or a null view, do nothing.
        when (v?.id) {

            R.id.imgBackButton -> {
                finish()
            }
        }
    }
}
