/*
 * Family management page that places a MainDeviceShareFragment of type TYPE_FAMILY into the plain
 * page container. The fragment supplies the whole screen content.
 */
package com.fenrofen.family.activity

import android.os.Bundle
import com.dormelin.weeye.view.fragment.MainDeviceShareFragment
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.family.R

/** The family manager (route "/module_family/home/manager"): the family's members, adding one or joining a family. */
class HomeManagerActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plain_page)
        setTitleResId(R.string.device_family_management)
        // Adds the fragment only on first creation; after recreation the FragmentManager restores
        // it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_content, MainDeviceShareFragment.newInstance(MainDeviceShareFragment.TYPE_FAMILY)).commit()
        }
    }
}
