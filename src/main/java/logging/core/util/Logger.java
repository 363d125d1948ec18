/*
 * The app's one logger. Every level writes to android.util.Log under the tag
 * given to init (debug and verbose lines only when init asked for debug); a call whose first argument is a short tag followed by more arguments uses that
 * tag instead.
 */
package logging.core.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Logger {
    private static String tag = "Logger";
    /**
     * Stays true until init, so debug and verbose lines written before init are logged.
     */
    private static boolean debug = true;

    public static void init(boolean isDebug, String defaultTag) {
        debug = isDebug;
        tag = defaultTag;
    }

    private static void write(int priority, Object... parts) {
        // Log ranks VERBOSE and DEBUG below INFO, so with debug off only info, warning and error
        // lines are written.
        if (!debug && priority < Log.INFO) {
            return;
        }
        String t = tag;
        int start = 0;
        // Any String first argument becomes the tag when a second argument follows that is not a
        // Throwable; its length is not checked. d("Net", "ok") logs "ok" under "Net", d("ok") uses
        // the default tag, and e("failed", ex) keeps the default tag and adds the stack trace.
        if (parts != null && parts.length > 1 && parts[0] instanceof String && !(parts[1] instanceof Throwable)) {
            t = (String) parts[0];
            start = 1;
        }
        StringBuilder sb = new StringBuilder();
        Throwable error = null;
        // A null array, as from d((Object[]) null), logs the text "null".
        if (parts == null) {
            sb.append("null");
        } else {
            for (int i = start; i < parts.length; i++) {
                // When several arguments are Throwables, only the last one's stack trace is added,
                // although each is also written in the message as text.
                if (parts[i] instanceof Throwable) {
                    error = (Throwable) parts[i];
                }
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                // A null argument is written as "null" and the arguments are joined with single
                // spaces.
                sb.append(parts[i]);
            }
        }
        // The stack trace, when there is one, goes on the lines after the message, all in one log
        // entry.
        Log.println(priority, t, error == null ? sb.toString() : sb + "\n" + Log.getStackTraceString(error));
    }

    public static void log(Object... msg) { write(Log.DEBUG, msg); }

    public static void print(Object... msg) { write(Log.DEBUG, msg); }

    public static void d(Object... msg) { write(Log.DEBUG, msg); }

    public static void debug(Object... msg) { write(Log.DEBUG, msg); }

    public static void trace(Object... msg) { write(Log.VERBOSE, msg); }

    public static void i(Object... msg) { write(Log.INFO, msg); }

    public static void info(Object... msg) { write(Log.INFO, msg); }

    public static void logInfo(Object... msg) { write(Log.INFO, msg); }

    public static void w(Object... msg) { write(Log.WARN, msg); }

    public static void warn(Object... msg) { write(Log.WARN, msg); }

    public static void logWarn(Object... msg) { write(Log.WARN, msg); }

    public static void e(Object... msg) { write(Log.ERROR, msg); }

    public static void error(Object... msg) { write(Log.ERROR, msg); }

    public static void logError(Object... msg) { write(Log.ERROR, msg); }

    public static void exception(Object... msg) { write(Log.ERROR, msg); }

    public static void json(Object... msg) { write(Log.DEBUG, msg); }

    public static void logJson(Object... msg) { write(Log.DEBUG, msg); }

    /** Logs a warning when the condition does not hold. */
    public static void assertState(boolean condition) {
        if (!condition) {
            // Written at warning level, so it shows even when debug is off.
            write(Log.WARN, "assertion failed");
        }
    }

    /** Appends the text to the file; the folder is made when missing. */
    public static void writeToFile(File file, String text) {
        // A path that is a directory, or whose name has no dot, is treated as a folder and written
        // to log.txt inside it: "logs" becomes logs/log.txt, while "app.txt" is written as named.
        File target = file.isDirectory() || !file.getName().contains(".") ? new File(file, "log.txt") : file;
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        // Opened in append mode, so each call adds its text and a newline after whatever is
        // already in the file.
        try (FileWriter out = new FileWriter(target, true)) {
            out.write(text);
            out.write('\n');
        } catch (IOException e) {
            // A failed write is logged at error level with its stack trace and is not thrown to
            // the caller.
            write(Log.ERROR, e);
        }
    }
}
