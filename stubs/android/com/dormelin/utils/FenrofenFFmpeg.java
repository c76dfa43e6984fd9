package com.dormelin.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * Stand-in for the native ffmpeg: no transcoding. A command copies its first input (-i) to each
 * output (the arguments that are neither an option nor an option's value), stopping early when its
 * thread is signalled.
 */
public class FenrofenFFmpeg {
    private static final List<String> FLAGS = Arrays.asList("-shortest", "-y", "-n");
    private static final Map<Long, Thread> THREADS = new ConcurrentHashMap<>();

    /** The handle of the calling thread, for sendSignalInterrupt. */
    public static long getPthreadt() {
        Thread thread = Thread.currentThread();
        THREADS.put(thread.getId(), thread);
        return thread.getId();
    }

    public static void sendSignalInterrupt(long handle) {
        Thread thread = THREADS.remove(handle);
        if (thread != null) thread.interrupt();
    }

    /** 0 when every output was written; argv[0] is the program name. */
    public static int ffmpegCmd(int argc, String[] argv) {
        String input = null;
        List<String> outputs = new ArrayList<>();
        for (int i = 1; i < argc; i++) {
            String arg = argv[i];
            if (arg.equals("-i") && i + 1 < argc) {
                if (input == null) input = argv[i + 1];
                i++;
            } else if (arg.startsWith("-")) {
                if (!FLAGS.contains(arg)) i++;
            } else {
                outputs.add(arg);
            }
        }
        if (input == null || outputs.isEmpty()) return -1;
        try {
            for (String output : outputs) {
                if (Thread.currentThread().isInterrupted()) return -1;
                Files.copy(new File(input).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
