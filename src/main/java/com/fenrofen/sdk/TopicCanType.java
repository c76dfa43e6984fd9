/*
 * Gson type token carrying TopicCanBean as its generic type, so JSON parses into that bean.
 */
package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.TopicCanBean;

class TopicCanType extends TypeToken<TopicCanBean> {
    final UserRequestManager manager;

    TopicCanType(UserRequestManager manager) {
        this.manager = manager;
    }
}
