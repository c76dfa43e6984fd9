package com.fenrofen.base.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.fenrofen.base.R;
import com.fenrofen.base.app.FenrofenApplication;

/** The app flavour's choices, read from the resources of values/config_base.xml. */
public class CustomUiManager {
    private static Context app() {
        return FenrofenApplication.getInstance();
    }

    public static int getUIType() {
        return app().getResources().getInteger(R.integer.custom_ui_type);
    }

    public static boolean isArenti() {
        return app().getResources().getBoolean(R.bool.custom_ui_arenti);
    }

    public static boolean isDrawerNavigation() {
        return app().getResources().getBoolean(R.bool.custom_drawer_navigation);
    }

    public static boolean isNoFamilyUI() {
        return app().getResources().getBoolean(R.bool.custom_no_family_ui);
    }

    /** 1 when the flavour sells cloud storage. */
    public static int getCloudStorageEnable(Context context) {
        return context.getResources().getInteger(R.integer.custom_cloud_storage_enable);
    }

    /** 1 when cloud storage can be activated with a code. */
    public static int getShowCloudStorageActivationCode(Context context) {
        return context.getResources().getInteger(R.integer.custom_cloud_activation_code);
    }

    /** The flavour's FAQ page, or null. */
    public static String getCustomUrlFAQ(Context context) {
        String url = context.getString(R.string.custom_url_faq);
        return TextUtils.isEmpty(url) ? null : url;
    }

    /** The flavour's agreement page, or null. */
    public static String getCustomUrlProtocol(Context context) {
        String url = context.getString(R.string.custom_url_protocol);
        return TextUtils.isEmpty(url) ? null : url;
    }

    public static boolean isShowAboutUs(Context context) {
        return context.getResources().getBoolean(R.bool.custom_show_about_us);
    }

    public static boolean enableAlexaAccountLinking(Context context) {
        return context.getResources().getBoolean(R.bool.custom_alexa_account_linking);
    }

    /** Colours the status bar like the screen's toolbar. */
    public static void initStatusBar(Activity activity, View toolbar) {
        StatusBarUtils.initStatusBar(activity, toolbar, R.color.white, false);
    }

    /** One page of the control panel: a row that takes five feature buttons. */
    public static View getPairFeatureView(Context context, LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_pair_feature_page, null);
    }
}
