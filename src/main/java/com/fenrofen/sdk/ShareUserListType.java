/*
 * Gson TypeToken capturing ArrayList<ShareUserInfo> so JSON arrays deserialize into ShareUserInfo
 * elements rather than raw maps.
 */
package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.ShareUserInfo;

import java.util.ArrayList;

class ShareUserListType extends TypeToken<ArrayList<ShareUserInfo>> {
    final UserRequestManager manager;

    ShareUserListType(UserRequestManager manager) {
        this.manager = manager;
    }
}
