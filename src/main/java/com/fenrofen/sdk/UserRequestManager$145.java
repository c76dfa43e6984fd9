package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.CustomerMessage;

import java.util.List;

/**
 * Subclass keeps List<CustomerMessage> as the generic type for Gson.
 */
class UserRequestManager$145 extends TypeToken<List<CustomerMessage>> {
    final UserRequestManager this$0;

    UserRequestManager$145(UserRequestManager loginManager) {
        this.this$0 = loginManager;
    }
}
