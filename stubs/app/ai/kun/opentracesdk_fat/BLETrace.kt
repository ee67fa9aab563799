/*
 * Stand-in for the contact-tracing BLE SDK (ai.kun.opentracesdk_fat), a device library that no
 * registry serves. It keeps the SDK's state (unique id, started, paused) so the app's tracing
 * screen runs; it does no Bluetooth work.
 */
package ai.kun.opentracesdk_fat

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.UUID

object BLETrace {
    private val started = MutableLiveData(false)
    private var paused = false
    private var uuid: String? = null
    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun setUuidString(uuid: String) {
        this.uuid = uuid
    }

    fun getNewUniqueId(): String = UUID.randomUUID().toString()

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun start(isBackground: Boolean) {
        started.postValue(!paused)
    }

    fun isStarted(): LiveData<Boolean> = started
}
