/*
 * Shows a fixed screen of four analysis categories (people, pet, vehicle, package) as a one-row
 * grid, under a white title and back icon drawn beneath a transparent status bar. onCreate
 * inflates the view binding before it calls initData and initView, so initView can rely on the
 * binding. The list is built locally in initView and handed to AiTypeAdapter, which only reads it.
 */
package com.dormelin.weeye.view.activity.cloud

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.fenrofen.base.base.activity.BaseActivity
import com.dormelin.weeye.R
import com.dormelin.weeye.bean.BaseItemInfo
import com.dormelin.weeye.databinding.ActivityAiDetailsBinding

class AiDetailsActivity : BaseActivity() {
    private lateinit var binding: ActivityAiDetailsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before initView runs, because every view lookup there goes
        // through it; calling initView first would throw on the uninitialized lateinit property.
        binding = ActivityAiDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
    }

    override fun initView() {
        super.initView()
        isChangeToolbar = false
        binding.title.setTextColor(resources.getColor(R.color.white))
        binding.ivBack.setColorFilter(resources.getColor(R.color.white))
        binding.iv.setOnClickListener { finish() }
        // A transparent status bar combined with LAYOUT_FULLSCREEN lets the content draw behind
        // the status bar, so the insets listener below must push the toolbar down to keep it
        // uncovered.
        window.statusBarColor = Color.TRANSPARENT
        (findViewById<RelativeLayout>(R.id.layout)).systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // The listener copies the top system inset into the toolbar's top margin, so a 24 dp
        // status bar gives a 24 dp margin. The cast assumes the toolbar's parent is a
        // RelativeLayout. Returning the insets unchanged leaves them for other views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { v: View, insets: WindowInsetsCompat ->
            val layoutParams = v.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = insets.systemWindowInsetTop
            insets
        }
        binding.title.text = getString(R.string.com_setting_ai)
        // All four entries pass false as their last constructor argument, and the order added here
        // is the order shown in the grid.
        val list: MutableList<BaseItemInfo> = ArrayList()
        list.add(
            BaseItemInfo(
                R.mipmap.ic_message_ai_filter_person,
                getString(R.string.ai_analysis_people),
                false
            )
        )
        list.add(
            BaseItemInfo(
                R.mipmap.ic_message_ai_filter_pet,
                getString(R.string.ai_analysis_pet),
                false
            )
        )
        list.add(
            BaseItemInfo(
                R.mipmap.ic_message_ai_filter_car,
                getString(R.string.ai_analysis_vehicle),
                false
            )
        )
        list.add(
            BaseItemInfo(
                R.mipmap.ic_message_ai_filter_package,
                getString(R.string.ai_analysis_package),
                false
            )
        )
        val adapter = AiTypeAdapter(this, list)
        // A span count of 4 matches the four entries, so they fill exactly one row.
        binding.recyclerViewAiType.layoutManager = GridLayoutManager(this, 4)
        binding.recyclerViewAiType.adapter = adapter
    }

}
