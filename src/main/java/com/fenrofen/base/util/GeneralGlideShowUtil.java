/*
 * Shows a URL or drawable resource in an ImageView through Glide, with no placeholder or error
 * image.
 */
package com.fenrofen.base.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GeneralGlideShowUtil {
    public static void toImgShow(ImageView imageView, String url) {
        // Binding Glide to the view ties the load to the lifecycle of the view's host.
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void toImgShow(ImageView imageView, int resId) {
        Glide.with(imageView).load(resId).into(imageView);
    }
}
