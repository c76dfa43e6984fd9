/*
 * Gson TypeToken that keeps the generic type AppUpdateVersion1 for deserialization and holds a
 * UserRequestManager reference.
 */
package com.fenrofen.sdk;

import com.google.gson.reflect.TypeToken;
import com.fenrofen.sdk.bean.AppUpdateVersion1;

class AppUpdateVersionType extends TypeToken<AppUpdateVersion1> {
    final UserRequestManager manager;

    AppUpdateVersionType(UserRequestManager manager) {
        this.manager = manager;
    }
}
