package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.FamilyShareMsg;

import java.util.List;

/**
 * Subclass keeps List<FamilyShareMsg> as the generic type for Gson.
 */
class UserRequestManager$161 extends TypeToken<List<FamilyShareMsg>> {
    final UserRequestManager this$0;

    UserRequestManager$161(UserRequestManager loginManager) {
        this.this$0 = loginManager;
    }
}
