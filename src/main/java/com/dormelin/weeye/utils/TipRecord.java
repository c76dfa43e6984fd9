/*
 * Each flag is an int in MMKV under a prefix joined to the device ID, so every device keeps its
 * own record.
 */
package com.dormelin.weeye.utils;

import com.fenrofen.sdk.utils.MMKVUtil;

/** Tips shown once per device: low battery (below 20 and 10 %) and weak Wi-Fi. */
public class TipRecord {
    private static final String LOW_BATTERY_10 = "TIP_LOW_BATTERY_10_";
    private static final String LOW_BATTERY_20 = "TIP_LOW_BATTERY_20_";
    private static final String BAD_WIFI = "TIP_BAD_WIFI_";

    public static boolean isLowBatteryTipShowed10(String deviceID) {
        // Only a stored 1 reads as shown. The save methods write 1 and nothing here clears it, so
        // once saved a tip stays marked for that device.
        return MMKVUtil.getIntData(LOW_BATTERY_10 + deviceID) == 1;
    }

    public static void saveLowBatteryTipShowed10(String deviceID) {
        MMKVUtil.setData(LOW_BATTERY_10 + deviceID, 1);
    }

    public static boolean isLowBatteryTipShowed20(String deviceID) {
        return MMKVUtil.getIntData(LOW_BATTERY_20 + deviceID) == 1;
    }

    public static void saveLowBatteryTipShowed20(String deviceID) {
        MMKVUtil.setData(LOW_BATTERY_20 + deviceID, 1);
    }

    public static boolean isBadWifiSignalTipShowed(String deviceID) {
        return MMKVUtil.getIntData(BAD_WIFI + deviceID) == 1;
    }

    public static void saveBadWifiSignalTipShowed(String deviceID) {
        MMKVUtil.setData(BAD_WIFI + deviceID, 1);
    }
}
