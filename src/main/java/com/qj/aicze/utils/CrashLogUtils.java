/*
 * Installs a process-wide uncaught-exception handler that writes one plain-text crash report to
 * internal storage and then hands the crash on to the handler it replaced. init may be called more
 * than once: it reuses the existing handler and only updates its context and delegate. The readers
 * getCrashFile and getAvailableCrashFile locate the report, and clearCrashFile deletes both the
 * internal file and the one in the external files directory.
 */
package com.qj.aicze.utils;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashLogUtils {

    private static final String CRASH_DIR = "log";
    private static final String CRASH_FILE_NAME = "crash_report.txt";

    /**
     * Holds the single handler reused across init calls; it is volatile so other threads see the
     * latest instance.
     */
    private static volatile CrashUncaughtExceptionHandler sCrashHandler;

    private CrashLogUtils() {
    }

    /**
     * Deletes both possible locations; failed deletes are ignored.
     */
    public static void clearCrashFile(@NonNull Context context) {
        deleteIfExists(getCrashFile(context));
        deleteIfExists(getLegacyCrashFile(context));
    }

    private static void deleteIfExists(@NonNull File file) {
        if (file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    /**
     * Prefers the internal report, then the external one. If neither exists it returns the
     * internal path, so callers must still check exists().
     */
    @NonNull
    public static File getAvailableCrashFile(@NonNull Context context) {
        File file = getCrashFile(context);
        if (file.exists()) {
            return file;
        }
        File legacyFile = getLegacyCrashFile(context);
        if (legacyFile.exists()) {
            return legacyFile;
        }
        return file;
    }

    @NonNull
    public static File getCrashFile(@NonNull Context context) {
        return new File(resolveCrashDir(context), CRASH_FILE_NAME);
    }

    @NonNull
    private static File getLegacyCrashFile(@NonNull Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // file is used instead.
        File dir = context.getExternalFilesDir(CRASH_DIR);
        if (dir == null) {
            return getCrashFile(context);
        }
        return new File(dir, CRASH_FILE_NAME);
    }

    /**
     * The class lock keeps two init calls from both wrapping the current default handler.
     */
    public static void init(@NonNull Context context) {
        synchronized (CrashLogUtils.class) {
            Context appContext = context.getApplicationContext();
            Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
            // When our handler is already the default, only its context is refreshed, and it keeps
            // its stored delegate so it never chains to itself.
            if (current instanceof CrashUncaughtExceptionHandler) {
                sCrashHandler = (CrashUncaughtExceptionHandler) current;
                sCrashHandler.update(appContext, sCrashHandler.getDelegate());
                return;
            }
            if (sCrashHandler == null) {
                sCrashHandler = new CrashUncaughtExceptionHandler(appContext, current);
            } else {
                sCrashHandler.update(appContext, current);
            }
            Thread.setDefaultUncaughtExceptionHandler(sCrashHandler);
        }
    }

    @NonNull
    private static File resolveCrashDir(@NonNull Context context) {
        // Calling this creates files/log as a side effect, even when only a path is wanted.
        File dir = new File(context.getFilesDir(), CRASH_DIR);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir;
    }

    private static void writeCrash(@NonNull Context context, @NonNull Thread thread, @NonNull Throwable throwable)
            throws Exception {
        // The parent is created again here because the directory may have been removed since
        // getCrashFile ran.
        File crashFile = getCrashFile(context);
        File parent = crashFile.getParentFile();
        if (parent != null && !parent.exists()) {
            //noinspection ResultOfMethodCallIgnored
            parent.mkdirs();
        }

        StringWriter stack = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stack);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        printWriter.close();

        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        // The package comes from the context, while the version, build type and flavor lines are
        // fixed values in the code.
        StringBuilder report = new StringBuilder()
                .append("time=").append(time).append('\n')
                .append("package=").append(context.getPackageName()).append('\n')
                .append("versionName=").append("1.1.7").append('\n')
                .append("versionCode=").append(17).append('\n')
                .append("buildType=").append("release").append('\n')
                .append("flavor=").append("huawei").append('\n')
                .append("thread=").append(thread.getName()).append('\n')
                .append("exception=").append(throwable.getClass().getName()).append('\n')
                .append("message=").append(throwable.getMessage()).append('\n')
                .append("brand=").append(android.os.Build.BRAND).append('\n')
                .append("manufacturer=").append(android.os.Build.MANUFACTURER).append('\n')
                .append("model=").append(android.os.Build.MODEL).append('\n')
                .append("android=").append(android.os.Build.VERSION.RELEASE)
                .append(" (SDK ").append(android.os.Build.VERSION.SDK_INT).append(")").append('\n')
                .append('\n')
                .append(stack);

        // Opening with append=false overwrites the file, so only the latest crash is kept.
        try (OutputStreamWriter writer = new OutputStreamWriter(
                new FileOutputStream(crashFile, false), StandardCharsets.UTF_8)) {
            writer.write(report.toString());
            writer.flush();
        }
    }

    /**
     * Swallows every write failure so that the delegate handler in uncaughtException still runs.
     */
    private static void writeCrashSafely(@NonNull Context context, @NonNull Thread thread,
                                         @NonNull Throwable throwable) {
        try {
            writeCrash(context, thread, throwable);
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes the report, then forwards the crash to the previous default handler, or ends the
     * process itself when there is none.
     */
    private static final class CrashUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

        private volatile Context appContext;
        private volatile Thread.UncaughtExceptionHandler delegate;

        CrashUncaughtExceptionHandler(@NonNull Context context, @Nullable Thread.UncaughtExceptionHandler delegate) {
            update(context, delegate);
        }

        @Nullable
        Thread.UncaughtExceptionHandler getDelegate() {
            return delegate;
        }

        @Override
        public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
            // Reads the volatile fields into locals once, so a concurrent update can't change them
            // midway through one crash.
            Context context = appContext;
            if (context != null) {
                writeCrashSafely(context, thread, throwable);
            }
            Thread.UncaughtExceptionHandler handler = delegate;
            if (handler != null) {
                handler.uncaughtException(thread, throwable);
            } else {
                // With no delegate, the process kills itself and exits with status 10, so a
                // crashed thread never leaves the app running.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            }
        }

        void update(@NonNull Context context, @Nullable Thread.UncaughtExceptionHandler delegate) {
            this.appContext = context;
            // A delegate equal to this handler is stored as null, which stops uncaughtException
            // from calling itself endlessly.
            this.delegate = delegate == this ? null : delegate;
        }
    }
}
