/*
 * Checks that Robolectric builds the app with MyApplication as its Application class, and that
 * UMeng's configuration reports it is initialised once that application has started.
 */
package com.ixvafen.message;

import static org.junit.Assert.assertTrue;

import com.sytadex.memsafari.MyApplication;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsWithUmeng() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(UMConfigure.getInitStatus());
    }
}
