package com.fenrofen.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The IoT service's view of the devices: online state by formatted serial number. */
public class FenrofenIotController {
    private static final FenrofenIotController INSTANCE = new FenrofenIotController();
    private final Map<String, Object> deviceStatus = new ConcurrentHashMap<>();

    public static FenrofenIotController getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> queryDeviceStatus() {
        return deviceStatus;
    }

    /** Signs in to the IoT service unless its states are known already; force signs in again. */
    public void loginFenrofenIot(boolean force) {
        if (force || deviceStatus.isEmpty()) UserRequestManager.getInstance().loginFenrofenIot();
    }
}
