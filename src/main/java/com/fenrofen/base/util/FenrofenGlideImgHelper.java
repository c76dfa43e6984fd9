package com.fenrofen.base.util;

import com.facebook.drawee.view.SimpleDraweeView;

public class FenrofenGlideImgHelper {
    /** The user's head picture from its storage URL. */
    public static void setHeadshotByOSS(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }
}
