package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.zxing.Result;

/**
 * Stand-in for lib_zxing's CaptureFragment (no registry serves it). There is no camera here: the
 * preview is a plain black view, the camera counts as opened once the view exists, and no frames
 * are analysed; an image handed to recognition is decoded for real by CodeUtils.
 */
public class CaptureFragment extends Fragment {

    public interface CameraInitCallBack {
        void callBack(Exception e);
    }

    private CameraInitCallBack cameraInitCallBack;

    /** No camera frames arrive here, so nothing is analysed to call it back. */
    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
    }

    public void setCameraInitCallBack(CameraInitCallBack callBack) {
        this.cameraInitCallBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (cameraInitCallBack != null) cameraInitCallBack.callBack(null);
    }

    /** The stand-in camera has no torch. */
    public void openLight() {
    }

    public void closeLight() {
    }

    public Result recognition(Bitmap bitmap) {
        return CodeUtils.decode(bitmap);
    }

    /** Scanning goes on: the stand-in has no camera frames to wait for. */
    public void restart() {
    }
}
