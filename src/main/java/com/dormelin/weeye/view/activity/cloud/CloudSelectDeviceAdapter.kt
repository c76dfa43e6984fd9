/*
 * Shows a list of CameraInfo rows, each with a check mark, an optional 1.0/2.0 tag and a fog
 * overlay. Each tap changes the isCheck and isEnable flags on the list items. The click handler
 * checks or unchecks the tapped device. It then disables or re-enables other rows so the selection
 * stays within maxSelect and, unless buyServiceType is 1, within the evt rules. After an accepted
 * tap it redraws every row and reports to ItemClickListener, and the owner reads the result
 * through getCheckCount and getCheckDevice.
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
import com.fenrofen.base.util.ToastUtils
import com.fenrofen.sdk.bean.CameraInfo
import com.dormelin.weeye.R

/**
 * The adapter writes isCheck and isEnable straight into these CameraInfo objects, so the caller's
 * list sees the selection without copying.
 */
class CloudSelectDeviceAdapter(val context: Context, val itemList: List<CameraInfo>) :
    RecyclerView.Adapter<CloudSelectDeviceAdapter.CloudDeviceHolder>() {
    var itemClickListener: ItemClickListener? = null
    /**
     * A value of 1 applies only the maxSelect count limit; any other value also keeps devices with
     * evt above zero apart from the rest.
     */
    var buyServiceType = 0
    /**
     * Read only inside the click handler, so an owner can change it after construction.
     */
    var maxSelect = 5

    interface ItemClickListener {
        fun onClick(position: Int, cameraInfo: CameraInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudDeviceHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_cloud_select_device, parent, false)
        return CloudDeviceHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Scans the whole list on each call; the click handler calls it again after flipping a flag so
     * that it sees the new count.
     */
    fun getCheckCount(): Int {
        var count = 0
        for (cameraInfo in itemList) {
            if (cameraInfo.isCheck) {
                count++
            }
        }
        return count
    }

    fun getCheckDevice(): List<CameraInfo> {
        val checkDeviceList: MutableList<CameraInfo> = ArrayList()
        for (cameraInfo in itemList) {
            if (cameraInfo.isCheck) {
                checkDeviceList.add(cameraInfo)
            }
        }
        return checkDeviceList
    }

    override fun onBindViewHolder(holder: CloudDeviceHolder, position: Int) {
        val cameraInfo = itemList[position]
        ImageUtil.showDevIcon(holder.ivIcon, cameraInfo.deviceIcon)
        holder.tvDeviceName.text = cameraInfo.deviceName
        // The tag appears only when the list mixes evt values (see showTag); then evt above zero
        // shows 2.0, and zero or below shows 1.0.
        if (showTag()) {
            holder.tvType.visibility = View.VISIBLE
            if (cameraInfo.evt > 0) {
                holder.tvType.text = "2.0"
            } else {
                holder.tvType.text = "1.0"
            }
        } else {
            holder.tvType.visibility = View.GONE
        }
        if (cameraInfo.isCheck) {
            holder.ivCheck.setImageResource(R.drawable.cloud_bind_device_check_p)
        } else {
            holder.ivCheck.setImageResource(R.drawable.cloud_bind_device_check_n)
        }
        // A disabled row gets the fog overlay, and the click handler ignores its taps.
        if (cameraInfo.isEnable) {
            holder.bgFog.visibility = View.GONE
        } else {
            holder.bgFog.visibility = View.VISIBLE
        }
        holder.itemView.setOnClickListener {
            if (!cameraInfo.isEnable) {
                return@setOnClickListener
            }
            // Count-only mode, with maxSelect 5 as an example: four devices are checked, and
            // tapping a fifth checks it, so the count reaches 5 and every unchecked row is
            // disabled; unchecking any of the five then re-enables all rows.
            if (buyServiceType == 1) {
                if (getCheckCount() >= maxSelect) {   // 已经限制选择
                    if (cameraInfo.isCheck) {
                        cameraInfo.isCheck = false
                        // 解除限制
                        for (camera in itemList) {
                            if (!camera.isEnable) {
                                camera.isEnable = true
                            }
                        }
                    } else {
                        ToastUtils.getInstance()
                            .showToast(context.getString(R.string.cloud_service_bind_devices_max))
                    }
                } else {
                    if (cameraInfo.isCheck) {
                        cameraInfo.isCheck = false
                    } else {
                        cameraInfo.isCheck = true
                        if (getCheckCount() >= maxSelect) {  // 开始限制选择
                            for (camera in itemList) {
                                if (!camera.isCheck) {
                                    camera.isEnable = false
                                }
                            }
                        }
                    }
                }
            } else {
                // The limit is already reached, so only unchecking is allowed. Unchecking
                // re-enables just the disabled devices with evt above zero, which keeps evt-zero
                // devices blocked. This branch refreshes and reports on its own, then returns
                // early.
                if (getCheckCount() >= maxSelect) {     // 已经限制选择
                    if (cameraInfo.isCheck) {
                        cameraInfo.isCheck = false
                        for (camera in itemList) {
                            if (!camera.isEnable && camera.evt > 0) {
                                camera.isEnable = true
                            }
                        }
                        notifyDataSetChanged()
                        if (itemClickListener != null) {
                            itemClickListener!!.onClick(position, itemList[position])
                        }
                    } else {
                        ToastUtils.getInstance()
                            .showToast(context.getString(R.string.cloud_service_bind_devices_max))
                    }
                    return@setOnClickListener
                }

                // Devices with evt above zero may be checked together. For evt values 1, 1, 0,
                // checking the first disables the evt-zero row while under maxSelect; unchecking
                // it again leaves none checked and enables every row.
                if (cameraInfo.evt > 0) {
                    if (cameraInfo.isCheck) {
                        cameraInfo.isCheck = false
                        if (getCheckCount() <= 0) {
                            for (camera in itemList) {
                                camera.isEnable = true
                            }
                        } else {
                            // Other devices with evt above zero are still checked, so the evt-zero
                            // rows stay disabled.
                            for (camera in itemList) {
                                if (camera.evt > 0) {
                                    camera.isEnable = true
                                }
                            }
                        }
                    } else {
                        cameraInfo.isCheck = true
                        if (getCheckCount() >= maxSelect) {
                            for (camera in itemList) {
                                if (!camera.isCheck) {
                                    camera.isEnable = false
                                }
                            }
                        } else {
                            for (camera in itemList) {
                                if (camera.evt <= 0) {
                                    camera.isEnable = false
                                }
                            }
                        }
                    }
                } else {
                    // A device with evt of zero or below can only be selected alone. For evt
                    // values 1, 1, 0, tapping the third disables the other two; unchecking it
                    // enables all rows.
                    if (cameraInfo.isCheck) {
                        cameraInfo.isCheck = false
                        for (camera in itemList) {
                            camera.isEnable = true
                        }
                    } else {
                        cameraInfo.isCheck = true
                        for (camera in itemList) {
                            if (!camera.isCheck) {
                                camera.isEnable = false
                            }
                        }
                    }
                }
            }
            // The tap may have changed isEnable on many rows, so every row is rebound, not just
            // this position.
            notifyDataSetChanged()
            if (itemClickListener != null) {
                itemClickListener!!.onClick(position, itemList[position])
            }
        }
    }

    /**
     * True only for two or more items whose evt values are not all equal; an empty or single-item
     * list shows no tag.
     */
    private fun showTag(): Boolean {
        if (itemList.size > 1) {
            val temp = itemList[0].evt
            for (camera in itemList) {
                if (camera.evt != temp) {
                    return true
                }
            }
        }
        return false
    }

    class CloudDeviceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon: ImageView
        val tvDeviceName: TextView
        val tvType: TextView
        val ivCheck: ImageView
        val bgFog: View

        init {
            ivIcon = itemView.findViewById(R.id.iv_icon)
            tvDeviceName = itemView.findViewById(R.id.tv_device_name)
            tvType = itemView.findViewById(R.id.tv_type)
            ivCheck = itemView.findViewById(R.id.iv_check)
            bgFog = itemView.findViewById(R.id.bg_fog)
        }
    }
}
