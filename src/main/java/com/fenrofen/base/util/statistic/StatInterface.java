package com.fenrofen.base.util.statistic;

import com.fenrofen.base.util.FileUtil;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/** Usage events, recorded locally: one line each in the log folder's stat.log (sent with the logs). */
public class StatInterface {
    private static final StatInterface INSTANCE = new StatInterface();

    public static StatInterface getInstance() {
        return INSTANCE;
    }

    public synchronized void addData(Map<String, String> data, String eventId) {
        try (Writer out = new FileWriter(FileUtil.getInstance().getLogPath() + "stat.log", true)) {
            out.write(System.currentTimeMillis() + " " + eventId + " " + data + "\n");
        } catch (IOException ignored) {
            // statistics never stop the app
        }
    }
}
