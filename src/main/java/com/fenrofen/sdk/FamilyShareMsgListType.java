/*
 * Gson TypeToken capturing List<FamilyShareMsg> so JSON arrays deserialize into FamilyShareMsg
 * elements rather than raw maps.
 */
package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.FamilyShareMsg;

import java.util.List;

class FamilyShareMsgListType extends TypeToken<List<FamilyShareMsg>> {
    final UserRequestManager manager;

    FamilyShareMsgListType(UserRequestManager manager) {
        this.manager = manager;
    }
}
