/*
 * Lists the account's service orders in a RecyclerView. A tap stores the tapped order in the
 * shared CloudViewModel and then opens CloudServiceDetailsActivity, which reads it from the same
 * instance. The list is requested again in every onResume. The one observer set up in initView
 * refills the adapter's rows, shows the empty text when there are none and closes the loading that
 * onResume showed.
 */
package com.dormelin.weeye.view.activity.cloud

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormelin.weeye.R
import com.dormelin.weeye.view.activity.cloud.svm.ShareViewModelProvider
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.sdk.bean.ServiceOrderInfo

/** "My services": the account's paid services; a tap opens the service's details. */
class CloudServiceListActivity : BaseActivity() {
    /**
     * Taken from ShareViewModelProvider rather than this screen's own store, so the details screen
     * gets the same model and sees currentServiceInfo.
     */
    private val viewModel: CloudViewModel by lazy { ShareViewModelProvider.get(this, CloudViewModel::class.java) }
    /**
     * The adapter holds this same list, so it is refilled in place rather than replaced, and then
     * notifyDataSetChanged redraws it.
     */
    private val itemList = mutableListOf<ServiceOrderInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cloud_service_list)
        initView()
    }

    override fun initView() {
        setTitleResId(R.string.user_myserver)
        val adapter = CloudServiceAdapter(this, itemList)
        adapter.itemClickListener = object : CloudServiceAdapter.ItemClickListener {
            override fun onClick(position: Int, serviceOrderInfo: ServiceOrderInfo) {
                viewModel.currentServiceInfo = serviceOrderInfo
                startActivity(Intent(this@CloudServiceListActivity, CloudServiceDetailsActivity::class.java))
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        viewModel.serviceListData.observe(this) {
            dismissLoading()
            if (it.isSuccess) {
                itemList.clear()
                itemList.addAll(it.data)
                adapter.notifyDataSetChanged()
                findViewById<View>(R.id.tv_empty).visibility = if (itemList.isEmpty()) View.VISIBLE else View.GONE
            } else {
                // On failure the rows from the previous load stay as they were.
                showErrorToast(it.code)
            }
        }
    }

    /** Read again on each return, so services bound on the details page show their devices. */
    override fun onResume() {
        super.onResume()
        showLoading()
        viewModel.getServiceOrderList()
    }
}
