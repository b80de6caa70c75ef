/*
 * Screen shown while the app cannot be used. Back and confirm both quit the app. Once
 * AccountManager reports ready on a resume, the screen resets account data, starts the
 * self-restart service and finishes itself.
 */
package com.ixvafen.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvafen.message.common.AccountManager;
import com.ixvafen.message.common.AppManager;

import java.util.HashMap;

public final class UnInstallActivity extends AppCompatActivity {
    /**
     * Set on the first exitApp call so that repeated resumes cannot reset and restart twice.
     */
    private boolean exitTriggered;
    private HashMap viewCache;

    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null from findViewById is stored, but it is queried again on the next call because a
        // cached null counts as a miss.
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        AppManager.getInstance().exit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_un_install);
        // With the hidden extra true, the task goes behind the others, so the screen runs without
        // being seen.
        if (getIntent().getBooleanExtra("hidden", false)) {
            moveTaskToBack(true);
        }
        getCachedView(R.id.tv_confirm).setOnClickListener(ConfirmClickListener.instance);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AccountManager.INSTANCE.isReady()) {
            exitApp();
        }
    }

    private final void exitApp() {
        if (!this.exitTriggered) {
            this.exitTriggered = true;
            AccountManager.INSTANCE.reset(getApplication());
            startService(new Intent(this, KillSelfService.class));
            new Handler().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    if (!UnInstallActivity.this.isFinishing()) {
                        UnInstallActivity.this.finish();
                    }
                }
            }, 500L);
        }
    }
}
