/*
 * Both public methods wrap the file in a content URI and open a chooser with a send intent of
 * image or video type.
 */
package com.fenrofen.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** Hands a picture or video to another app through the system share sheet. */
public class ShareUtil {
    public static void shareImage(Context context, File file, String title) {
        share(context, file, "image/*", title);
    }

    public static void shareVideo(Context context, File file, String title) {
        share(context, file, "video/*", title);
    }

    private static void share(Context context, File file, String type, String title) {
        // The authority is the package name plus .fileprovider and must match a FileProvider the
        // app declares; the read grant lets the chosen app open the URI.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
