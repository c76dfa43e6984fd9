/*
 * Binds a read-only list of BaseItemInfo into grid cells, each showing the item's icon resource
 * and name. A cell's tvBeta label is shown only when that item's isEnable is true. The adapter
 * keeps no state beyond the list it was given and sets no click handling.
 */
package com.dormelin.weeye.view.activity.cloud

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dormelin.weeye.R
import com.dormelin.weeye.bean.BaseItemInfo

class AiTypeAdapter(val context: Context, val itemList: List<BaseItemInfo>) :
    RecyclerView.Adapter<AiTypeAdapter.AiTypeHolder>() {


    /**
     * Views are looked up once per holder, so binding only has to set values.
     */
    class AiTypeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivType: ImageView = itemView.findViewById(R.id.ivType)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvBeta: TextView = itemView.findViewById(R.id.tvBeta)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiTypeHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_ai_type, parent, false)
        return AiTypeHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: AiTypeHolder, position: Int) {
        val baseItemInfo: BaseItemInfo = itemList[position]
        holder.ivType.setImageResource(baseItemInfo.getIconRes())
        holder.tvName.text = baseItemInfo.name
        // Both branches set the visibility because a recycled holder keeps the previous item's
        // state. INVISIBLE, not GONE, keeps the label's space, so every cell keeps the same
        // layout.
        if (baseItemInfo.isEnable) {
            holder.tvBeta.visibility = View.VISIBLE
        } else {
            holder.tvBeta.visibility = View.INVISIBLE
        }
    }
}
