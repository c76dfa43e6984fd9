/*
 * Lists the files found under the screenshots-and-videos folder, newest first, and opens
 * ScreenPreviewActivity on a tap. getFiles scans every device subfolder, or just one when deviceID
 * is given, and turns each file into a FileInfo with its path, change time and formatted time. The
 * adapter shows a thumbnail only for .jpg files. An empty note appears when nothing is found.
 */
package com.dormelin.weeye.view.activity.user;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonDateUtils;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.bean.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The album: the pictures and videos captured from the devices (screenshots folder, one folder per
 * device), newest first; a tap shows the file. Extra "deviceID" keeps one device's.
 */
public class ScreenShotsActivity extends BaseActivity {
    private final BaseQuickAdapter<FileInfo, BaseViewHolder> adapter = new BaseQuickAdapter<FileInfo, BaseViewHolder>(R.layout.item_screen_shot) {
        @Override
        protected void convert(BaseViewHolder holder, FileInfo item) {
            File file = new File(item.getPath());
            SimpleDraweeView image = holder.getView(R.id.sdv_image);
            // Only .jpg names get a picture; other files, such as videos, keep their row with the
            // image hidden.
            if (file.getName().endsWith(".jpg")) {
                image.setImageURI(Uri.fromFile(file));
            }
            holder.setVisible(R.id.sdv_image, file.getName().endsWith(".jpg"));
            holder.setText(R.id.tv_name, file.getName());
            holder.setText(R.id.tv_time, item.getTime());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_shots);
        setTitle(R.string.com_device_album);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(recyclerView);
        // A copy of the adapter data goes to the preview, so that screen pages over the same order
        // starting at the tapped position.
        adapter.setOnItemClickListener((list, view, position) -> ScreenPreviewActivity.newInstance(this, new ArrayList<>(adapter.getData()), position));
        List<FileInfo> files = getFiles(getIntent().getStringExtra("deviceID"));
        adapter.setNewData(files);
        findViewById(R.id.tv_empty).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private List<FileInfo> getFiles(String deviceID) {
        File root = new File(FileUtil.getInstance().getScreenshotsVideosPath());
        // Without deviceID, every subfolder of the root is scanned; with one, only root/deviceID
        // is scanned, even if it does not exist.
        File[] folders = TextUtils.isEmpty(deviceID) ? root.listFiles(File::isDirectory) : new File[]{new File(root, deviceID)};
        List<File> files = new ArrayList<>();
        // listFiles returns null when the root is missing or unreadable, and that is treated as no
        // folders.
        for (File folder : folders == null ? new File[0] : folders) {
            // Only plain files are taken, so nested folders inside a device folder are skipped.
            File[] inFolder = folder.listFiles(File::isFile);
            if (inFolder != null) {
                files.addAll(Arrays.asList(inFolder));
            }
        }
        // Newest first: files changed at 5000 and 2000 ms come out in the order 5000, 2000.
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<FileInfo> fileInfos = new ArrayList<>();
        for (File file : files) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.setPath(file.getPath());
            fileInfo.setChangeTime(file.lastModified());
            // changeTime keeps the raw milliseconds, while time holds the formatted date shown in
            // each row.
            fileInfo.setTime(CommonDateUtils.paserTimeToYMD(this, file.lastModified()));
            fileInfos.add(fileInfo);
        }
        return fileInfos;
    }
}
