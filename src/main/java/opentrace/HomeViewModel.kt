/*
 * Holds no state of its own: each property is the SDK's shared LiveData, taken once when the model
 * is built, so the screen observes DeviceRepository and BLETrace directly.
 */
package opentrace

import ai.kun.opentracesdk_fat.BLETrace
import ai.kun.opentracesdk_fat.Device
import ai.kun.opentracesdk_fat.DeviceRepository
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

/**
 * Exposes the tracing SDK's devices nearby, the strongest signal among them and whether tracing
 * runs, for the contact-tracing screen.
 */
class HomeViewModel(application: Application) : AndroidViewModel(application) {
    val devices: LiveData<List<Device>> = DeviceRepository.devices
    val currentSignal: LiveData<Int> = DeviceRepository.currentSignal
    val isStarted: LiveData<Boolean> = BLETrace.isStarted()
}
