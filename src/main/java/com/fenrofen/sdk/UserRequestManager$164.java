package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.AppUpdateVersion1;

/**
 * Subclass captures AppUpdateVersion1 as a TypeToken for Gson parsing.
 */
class UserRequestManager$164 extends TypeToken<AppUpdateVersion1> {
    final UserRequestManager this$0;

    UserRequestManager$164(UserRequestManager loginManager) {
        this.this$0 = loginManager;
    }
}
