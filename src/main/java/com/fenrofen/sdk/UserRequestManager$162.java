package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.ShareUserInfo;

import java.util.ArrayList;

/**
 * Subclass keeps ArrayList<ShareUserInfo> as the generic type for Gson.
 */
class UserRequestManager$162 extends TypeToken<ArrayList<ShareUserInfo>> {
    final UserRequestManager this$0;

    UserRequestManager$162(UserRequestManager loginManager) {
        this.this$0 = loginManager;
    }
}
