package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.TopicDetailBean;

/**
 * Subclass captures TopicDetailBean as a TypeToken for Gson parsing.
 */
class UserRequestManager$149 extends TypeToken<TopicDetailBean> {
    final UserRequestManager this$0;

    UserRequestManager$149(UserRequestManager loginManager) {
        this.this$0 = loginManager;
    }
}
