/*
 * Gson TypeToken for TopicDetailBean, used to deserialize a topic detail object, holding a
 * UserRequestManager reference.
 */
package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.TopicDetailBean;

class TopicDetailType extends TypeToken<TopicDetailBean> {
    final UserRequestManager manager;

    TopicDetailType(UserRequestManager manager) {
        this.manager = manager;
    }
}
