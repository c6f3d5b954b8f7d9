/*
 * Shows a crash toast from a background thread, preparing a looper first so that the toast can be
 * posted off the main thread.
 */
package com.pribetra.plugin.crash;

import android.os.Looper;

import com.pribetra.plugin.utils.ToastUtil;

final class CrashToastThread extends Thread {
    private CrashHandler handler;
    private Throwable throwable;

    CrashToastThread(CrashHandler handler, Throwable throwable) {
        this.handler = handler;
        this.throwable = throwable;
    }

    @Override
    public final void run() {
        Looper.prepare();
        String message = this.throwable.getMessage();
        // A null message gets the generic text; any message containing the lowercase word
        // permission gets the permission-settings text.
        if (message != null && message.contains("permission")) {
            ToastUtil.getInstance().showToast(this.handler.mContext, "系统权限校验错误,请检查应用权限设置");
        } else {
            ToastUtil.getInstance().showToast(this.handler.mContext, "很抱歉,程序出现异常,即将退出");
        }

        Looper.loop();
    }
}
