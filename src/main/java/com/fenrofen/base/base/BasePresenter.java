/*
 * Presenter contract: initData receives a context and the screen's bundle.
 */
package com.fenrofen.base.base;

import android.content.Context;
import android.os.Bundle;

public interface BasePresenter {
    void initData(Context context, Bundle bundle);
}
