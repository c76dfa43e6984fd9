/*
 * Lets the user pick devices from a list, with a cap on how many may count as selected.
 * packageType chooses which flag marks a device as already bound: 0 uses bindStatus, 1 uses
 * bindAiStatus, and any other value hides the check marks and sets no click handler. Clicks change
 * isCheck and isEnable on the shared ServiceDevice objects, redraw the whole list and notify
 * itemClickListener. Callers then read the outcome through getCheckCount and getCheckDeviceId.
 */
package com.dormelin.weeye.view.activity.cloud

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrofen.base.util.ImageUtil
import com.fenrofen.sdk.bean.ServiceDevice
import com.dormelin.weeye.R

class CloudBindDeviceAdapter(
    val context: Context,
    val itemList: List<ServiceDevice>
) : RecyclerView.Adapter<CloudBindDeviceAdapter.CloudDeviceHolder>() {

    /**
     * Only 0 and 1 enable selection. onBindViewHolder reads this for every row, so it should be
     * set before the list is shown.
     */
    var packageType = 0
    /**
     * When true, check marks are hidden, but rows stay clickable.
     */
    var isFull = false
    var itemClickListener: ItemClickListener? = null
    /**
     * This caps getCheckCount, which includes devices that are already bound. With 2 bound and
     * maxSelect 5, only 3 more can be checked.
     */
    var maxSelect = 5

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudDeviceHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_cloud_bind_device, parent, false)
        return CloudDeviceHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * A device counts if the user checked it or it is already bound under the current packageType.
     * A device that is both still counts once.
     */
    fun getCheckCount(): Int {
        var count = 0
        for (item in itemList) {
            if (item.isCheck || packageType == 0 && item.bindStatus == 1 || packageType == 1 && item.bindAiStatus == 1) {
                count++
            }
        }
        return count
    }

    /**
     * Returns only devices that are checked and not yet bound, so already-bound devices are not
     * listed again. Each id is converted to a String.
     */
    fun getCheckDeviceId(): List<String> {
        val list = ArrayList<String>()
        for (item in itemList) {
            if (item.isCheck && (packageType == 0 && item.bindStatus != 1 || packageType == 1 && item.bindAiStatus != 1)) {
                list.add(item.deviceId.toString() + "")
            }
        }
        return list
    }

    override fun onBindViewHolder(holder: CloudDeviceHolder, position: Int) {
        val item = itemList[position]
        ImageUtil.showDevIcon(holder.ivIcon, item.deviceIcon)
        holder.tvDeviceName.text = item.deviceName
        if (packageType == 0 || packageType == 1) {
            if (isFull) {
                holder.ivCheck.visibility = View.GONE
            } else {
                holder.ivCheck.visibility = View.VISIBLE
                if (item.isCheck) {
                    holder.ivCheck.setImageResource(R.drawable.cloud_bind_device_check_p)
                } else {
                    holder.ivCheck.setImageResource(R.drawable.cloud_bind_device_check_n)
                }
                // An already-bound device gets the check_d image, which replaces the checked or
                // unchecked image set just above.
                if (packageType == 0 && item.bindStatus == 1 || packageType == 1 && item.bindAiStatus == 1) {
                    holder.ivCheck.setImageResource(R.drawable.cloud_bind_device_check_d)
                }
            }
            // When isEnable is false the fog overlay shows, and the click listener below ignores
            // taps on that row.
            if (item.isEnable) {
                holder.bgFog.visibility = View.GONE
            } else {
                holder.bgFog.visibility = View.VISIBLE
            }
            holder.itemView.setOnClickListener {
                // Taps on disabled rows and on rows already bound under the current packageType
                // change nothing.
                if (item.isEnable
                    && (packageType != 0 || item.bindStatus != 1)
                    && (packageType != 1 || item.bindAiStatus != 1)
                ) {
                    if (item.isCheck) {
                        item.isCheck = false
                        // 选中数量改变，设备全部可选
                        for (serviceDevice in itemList) {
                            serviceDevice.isEnable = true
                        }
                    } else {
                        // With maxSelect 5, a tap at count 4 checks the device; the count then
                        // reaches 5, and every unchecked, unbound device is disabled. At count 5 a
                        // tap changes no state, but the list still redraws and the listener still
                        // fires.
                        if (getCheckCount() < maxSelect) {
                            item.isCheck = true
                            if (getCheckCount() == maxSelect) {
                                for (serviceDevice in itemList) {
                                    if (!serviceDevice.isCheck && (packageType == 0 && serviceDevice.bindStatus != 1 || packageType == 1 && serviceDevice.bindAiStatus != 1)) {
                                        serviceDevice.isEnable = false
                                    }
                                }
                            }
                        }
                    }
                    // The whole list is refreshed because isEnable may have changed on other rows,
                    // not just the tapped one.
                    notifyDataSetChanged()
                    // The listener receives the item after its state has changed.
                    itemClickListener?.onClick(position, itemList[position])
                }
            }
        } else {
            holder.ivCheck.visibility = View.GONE
        }

    }

    interface ItemClickListener {
        fun onClick(position: Int, serviceDevice: ServiceDevice)
    }

    class CloudDeviceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon: ImageView = itemView.findViewById<ImageView>(R.id.iv_icon)
        val tvDeviceName: TextView = itemView.findViewById<TextView>(R.id.tv_device_name)
        val ivCheck: ImageView = itemView.findViewById<ImageView>(R.id.iv_check)
        val bgFog: View = itemView.findViewById(R.id.bg_fog)

    }
}
