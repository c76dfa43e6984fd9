package com.fenrofen.base.common;

import java.util.HashSet;
import java.util.Set;

public class BaseConstant {
    /** Device ids whose cloud banner was already shown in this run. */
    public static final Set<String> showBannerDeviceList = new HashSet<>();
}
