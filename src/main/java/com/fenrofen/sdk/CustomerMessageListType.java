/*
 * Gson TypeToken that keeps the full type List<CustomerMessage> despite erasure, so JSON arrays
 * deserialize into CustomerMessage elements.
 */
package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.CustomerMessage;

import java.util.List;

class CustomerMessageListType extends TypeToken<List<CustomerMessage>> {
    final UserRequestManager manager;

    CustomerMessageListType(UserRequestManager manager) {
        this.manager = manager;
    }
}
