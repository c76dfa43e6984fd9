/*
 * Hosts a zxing CaptureFragment in the plain page's content frame and writes each analysis result
 * into the text view: the decoded text on success, the scan-failed string on failure.
 */
package com.dormelin.weeye.view.activity.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/** Scans a QR code with the camera and shows what it holds. */
public class ScanMainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        setTitle(R.string.user_scan);
        TextView result = findViewById(R.id.tv_content);
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String text) {
                result.setText(text);
            }

            @Override
            public void onAnalyzeFailed() {
                result.setText(R.string.user_scan_failed);
            }
        });
        // replace() puts the scanner into fl_content, and commit() applies it asynchronously after
        // onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, captureFragment).commit();
    }
}
