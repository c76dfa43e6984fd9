package com.fenrofen.base.common;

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
}
