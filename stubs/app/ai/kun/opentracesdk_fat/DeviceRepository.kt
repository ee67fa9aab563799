/*
 * Stand-in for the contact-tracing BLE SDK's device repository (ai.kun.opentracesdk_fat): it holds
 * the devices seen nearby and the strongest signal among them. No radio exists here, so the list
 * holds only what is reported to it.
 */
package ai.kun.opentracesdk_fat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

data class Device(val deviceUuid: String, val rssi: Int)

object DeviceRepository {
    private val seen = LinkedHashMap<String, Device>()
    private val current = MutableLiveData<List<Device>>(emptyList())
    private val signal = MutableLiveData(0)

    val devices: LiveData<List<Device>> get() = current
    val currentSignal: LiveData<Int> get() = signal

    fun report(device: Device) {
        synchronized(seen) { seen[device.deviceUuid] = device }
    }

    suspend fun updateCurrentDevices() {
        val list = synchronized(seen) { seen.values.toList() }
        current.postValue(list)
        signal.postValue(list.maxOfOrNull { it.rssi } ?: 0)
    }
}
