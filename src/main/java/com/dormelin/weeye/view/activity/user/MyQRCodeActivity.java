package com.dormelin.weeye.view.activity.user;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** The signed-in account as a QR code, for others to scan. */
public class MyQRCodeActivity extends BaseActivity {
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
            BitMatrix matrix = new QRCodeWriter().encode(account, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            code.setImageBitmap(Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            showToast(e.getMessage());
        }
    }
}
