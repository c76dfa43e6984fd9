/*
 * Detail page for one FamilyMember passed as the "member" extra. It titles the page with the
 * nickname, shows the account and a role label in the text view, and loads the avatar as a circle
 * into the image view. The member must be present in the intent, as the cast has no null check.
 */
package com.fenrofen.family.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.family.R
import com.fenrofen.sdk.bean.FamilyMember

/** A family member handed on as "member": avatar, nickname, account and role. */
class MemberInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plain_page)
        val member = intent.getSerializableExtra("member") as FamilyMember
        setTitle(member.nickName)
        // The join status is checked before ownership, so a member with joinStatus 2 shows as
        // waiting even if isMaster is 1; any other member with isMaster 1 shows as owner, and
        // everyone else as member.
        val role = when {
            member.joinStatus == 2 -> R.string.device_family_member_waiting_join
            member.isMaster == 1 -> R.string.device_family_owner
            else -> R.string.device_family_member
        }
        // Account on the first line and the role label on the second, in the single shared text
        // view.
        findViewById<TextView>(R.id.tv_content).text = "${member.userAccount}\n${getString(role)}"
        val avatar = findViewById<ImageView>(R.id.iv_content)
        avatar.visibility = View.VISIBLE
        // A failed or empty URL shows the default head image; the CircleCrop transform is applied
        // to the loaded image.
        Glide.with(this).load(member.imageUrl).error(R.mipmap.personalhead)
            .apply(RequestOptions.bitmapTransform(CircleCrop())).into(avatar)
    }
}
