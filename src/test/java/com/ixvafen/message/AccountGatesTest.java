/*
 * Robolectric tests for the launch gates: which screen MainActivity opens, when UnInstallActivity
 * and UnLoginActivity ask for a relaunch or exit, and how KillSelfService relaunches. Shadows fake
 * the installed manage app and its account, and record started activities, services and process
 * kills for the checks. Relaunches and finishes are delayed, so tests advance the main looper by
 * fixed times.
 */
package com.ixvafen.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountGatesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A package by this name is all AccountManager.isReady looks for.
     */
    private void installManageApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.ixvafen.manage";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void signIn() {
        // The account type must equal the manage package name for fetchLoginState to report LOGIN.
        shadowOf(AccountManager.get(app)).addAccount(new Account("user", "com.ixvafen.manage"));
    }

    private static String opened(Class<? extends Activity> launcher) {
        // setupActivity runs create, start and resume, so the launcher's choice is already made;
        // getNextStartedActivity takes the intent off the queue, so repeated calls see only new
        // starts.
        Intent next = shadowOf(Robolectric.setupActivity(launcher)).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** A relaunch was asked for: KillSelfService started, and the screen finishes after 500 ms. */
    private void assertRelaunched(Activity gate) {
        assertEquals(KillSelfService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(gate.isFinishing());
        // Only main-looper tasks due within 500 ms run here, so a longer finish delay would fail
        // the last check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(gate.isFinishing());
    }

    @Test
    public void launcherOpensTheGateTheAccountCallsFor() {
        // Each step adds one condition: nothing installed gives UnInstallActivity, the package
        // alone gives UnLoginActivity, and package plus account opens no gate.
        assertEquals(UnInstallActivity.class.getName(), opened(MainActivity.class));
        installManageApp();
        assertEquals(UnLoginActivity.class.getName(), opened(MainActivity.class));
        signIn();
        assertNull(opened(MainActivity.class));
    }

    @Test
    public void unInstallGateRelaunchesOnceTheManageAppIsThere() {
        ActivityController<UnInstallActivity> controller = Robolectric.buildActivity(UnInstallActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedService());
        installManageApp();
        // Pausing and resuming reruns the gate's resume check, which now finds the package.
        controller.pause().resume();
        assertRelaunched(controller.get());
        // A second resume starts no further service, so the relaunch is requested once.
        controller.pause().resume();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void unInstallGateConfirmExitsAndHiddenMovesTaskBack() {
        Intent hidden = new Intent(app, UnInstallActivity.class).putExtra("hidden", true);
        UnInstallActivity gate = Robolectric.buildActivity(UnInstallActivity.class, hidden).setup().get();
        assertTrue(shadowOf(gate).isTaskMovedToBack());
        gate.findViewById(R.id.tv_confirm).performClick();
        // ShadowProcess only records the kill, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void unLoginGateLogsInThroughTheManageApp() {
        installManageApp();
        UnLoginActivity gate = Robolectric.setupActivity(UnLoginActivity.class);
        // With the package but no account, 500 ms pass without a relaunch or finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(gate.isFinishing());
        gate.findViewById(R.id.tv_login).performClick();
        ShadowActivity.IntentForResult login = shadowOf(gate).getNextStartedActivityForResult();
        assertEquals("android.intent.action.zykj.LOGIN", login.intent.getAction());
        assertEquals("com.ixvafen.manage", login.intent.getPackage());
        assertEquals(200, login.requestCode);
        // A RESULT_OK reply to request 200 leads to the same relaunch as a signed-in resume.
        shadowOf(gate).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertRelaunched(gate);
    }

    @Test
    public void unLoginGateRelaunchesWhenSignedInOnResume() {
        installManageApp();
        signIn();
        // Signed in from the start, the first resume already asks for the relaunch.
        assertRelaunched(Robolectric.setupActivity(UnLoginActivity.class));
    }

    @Test
    public void unLoginGateCancelExits() {
        Robolectric.setupActivity(UnLoginActivity.class).findViewById(R.id.tv_cancel).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void killSelfServiceRelaunchesAfter200msAndStops() {
        KillSelfService service = Robolectric.setupService(KillSelfService.class);
        service.onStartCommand(null, 0, 1);
        // Called directly with a null intent and start id 1; nothing starts before 200 ms of
        // main-looper time.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // NEW_TASK lets a service's context start an activity, and CLEAR_TOP drops activities
        // above an existing MainActivity; the exact match rules out any other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, relaunch.getFlags());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
