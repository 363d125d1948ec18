// Stand-in for the library FFmpegKit (com.arthenica.ffmpegkit): hands the arguments on to the machine's
// `ffmpeg` program (Debian's ffmpeg package).
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FFmpegKit {

    private static final List<FFmpegSession> RUNNING = Collections.synchronizedList(new ArrayList<>());

    private FFmpegKit() {
    }

    public static FFmpegSession execute(String command) {
        FFmpegSession session = new FFmpegSession(FFmpegSession.parse(command));
        RUNNING.add(session);
        try {
            session.run();
        } finally {
            RUNNING.remove(session);
        }
        return session;
    }

    /** Runs on a worker thread; the callback gets the ended session there. */
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback callback) {
        FFmpegSession session = new FFmpegSession(FFmpegSession.parse(command));
        RUNNING.add(session);
        new Thread(() -> {
            try {
                session.run();
            } finally {
                RUNNING.remove(session);
            }
            if (callback != null) callback.apply(session);
        }, "ffmpeg-kit").start();
        return session;
    }

    /** Stops every running session. */
    public static void cancel() {
        synchronized (RUNNING) {
            for (FFmpegSession session : RUNNING) session.cancel();
        }
    }
}
