/*
 * Offers one shared instance whose exit kills the app's own process at once, without finishing its
 * activities.
 */
package com.ixvafen.message.common;

import android.os.Process;

public final class AppManager {
    private static final AppManager instance = new AppManager();

    public static AppManager getInstance() {
        return instance;
    }

    /**
     * Ends the app's own process.
     */
    public void exit() {
        Process.killProcess(Process.myPid());
    }
}
