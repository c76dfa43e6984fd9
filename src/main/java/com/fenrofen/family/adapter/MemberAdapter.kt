/*
 * Lists family members with an avatar, nickname, account and a role line (owner or member). The
 * text changes for members who have not yet joined. itemList is replaced from outside, and the
 * adapter never calls notify itself. Tapping a row opens MemberInfoActivity with that member and a
 * flag saying whether the logged-in user is the owner in this list.
 */
package com.fenrofen.family.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.fenrofen.base.util.CustomUiManager
import com.fenrofen.family.R
import com.fenrofen.family.activity.MemberInfoActivity
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.FamilyMember

class MemberAdapter(val context: Context) : RecyclerView.Adapter<MemberAdapter.MemberHolder>() {

    /**
     * Assigning a new list does not refresh the view by itself; the caller has to notify the
     * adapter.
     */
    var itemList: List<FamilyMember> = ArrayList()

    class MemberHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAvatar: ImageView
        val tvMemberName: TextView
        val tvMemberAccount: TextView
        val tvMemberDes: TextView

        init {
            ivAvatar = itemView.findViewById(R.id.ivAvatar)
            tvMemberName = itemView.findViewById(R.id.tvMemberName)
            tvMemberAccount = itemView.findViewById(R.id.tvMemberAccount)
            tvMemberDes = itemView.findViewById(R.id.tvMemberDes)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_member, parent, false)
        return MemberHolder(view)
    }

    override fun onBindViewHolder(holder: MemberHolder, position: Int) {

        val familyMember = itemList[position]
        holder.tvMemberName.text = familyMember.nickName
        // isMaster equal to 1 selects the owner string; any other value, including 0, gives the
        // member string.
        holder.tvMemberDes.text = context.getString(
            if (familyMember.isMaster == 1) {
                R.string.device_family_owner
            } else {
                R.string.device_family_member
            }
        )
        // The layout for a pending member depends on CustomUiManager.isArenti(). One branch puts
        // the waiting text in the role line and hides the account. The other puts it in the
        // account line and hides the role line.
        if (familyMember.joinStatus == 2) { // 未加入
            if (CustomUiManager.isArenti()) {
                holder.tvMemberDes.text =
                    context.getString(R.string.device_family_member_waiting_join)
                holder.tvMemberAccount.visibility = View.GONE
            } else {
                holder.tvMemberAccount.text =
                    context.getString(R.string.device_family_member_waiting_join)
                holder.tvMemberDes.visibility = View.GONE
            }
        } else {
            holder.tvMemberAccount.text = familyMember.userAccount
            holder.tvMemberAccount.visibility = View.VISIBLE
            holder.tvMemberDes.visibility = View.VISIBLE
        }

        // If loading fails, the default head image is shown; CircleCrop makes the avatar round.
        Glide.with(context)
            .load(familyMember.imageUrl)
            .error(R.mipmap.personalhead)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(holder.ivAvatar)

        holder.itemView.setOnClickListener {
            val intent = Intent(it.context, MemberInfoActivity::class.java)
            val bundle = Bundle()
            // The tapped member is passed whole under the key "member", so FamilyMember has to be
            // Serializable.
            bundle.putSerializable("member", familyMember)
            // The flag becomes true when any entry is master and has the same account as the
            // logged-in user. Without user info it stays false. It is worked out at tap time, so
            // it reflects the list as it is at that moment.
            var isMineOwner = false
            itemList
                .forEach { item ->
                    val userInfo = FenrofenUser.getInstance().userInfo
                    if (userInfo != null && item.isMaster == 1 && userInfo.userAccount.equals(item.userAccount)) {
                        isMineOwner = true
                    }
                }
            bundle.putBoolean("isMineOwner", isMineOwner)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
