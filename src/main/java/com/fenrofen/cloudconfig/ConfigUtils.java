/*
 * Holds one eagerly created instance whose methods read boolean resources through the given
 * Context on each call. Nothing is cached, so the resource values of the build decide the answer.
 */
package com.fenrofen.cloudconfig;

import android.content.Context;

import com.fenrofen.base.R;

/** Which service channels the app flavour offers (res/values/config_base.xml). */
public class ConfigUtils {
    private static final ConfigUtils INSTANCE = new ConfigUtils();

    public static ConfigUtils getInstance() {
        return INSTANCE;
    }

    public boolean isSupportFeedBack(Context context) {
        return context.getResources().getBoolean(R.bool.custom_support_feedback);
    }

    public boolean isSupportCustomerService(Context context) {
        return context.getResources().getBoolean(R.bool.custom_support_customer_service);
    }
}
