/*
 * Routes each launch: without the manage app it starts UnInstallActivity, otherwise it asks
 * AccountManager for the sign-in state and starts UnLoginActivity unless signed in. Both checks
 * read the Application that AccountManager.reset must have stored first.
 */
package com.ixvafen.message;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvafen.message.common.AccountManager;
import com.ixvafen.message.data.login.LoginState;

import kotlin.Unit;

/**
 * The launcher: opens the gate that the account's state calls for, or none once signed in.
 */
public final class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!AccountManager.INSTANCE.isReady()) {
            startActivity(new Intent(this, UnInstallActivity.class));
            // Returning here keeps the login check from running, so only one gate opens.
            return;
        }
        AccountManager.INSTANCE.fetchLoginState(loginEvent -> {
            if (loginEvent.getState() != LoginState.LOGIN) {
                startActivity(new Intent(this, UnLoginActivity.class));
            }
            return Unit.INSTANCE;
        });
    }
}
