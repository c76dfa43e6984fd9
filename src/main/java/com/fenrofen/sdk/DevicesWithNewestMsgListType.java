/*
 * Gson TypeToken capturing ArrayList<DevicesWithNewestMsg>, so a JSON array deserializes into
 * typed DevicesWithNewestMsg elements.
 */
package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.DevicesWithNewestMsg;

import java.util.ArrayList;

class DevicesWithNewestMsgListType extends TypeToken<ArrayList<DevicesWithNewestMsg>> {
    final UserRequestManager manager;

    DevicesWithNewestMsgListType(UserRequestManager manager) {
        this.manager = manager;
    }
}
