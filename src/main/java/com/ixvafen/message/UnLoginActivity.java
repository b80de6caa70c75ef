/*
 * Screen shown when no user is logged in: cancel and back quit the app, and login opens another
 * app's login activity for a result. The screen leaves for a restart when that result comes back
 * OK or when the login state fetched on each resume is LOGIN. On either path, exitApp resets
 * account data, starts the self-restart service and finishes half a second later, and its flag
 * stops both paths from running it twice.
 */
package com.ixvafen.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvafen.message.common.AccountManager;
import com.ixvafen.message.common.AppManager;
import com.ixvafen.message.data.login.LoginEvent;
import com.ixvafen.message.data.login.LoginState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class UnLoginActivity extends AppCompatActivity {
    /**
     * Guard shared by the login-result and login-state paths; once true, exitApp does nothing.
     */
    private boolean exitTriggered;
    private HashMap viewCache;

    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A missing view yields null, which is stored yet re-queried on every later call because
        // null reads as a cache miss.
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 200 matches the request code of the login intent.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Log.d("", "个人中心登录成功");
            exitApp();
        }
    }

    @Override
    public void onBackPressed() {
        AppManager.getInstance().exit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_un_login);
        // The hidden extra sends the task to the back right after the layout is set.
        if (getIntent().getBooleanExtra("hidden", false)) {
            moveTaskToBack(true);
        }
        Log.d("UnLoginActivity", "onCreate");
        getCachedView(R.id.tv_cancel).setOnClickListener(CancelClickListener.instance);
        getCachedView(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                Intent intent = new Intent();
                // The custom action plus an explicit package target the external login screen, and
                // request code 200 is what onActivityResult checks.
                intent.setAction("android.intent.action.zykj.LOGIN");
                intent.setPackage("com.ixvafen.manage");
                UnLoginActivity.this.startActivityForResult(intent, 200);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("UnLoginActivity", "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("UnLoginActivity", "onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("UnLoginActivity", "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("UnLoginActivity", "onResume");
        final class LoginStateCallback extends Lambda<Unit> implements Function1<LoginEvent, Unit> {
            LoginStateCallback() {
                super(1);
            }

            @Override
            public Unit invoke(LoginEvent loginEvent) {
                onLoginEvent(loginEvent);
                return Unit.INSTANCE;
            }

            public final void onLoginEvent(LoginEvent loginEvent) {
                LoginState state = loginEvent.getState();
                // A missing state counts as logged out; only LOGIN leads to exitApp, and every
                // other state leaves the screen open.
                if (state == null) {
                    state = LoginState.LOGOUT;
                }
                switch (state) {
                    case LOGIN:
                        UnLoginActivity.this.exitApp();
                        break;
                    default:
                        break;
                }
            }
        }
        // The state is queried on every resume, so a login made while this screen was in the
        // background is picked up on return.
        AccountManager.INSTANCE.fetchLoginState(new LoginStateCallback());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("UnLoginActivity", "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("UnLoginActivity", "onStop");
    }

    private final void exitApp() {
        if (!this.exitTriggered) {
            this.exitTriggered = true;
            AccountManager.INSTANCE.reset(getApplication());
            startService(new Intent(this, KillSelfService.class));
            // The service relaunches the launcher activity after its own 200 ms delay, so this
            // screen finishes about 300 ms after that, and the step is skipped if the screen is
            // already finishing.
            new Handler().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    if (!UnLoginActivity.this.isFinishing()) {
                        UnLoginActivity.this.finish();
                    }
                }
            }, 500L);
        }
    }
}
