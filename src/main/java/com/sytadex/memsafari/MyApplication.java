/*
 * Runs once when the app process starts: it initializes the UMeng common SDK for phone devices
 * with its logging turned on, then resets the shared AccountManager singleton using the
 * application context.
 */
package com.sytadex.memsafari;

import android.app.Application;

import com.ixvafen.message.common.AccountManager;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "pub", UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(true);
        AccountManager.INSTANCE.reset(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
