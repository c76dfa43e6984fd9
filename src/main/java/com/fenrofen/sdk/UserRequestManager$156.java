package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.TopicCanBean;

/**
 * Subclass captures TopicCanBean as a TypeToken for Gson parsing.
 */
class UserRequestManager$156 extends TypeToken<TopicCanBean> {
    final UserRequestManager this$0;

    UserRequestManager$156(UserRequestManager loginManager) {
        this.this$0 = loginManager;
    }
}
