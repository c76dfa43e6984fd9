/*
 * Gson TypeToken capturing List<TopicMsgListBean> so JSON arrays deserialize into typed topic
 * message entries.
 */
package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.TopicMsgListBean;

import java.util.List;

class TopicMsgListType extends TypeToken<List<TopicMsgListBean>> {
    final UserRequestManager manager;

    TopicMsgListType(UserRequestManager manager) {
        this.manager = manager;
    }
}
