package com.fenrofen.base.util;

/** The SDK's GsonUtil under the base library's name. */
public class GsonUtil extends com.fenrofen.sdk.utils.GsonUtil {
}
