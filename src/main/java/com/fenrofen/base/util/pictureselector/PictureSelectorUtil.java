/*
 * Opens PictureSelector's gallery with a Glide-backed image engine and returns the chosen media to
 * the listener; the engine only tells Glide how to draw each kind of picture the selector shows.
 */
package com.fenrofen.base.util.pictureselector;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

/** Picks pictures from the gallery with PictureSelector, drawn by Glide. */
public class PictureSelectorUtil {
    /** Up to max items of the mime type, as the originals (no compression). */
    public static void selectPhotoNoCompress(Activity activity, int mimeType, int max, OnResultCallbackListener<LocalMedia> listener) {
        // A max above 1 gives multiple selection, anything else single; the originals option is
        // shown and chosen originals skip compression, so results keep their full size.
        PictureSelector.create(activity)
                .openGallery(mimeType)
                .setImageEngine(new GlideEngine())
                .setSelectionMode(max > 1 ? SelectModeConfig.MULTIPLE : SelectModeConfig.SINGLE)
                .setMaxSelectNum(max)
                .isOriginalControl(true)
                .isOriginalSkipCompress(true)
                .forResult(listener);
    }

    /**
     * The selector calls these for its own views; each call starts or controls Glide requests tied
     * to the given context.
     */
    private static class GlideEngine implements ImageEngine {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            // Asks Glide for a maxWidth by maxHeight target instead of the view's own size.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            // Album covers and grid cells are centre-cropped to fill the view.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void pauseRequests(Context context) {
            // Pausing and resuming affect every Glide request of that context, not only the
            // selector's.
            Glide.with(context).pauseRequests();
        }

        @Override
        public void resumeRequests(Context context) {
            Glide.with(context).resumeRequests();
        }
    }
}
