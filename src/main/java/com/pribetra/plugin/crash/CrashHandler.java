/*
 * Installs a process-wide uncaught-exception handler that shows a toast on its own thread, waits
 * three seconds and then kills the process. getInstance lazily creates one shared object. init
 * must run with a non-null context before any crash, because the toast thread reads the stored
 * context.
 */
package com.pribetra.plugin.crash;

import android.content.Context;

import com.pribetra.plugin.utils.Logger;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    Context mContext;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    private boolean handleException(Throwable throwable) {
        if (throwable == null) {
            return false;
        } else {
            new CrashToastThread(this, throwable).start();
            return true;
        }
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }

        return instance;
    }

    public void init(Context context) {
        if (context != null) {
            this.mContext = context;
            // The handler that was installed before is kept so that a null throwable can still be
            // passed on to it.
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        boolean handled = false;
        if (throwable != null) {
            handled = true;
            new CrashToastThread(this, throwable).start();
        }

        // handled is true for every non-null throwable, so the previous handler only ever receives
        // a null throwable; every other case goes on to the sleep and the kill.
        if (!handled && this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
        } else {
            // give the toast time to show before the process is killed
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException interrupted) {
                Logger.print(interrupted.getMessage());
            }

            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
