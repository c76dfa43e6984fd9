package com.dormelin.weeye.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Who is told of new-message red dots (alarms, home shares, device shares). */
public class MsgRedDotHelper {
    private static final List<RedDotListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(RedDotListener listener) {
        listeners.add(listener);
    }

    public interface RedDotListener {
        void onNewRedDotReceived(MsgRedDot msgRedDot);
    }

    public static class MsgRedDot {
        public boolean hasAlert;
        public boolean hasHomeShare;
        public boolean hasShare;
    }
}
