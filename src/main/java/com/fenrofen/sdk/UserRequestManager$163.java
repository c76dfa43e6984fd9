package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.DevicesWithNewestMsg;

import java.util.ArrayList;

/**
 * Subclass keeps ArrayList<DevicesWithNewestMsg> as the type for Gson parsing.
 */
class UserRequestManager$163 extends TypeToken<ArrayList<DevicesWithNewestMsg>> {
    final UserRequestManager this$0;

    UserRequestManager$163(UserRequestManager loginManager) {
        this.this$0 = loginManager;
    }
}
