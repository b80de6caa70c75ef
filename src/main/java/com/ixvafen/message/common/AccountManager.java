/*
 * Answers two questions about the manage app for the launch gates through one shared instance:
 * whether its package is installed, and whether the account service holds any account whose type
 * is that package name. reset must run first, since both answers read the stored Application.
 */
package com.ixvafen.message.common;

import android.accounts.Account;
import android.app.Application;
import android.content.pm.PackageManager;

import com.ixvafen.message.data.login.LoginEvent;
import com.ixvafen.message.data.login.LoginState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The account belongs to the manage app: it is ready once that app is installed, and signed in
 * while Android's account service holds an account of its type.
 */
public final class AccountManager {
    public static final AccountManager INSTANCE = new AccountManager();
    private static final String MANAGE_PACKAGE = "com.ixvafen.manage";
    private Application application;

    private AccountManager() {
    }

    public void reset(Application application) {
        this.application = application;
    }

    public boolean isReady() {
        try {
            application.getPackageManager().getPackageInfo(MANAGE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void fetchLoginState(Function1<LoginEvent, Unit> callback) {
        Account[] accounts = android.accounts.AccountManager.get(application).getAccountsByType(MANAGE_PACKAGE);
        // The callback runs before this method returns; one or more accounts gives LOGIN, zero
        // gives LOGOUT.
        callback.invoke(new LoginEvent(accounts.length > 0 ? LoginState.LOGIN : LoginState.LOGOUT));
    }
}
