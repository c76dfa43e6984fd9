/*
 * Builds the pages of a fragment pager for a camera's playback once, in the constructor. The
 * SD-card playback page is always first. The cloud playback page is added second only when cloud
 * storage is enabled for the app, the camera's getCst() equals 1, and the camera is not shared.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.view.fragment.PairCloudPlayBackFragment;
import com.dormelin.weeye.view.fragment.PairSdPlayBackFragment;

import java.util.ArrayList;
import java.util.List;

public class PairPlayBackAdapter extends FragmentPagerAdapter {
    private Context context;

    private List<Fragment> fragmentList;

    private CameraInfo cameraInfo;

    private final String[] titles;


    public PairPlayBackAdapter(Context context, FragmentManager fm, CameraInfo cameraInfo, String[] titles) {
        super(fm);
        this.titles = titles;
        this.cameraInfo = cameraInfo;
        this.context = context;
        fragmentList = new ArrayList<>();
        initFragments();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed by page position, so the array must have an entry for every page
        // built. Entries beyond the page count are never read.
        return titles[position];
    }

    private void initFragments() {
        fragmentList.add(PairSdPlayBackFragment.newInstance());
        // This runs only once from the constructor, so the page count is fixed for the adapter's
        // lifetime.
        if (CustomUiManager.getCloudStorageEnable(context) == 1 && cameraInfo.getCst() == 1 && !cameraInfo.isShare()) {
            fragmentList.add(PairCloudPlayBackFragment.newInstance());
        }
    }

}
