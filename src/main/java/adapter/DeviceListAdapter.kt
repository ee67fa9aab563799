/*
 * Shows one row per Device with its UUID and its RSSI printed as a number. setDevices replaces the
 * whole list and redraws every row. The caller's list is kept by reference, so changes made to it
 * in place appear only at the next redraw.
 */
package adapter

import ai.kun.opentracesdk_fat.Device
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tcs.platform.tcschroma.R

/**
 * Lists the devices the tracing SDK has seen nearby, with their signal strength.
 */
class DeviceListAdapter(context: Context) : RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Starts empty, so the list shows nothing until the first setDevices.
     */
    private var devices = emptyList<Device>()

    class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val deviceId: TextView = itemView.findViewById(R.id.tv_device_id)
        val signal: TextView = itemView.findViewById(R.id.tv_device_signal)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder =
        DeviceViewHolder(inflater.inflate(R.layout.item_device, parent, false))

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        holder.deviceId.text = device.deviceUuid
        holder.signal.text = device.rssi.toString()
    }

    fun setDevices(devices: List<Device>) {
        this.devices = devices
        notifyDataSetChanged()
    }

    override fun getItemCount() = devices.size
}
