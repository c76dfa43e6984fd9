package com.fenrofen.sdk;

import com.fenrofen.sdk.bean.UserInfo;

/** The cloud requests of the account. */
public class UserRequestManager {
    private static final UserRequestManager INSTANCE = new UserRequestManager();
    public static String apiUrl;
    public final String TAG = "UserRequestManager";

    public static UserRequestManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return FenrofenUser.getInstance().getUserInfo();
    }
}
