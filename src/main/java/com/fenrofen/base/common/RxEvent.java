package com.fenrofen.base.common;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;

import java.util.ArrayList;

/** The events posted on {@link RxBus}. */
public class RxEvent {
    /** The device list changed; fromServer asks for a fresh fetch. */
    public static class RefreshDevices {
        public final boolean fromServer;

        public RefreshDevices(boolean fromServer) {
            this.fromServer = fromServer;
        }
    }

    /** Preview stream switch during a stability test; index alternates 0/1. */
    public static class SwitchEvent {
        public final int index;

        public SwitchEvent(int index) {
            this.index = index;
        }
    }

    /** A cloud video password was saved. */
    public static class CloudDecKeyChanged {
    }

    public static class RefreshMsgList {
    }

    public static class RefreshRecentContacts {
    }

    /** The host left edit mode. */
    public static class EditCancel {
    }

    /** A new snapshot of the camera was taken; updateCover also replaces its cover picture. */
    public static class RefreshScreenshot {
        public final CameraInfo cameraInfo;
        public final boolean updateCover;

        public RefreshScreenshot(CameraInfo cameraInfo, boolean updateCover) {
            this.cameraInfo = cameraInfo;
            this.updateCover = updateCover;
        }
    }

    /** The alarm messages whose pictures the image pager shows (posted sticky). */
    public static class AlertImageData {
        public final ArrayList<DeviceAlarmMessage> deviceAlarmMessages;

        public AlertImageData(ArrayList<DeviceAlarmMessage> deviceAlarmMessages) {
            this.deviceAlarmMessages = deviceAlarmMessages;
        }
    }
}
