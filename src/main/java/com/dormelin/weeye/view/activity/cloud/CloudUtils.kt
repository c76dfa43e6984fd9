package com.dormelin.weeye.view.activity.cloud

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.dormelin.weeye.R
import com.fenrofen.sdk.bean.ServicePackageBean
import com.fenrofen.sdk.bean.ServicePackageInfo

/** The open pages of the plan flow, and the prices of plans as the plan pages show them. */
object CloudUtils {
    private val cloudPages = LinkedHashMap<String, Activity>()

    fun addCloudPage(tag: String, activity: Activity) {
        cloudPages[tag] = activity
    }

    fun removeCloudPage(tag: String) {
        cloudPages.remove(tag)
    }

    /** Closes every open page of the flow. */
    fun clearCloudPage() {
        cloudPages.values.forEach { it.finish() }
        cloudPages.clear()
    }

    /**
     * Shows the price of the plan of a row: renew 1 is continuous recording, row 1 event
     * recording with AI; "--" when no such plan is sold.
     */
    fun showPriceInfo(context: Context, data: ServicePackageInfo?, textView: TextView, showUnit: Boolean, devNum: Int,
                      mealType: String, renew: Int, payType: Int, row: Int) {
        val plan = findPlan(data, devNum, mealType, renew, payType, row)
        textView.text = if (plan == null) "--" else price(context, plan, showUnit)
    }

    /** Shows the first-period-free tip of a coupon with the plan's price after it. */
    fun showFreeTipPriceInfo(context: Context, data: ServicePackageInfo?, textView: TextView, showUnit: Boolean, devNum: Int,
                             mealType: String, renew: Int, payType: Int) {
        val plan = findPlan(data, devNum, mealType, renew, payType, 0) ?: return
        textView.text = context.getString(R.string.cloud_free_tip, price(context, plan, showUnit))
    }

    private fun findPlan(data: ServicePackageInfo?, devNum: Int, mealType: String, renew: Int, payType: Int, row: Int) =
        data?.packageList?.firstOrNull {
            it.storageType == renew && it.aiType == row && it.bindDeviceNum == devNum && it.mealType == mealType && it.payType == payType
        }

    /** "2.99/month" or "29.99/year" (without the period unless showUnit). */
    fun price(context: Context, plan: ServicePackageBean, showUnit: Boolean): String = if (!showUnit) plan.price else
        context.getString(if (plan.mealType == "Y") R.string.cloud_price_year else R.string.cloud_price_month, plan.price)
}
