/*
 * Shows the chosen devices' names and fills a radio group with the plans that selectablePackages
 * returns each time the package info arrives. Pay orders the checked plan through purchase. The
 * page is registered with CloudUtils, so a paid order finishes every open page of the plan flow.
 * An order that was taken but not paid only shows a toast, and the screen stays open.
 */
package com.dormelin.weeye.view.activity.cloud

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.dormelin.weeye.R
import com.dormelin.weeye.view.activity.cloud.svm.ShareViewModelProvider
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.common.RxBus
import com.fenrofen.base.common.RxEvent
import com.fenrofen.sdk.bean.ServicePackageBean
import com.fenrofen.sdk.http.StringCallback

/** Choose the period of the chosen plan and buy it for the chosen devices. */
open class CloudServiceSelectActivity : BaseActivity() {
    protected val viewModel: CloudViewModel by lazy { ShareViewModelProvider.get(this, CloudViewModel::class.java) }
    private var plans = listOf<ServicePackageBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cloud_service_select)
        initData()
        initView()
        CloudUtils.addCloudPage(TAG, this)
    }

    override fun initView() {
        setTitleResId(R.string.cloud_service_select)
        findViewById<TextView>(R.id.tv_service_device).text = viewModel.selectedDevice.joinToString { it.deviceName }
        val planGroup = findViewById<RadioGroup>(R.id.rg_plans)
        val btnPay = findViewById<TextView>(R.id.btn_pay)
        btnPay.isEnabled = false
        // Pay stays disabled until a plan is checked, so the click below never sees NO_ID.
        planGroup.setOnCheckedChangeListener { _, id -> btnPay.isEnabled = id != View.NO_ID }
        viewModel.serviceInfoData.observe(this) {
            dismissLoading()
            planGroup.removeAllViews()
            plans = viewModel.selectablePackages()
            plans.forEachIndexed { i, plan ->
                planGroup.addView(RadioButton(this).apply {
                    // Ids start at 1 and the - 1 on pay undoes this: with three plans the ids are
                    // 1 to 3, and checking id 2 buys plans[1].
                    id = i + 1
                    text = CloudUtils.price(this@CloudServiceSelectActivity, plan, true)
                })
            }
        }
        btnPay.setOnClickListener {
            showLoading()
            viewModel.purchase(plans[planGroup.checkedRadioButtonId - 1])
        }
        viewModel.purchaseData.observe(this) {
            dismissLoading()
            if (it.isSuccess) {
                showToast(R.string.cloud_purchase_done)
                RxBus.getInstance().post(RxEvent.RefreshDevices(true))
                CloudUtils.clearCloudPage()
            } else if (it.code == StringCallback.SUCCESS) {
                showToast(R.string.cloud_purchase_unpaid)
            } else {
                showErrorToast(it.code)
            }
        }
    }

    override fun onDestroy() {
        // Unregistered here so that clearCloudPage does not call finish on this page after it is
        // destroyed.
        CloudUtils.removeCloudPage(TAG)
        super.onDestroy()
    }
}
