package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.TopicMsgListBean;

import java.util.List;

/**
 * Subclass keeps List<TopicMsgListBean> as the generic type for Gson.
 */
class UserRequestManager$147 extends TypeToken<List<TopicMsgListBean>> {
    final UserRequestManager this$0;

    UserRequestManager$147(UserRequestManager loginManager) {
        this.this$0 = loginManager;
    }
}
