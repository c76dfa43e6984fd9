/*
 * Full-screen viewer for one hunting-camera file, opened through newInstance with a FileInfo and a
 * type. In onCreate, type 1 adds a PPSGLSurfaceView and starts playback of the file through the
 * current PrtpDeviceController. Any other type loads the file's path into a Fresco
 * SimpleDraweeView with the controller's thumbnail context. onDestroy reads the same type again to
 * stop the playback that was started.
 */
package com.fenrofen.device.hunting.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.fresco.MyFresco;
import com.fenrofen.device.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.PrtpDeviceController;
import com.fenrofen.sdk.bean.FileInfo;

/** One file of the hunting camera (FenrofenUser's hunting controller): its picture (type 0) or its video (type 1). */
public class HuntPlayBackActivity extends BaseActivity {
    /**
     * The FileInfo goes in as a Serializable extra; only type 1 leads to video, and any other
     * value shows the picture.
     */
    public static void newInstance(Context context, FileInfo fileInfo, int type) {
        context.startActivity(new Intent(context, HuntPlayBackActivity.class).putExtra("fileInfo", fileInfo).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        // The extra is cast without a null check, so the activity expects to be started through
        // newInstance; a missing FileInfo fails at getTime.
        FileInfo file = (FileInfo) getIntent().getSerializableExtra("fileInfo");
        setTitle(file.getTime());
        PrtpDeviceController controller = FenrofenUser.getInstance().getPrtpDeviceController();
        FrameLayout content = findViewById(R.id.fl_content);
        // A missing type extra defaults to 0, the picture branch.
        if (getIntent().getIntExtra("type", 0) == 1) {
            PPSGLSurfaceView video = new PPSGLSurfaceView(this);
            content.addView(video);
            // the path is "https://prtp/<the camera's name of the file>"
            controller.startPlayback(video, Uri.parse(file.getPath()).getLastPathSegment(), new CameraPlayerListener() {
                // Success needs no UI step here; only failure is reported.
                @Override
                public void PPSuccessHandler(String successMsg) {
                }

                @Override
                public void PPFailureError(String errorMsg) {
                    // Shown on any playback failure; the error message itself is not displayed.
                    showToast(R.string.device_get_data_failed);
                }
            });
        } else {
            SimpleDraweeView picture = new SimpleDraweeView(this);
            content.addView(picture);
            // Passes the full path as the image URI together with a context built from the
            // controller, so Fresco can fetch it through the hunting controller.
            picture.setImageURI(file.getPath(), MyFresco.getFenrofenHuntingThumbnailContext(controller));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops playback only for the video type, matching what onCreate started, and before
        // super.onDestroy.
        if (getIntent().getIntExtra("type", 0) == 1) {
            FenrofenUser.getInstance().getPrtpDeviceController().stopPlayback(null);
        }
        super.onDestroy();
    }
}
