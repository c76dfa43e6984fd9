/*
 * Pages through a list of saved files with a ViewPager. newInstance packs the list and start index
 * into the intent, and onCreate reads them back. FilePagerAdapter builds one page view per file
 * when asked. The title is kept equal to the time of the current file.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.sdk.bean.FileInfo;

import java.util.ArrayList;

/** Snapshots and recordings saved from a device, one a page: a picture shows, a video plays on a tap. */
public class ScreenPreviewActivity extends BaseActivity {
    /**
     * Read from the intent in onCreate; both the adapter and the page listener index into it.
     */
    private ArrayList<FileInfo> files;

    public static void newInstance(Context context, ArrayList<FileInfo> files, int index) {
        Intent intent = new Intent(context, ScreenPreviewActivity.class);
        // ArrayList is Serializable, so the whole list travels as one extra; onCreate casts it
        // back, hence the unchecked warning.
        intent.putExtra("fileInfos", files);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_preview);
        files = (ArrayList<FileInfo>) getIntent().getSerializableExtra("fileInfos");
        ViewPager pager = findViewById(R.id.vp_preview);
        pager.setAdapter(new FilePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTitle(files.get(position).getTime());
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        // Passing false jumps straight to the start page without a scroll animation.
        pager.setCurrentItem(index, false);
        // The title is also set directly so the start page has it whether or not a page change is
        // reported.
        setTitle(files.get(index).getTime());
    }

    private class FilePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            String path = files.get(position).getPath();
            View page;
            // The choice rests on the name alone: a path ending in .mp4 becomes a video page, and
            // anything else is decoded as an image.
            if (path.endsWith(".mp4")) {
                VideoView video = new VideoView(ScreenPreviewActivity.this);
                video.setVideoPath(path);
                // Each tap toggles playback: a playing video pauses, and a paused or unstarted one
                // starts.
                video.setOnClickListener(v -> {
                    if (video.isPlaying()) {
                        video.pause();
                    } else {
                        video.start();
                    }
                });
                page = video;
            } else {
                ImageView image = new ImageView(ScreenPreviewActivity.this);
                image.setImageBitmap(BitmapFactory.decodeFile(path));
                page = image;
            }
            page.setTag(path);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same view that instantiateItem added.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == object;
        }
    }
}
