package com.fenrofen.sdk;

import android.content.Context;

/** Set-up of the SDK: the application context and the address of the cloud server. */
public class FenrofenSmartSdk {
    public static String apiServer;
    private static Context context;

    public static void init(Context context, String apiServer) {
        FenrofenSmartSdk.context = context.getApplicationContext();
        FenrofenSmartSdk.apiServer = apiServer;
        UserRequestManager.apiUrl = apiServer;
    }

    public static Context getContext() {
        return context;
    }
}
