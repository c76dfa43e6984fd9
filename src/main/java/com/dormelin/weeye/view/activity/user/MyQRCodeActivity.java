/*
 * Encodes the current account into a QR bitmap with ImageUtil.qrCode. It shows the code under the
 * account text, making the image view of the shared plain page visible.
 */
package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.ImageUtil;
import com.fenrofen.sdk.FenrofenUser;
import com.google.zxing.WriterException;

/** The signed-in account as a QR code, for others to scan. */
public class MyQRCodeActivity extends BaseActivity {
    /**
     * Size passed to ImageUtil.qrCode for the generated bitmap.
     */
    private static final int SIZE = 240;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        setTitle(R.string.user_my_qr_code);
        String account = FenrofenUser.getInstance().getUserInfo().getUserAccount();
        ((TextView) findViewById(R.id.tv_content)).setText(account);
        ImageView code = findViewById(R.id.iv_content);
        code.setVisibility(View.VISIBLE);
        try {
            code.setImageBitmap(ImageUtil.qrCode(account, SIZE));
        } catch (WriterException e) {
            // On an encoding error the account text stays, the image is left empty and the
            // exception message is toasted.
            showToast(e.getMessage());
        }
    }
}
