package com.ixvafen.message;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;

/**
 * Started after the account reset; relaunches the app once the calling screen is on its way out.
 */
public final class KillSelfService extends Service {
    private final Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Relaunch the app's own launcher activity after a short delay, then stop this service.
        handler.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                PackageManager packageManager = KillSelfService.this.getPackageManager();
                Application application = KillSelfService.this.getApplication();
                Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(application.getPackageName());
                if (launchIntentForPackage != null) {
                    // NEW_TASK is required when a Service context starts an activity.
                    launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (launchIntentForPackage != null) {
                    // Activities above an existing launcher instance are cleared.
                    launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                KillSelfService.this.startActivity(launchIntentForPackage);
                KillSelfService.this.stopSelf();
            }
        }, 200L);
        return super.onStartCommand(intent, flags, startId);
    }
}
