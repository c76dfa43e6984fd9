package com.fenrofen.base.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenrofen.base.R;

public class ImageUtil {
    /** A device's picture from its URL, the generic camera picture until then or on failure. */
    public static void showDevIcon(ImageView imageView, String url) {
        showImg(imageView, url, R.drawable.ic_device_default);
    }

    public static void showImg(ImageView imageView, String url, int placeholder) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
