package com.fenrofen.base.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.fenrofen.sdk.bean.AiVideoInfo;

import java.util.List;

/** Draws the boxes of what the AI found onto an alarm picture; key tells the pictures apart. */
public class DrawRectPostprocessor extends BasePostprocessor {
    private final List<AiVideoInfo> aiVideoInfoList;
    private final String key;

    public DrawRectPostprocessor(List<AiVideoInfo> aiVideoInfoList, String key) {
        this.aiVideoInfoList = aiVideoInfoList;
        this.key = key;
    }

    @Override
    public void process(Bitmap bitmap) {
        if (aiVideoInfoList == null || !bitmap.isMutable()) {
            return;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(Math.max(2, bitmap.getWidth() / 200f));
        Canvas canvas = new Canvas(bitmap);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        for (AiVideoInfo info : aiVideoInfoList) {
            if (info.rect != null && info.rect.length == 4) {
                canvas.drawRect(info.rect[0] * w, info.rect[1] * h, info.rect[2] * w, info.rect[3] * h, paint);
            }
        }
    }

    @Override
    public String getName() {
        return "DrawRectPostprocessor";
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        return new SimpleCacheKey("DrawRectPostprocessor:" + key);
    }
}
