/*
 * Renders a list of ServiceOrderInfo entries as RecyclerView rows. Each row's icon, title and
 * device line depend on packageType: 1 shows the AI analysis look, 2 shows the 4G traffic look,
 * and any other value shows cloud storage. onBindViewHolder fills the views cached in
 * CloudServiceHolder and hands the device line to initDeviceNum for every type except 2. It then
 * sets the background, the date range and the click callback. itemClickListener is optional and is
 * read only when a row is tapped.
 */
package com.dormelin.weeye.view.activity.cloud

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrofen.base.util.TimeUtil
import com.fenrofen.sdk.bean.ServiceOrderInfo
import com.dormelin.weeye.R
import java.util.Locale

class CloudServiceAdapter(val context: Context, val itemList: List<ServiceOrderInfo>) : RecyclerView.Adapter<CloudServiceAdapter.CloudServiceHolder>() {

    /**
     * Read at tap time, so it can be assigned after rows are bound; while it is null, taps do
     * nothing.
     */
    var itemClickListener: ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudServiceHolder {
        return CloudServiceHolder(LayoutInflater.from(context).inflate(R.layout.item_cloud_service, parent, false))
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: CloudServiceHolder, position: Int) {
        val serviceOrderInfo = itemList[position]
        when (serviceOrderInfo.packageType) {
            1 -> {
                holder.ivServiceIcon.setImageResource(R.drawable.service_icon_ai)
                holder.tvServiceName.text = context.getString(R.string.ai_intelligent_analysis)
                initDeviceNum( serviceOrderInfo,holder)
            }
            2 -> {
                holder.ivServiceIcon.setImageResource(R.drawable.service_icon_4g)
                // When unlimited is 1, a fixed string is shown; otherwise quantity and
                // trafficPackage are joined with no separator, so 10 and "GB" give "10GB".
                val trafficStr = if (serviceOrderInfo.unlimited == 1) context.getString(R.string.traffic_lots_of) else "${serviceOrderInfo.quantity}${serviceOrderInfo.trafficPackage}"
                holder.tvServiceName.text = String.format(Locale.CHINA, context.getString(R.string.my_service_traffic_4G)+"（%s）",trafficStr)
                // Only the first bound device is named, so bindedDeviceList must hold at least one
                // entry or the index throws.
                holder.tvServiceDevice.text = String.format(Locale.CHINA,  context.getString(R.string.my_service_device_binded)+"：%s" ,serviceOrderInfo.bindedDeviceList[0].deviceName)
            }
            else -> {
                holder.ivServiceIcon.setImageResource(R.drawable.service_icon_cloud)
                // storageType 0 is the event plan, with the high-grade AI plan appended when
                // aiType is 1; any other storageType shows the continuous plan.
                val typeStr = if (serviceOrderInfo.storageType == 0) {
                    if (serviceOrderInfo.aiType == 1) {
                        "${context.getString(R.string.my_service_cloud_event)}+${context.getString(R.string.ai_plan_high_grade)}"
                    } else {
                        context.getString(R.string.my_service_cloud_event)
                    }
                } else {
                    context.getString(R.string.my_service_cloud_continuous)
                }
                holder.tvServiceName.text = String.format(Locale.CHINA, context.getString(R.string.cloud_storage_service)+"（%s）",typeStr)
                initDeviceNum( serviceOrderInfo,holder)
            }
        }
        // Only a bindDeviceNum of exactly 10 gets a highlighted background, AI or cloud by
        // packageType. Every branch sets a background so a recycled row never keeps the previous
        // item's one.
        if (serviceOrderInfo.bindDeviceNum == 10) {
            if (serviceOrderInfo.packageType == 1) {
                holder.layout.setBackgroundResource(R.drawable.bg_service_ai_order)
            } else {
                holder.layout.setBackgroundResource(R.drawable.bg_service_cloud_order)
            }
        }else{
            holder.layout.setBackgroundResource(R.drawable.bg_white_radius10)
        }
        // Visibility is set both ways because holders are reused across package types.
        if (serviceOrderInfo.packageType == 2) {
            holder.tvServiceTime.visibility = View.GONE
        } else {
            holder.tvServiceTime.visibility = View.VISIBLE
        }
        // The date range is filled even when the view is hidden for type 2.
        holder.tvServiceTime.text = TimeUtil.toNYR(serviceOrderInfo.startTime, "yyyy.MM.dd") + "-" + TimeUtil.toNYR(serviceOrderInfo.endTime, "yyyy.MM.dd")
        // The lambda captures the position and item from this bind and passes both to the
        // listener.
        holder.itemView.setOnClickListener { itemClickListener?.onClick(position,serviceOrderInfo) }
    }

    // Shows the remaining bindable slots, or the bound device count when none are left
    private fun initDeviceNum( serviceOrderInfo: ServiceOrderInfo,holder: CloudServiceHolder) {
        // Remaining slots are bindDeviceNum minus bindedNum; for example, 4 and 1 give 3, which
        // uses the plural string, while exactly 1 uses the singular one. Zero or a negative value
        // falls through to the bound count, which comes from bindedDeviceList.size rather than
        // bindedNum.
        val bindedNum: Int = serviceOrderInfo.bindDeviceNum - serviceOrderInfo.bindedNum
        if (bindedNum > 0) {
            if (bindedNum > 1) {
                holder.tvServiceDevice.text = String.format(Locale.CHINA, context.getString(R.string.my_service_device_bind_nums), bindedNum)
            }else{
                holder.tvServiceDevice.text = String.format(Locale.CHINA, context.getString(R.string.my_service_device_bind_num), bindedNum)
            }
        }else{
            if (serviceOrderInfo.bindedDeviceList.size > 1) {
                holder.tvServiceDevice.text = String.format(Locale.CHINA, context.getString(R.string.my_service_device_binded_nums), serviceOrderInfo.bindedDeviceList.size)
            }else{
                holder.tvServiceDevice.text = String.format(Locale.CHINA, context.getString(R.string.my_service_device_binded_num), serviceOrderInfo.bindedDeviceList.size)
            }
        }
    }

    /**
     * Looks up each row's views by id once, so binding does no repeated lookups.
     */
    class CloudServiceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivServiceIcon: ImageView = itemView.findViewById(R.id.iv_service_icon)
        val tvServiceName: TextView = itemView.findViewById(R.id.tv_service_name)
        val tvServiceTime: TextView = itemView.findViewById(R.id.tv_service_time)
        val tvServiceDevice: TextView = itemView.findViewById(R.id.tv_service_device)
        val layout: View = itemView.findViewById(R.id.layout)
    }

    /**
     * Receives the bound position and its order entry from the row's click handler.
     */
    interface ItemClickListener {
        fun onClick(position: Int, serviceOrderInfo: ServiceOrderInfo)
    }
}
