/*
 * Robolectric tests for SharejxtPlugin through the Flutter API classes. Each test gets a fresh
 * messenger, binding, plugin and resumed Activity, and @Before attaches the plugin to the engine
 * so its handler sits under sharejxt in the messenger. The call helper invokes that handler
 * directly and turns its reply into a string, which each test compares.
 */
package com.sytadex.sharejxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SharejxtPluginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(app, messenger);
    private final SharejxtPlugin plugin = new SharejxtPlugin();
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Before
    public void attachToEngine() {
        plugin.onAttachedToEngine(binding);
    }

    /** Hands the call to the channel's handler as the host does, and returns its answer. */
    private static String call(BinaryMessenger messenger, String method, Map<String, ?> arguments) {
        // The answer is read as soon as onMethodCall returns, so a handler that replied later
        // would leave it empty.
        StringBuilder answer = new StringBuilder();
        messenger.handlers.get("sharejxt").onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer.append(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                // Only the code is kept, so "error error" below means the error code is the string
                // error.
                answer.append("error ").append(errorCode);
            }

            @Override
            public void notImplemented() {
                answer.append("not implemented");
            }
        });
        return answer.toString();
    }

    @Test
    public void answersPlatformVersionAndNotImplemented() {
        // RELEASE follows whichever SDK Robolectric emulates, so the expected text does too.
        assertEquals("Android " + Build.VERSION.RELEASE, call(messenger, "getPlatformVersion", null));
        assertEquals("not implemented", call(messenger, "share", null));
    }

    @Test
    public void checkTellsWhetherTheImAppIsInstalled() {
        plugin.onAttachedToActivity(() -> activity);
        // The Boolean reply is appended as its text, false and then true.
        assertEquals("false", call(messenger, "check", null));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.zhongyukejiao.im_app";
        shadowOf(app.getPackageManager()).installPackage(info);
        assertEquals("true", call(messenger, "check", null));
    }

    @Test
    public void jxtStartsTheShareIntentWithItsArguments() {
        plugin.onAttachedToActivity(() -> activity);
        assertEquals("success", call(messenger, "jxt", Map.of("title", "t", "summary", "s", "targetUrl", "u", "iconUrl", "i",
                "appName", "a", "extra", "e")));
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zhongyukejiao.im_app/ShareReceiverAction", shared.getAction());
        assertEquals("text/plain", shared.getType());
        assertEquals("text", shared.getStringExtra("KEY_TYPE"));
        // Arguments map to extras in order, e.g. targetUrl "u" lands in KEY_TARGET_URL.
        String[] keys = {"KEY_TITLE", "KEY_SUMMARY", "KEY_TARGET_URL", "KEY_IMAGE_URL", "KEY_APP_NAME", "KEY_EXT"};
        String[] values = {"t", "s", "u", "i", "a", "e"};
        for (int k = 0; k < keys.length; k++) {
            assertEquals(values[k], shared.getStringExtra(keys[k]));
        }
    }

    @Test
    public void jxtWithoutAnActivityAnswersError() {
        // With no activity ever attached, jxt answers error code error.
        assertEquals("error error", call(messenger, "jxt", Map.of("title", "t")));
        plugin.onAttachedToActivity(() -> activity);
        // Detaching the activity brings the same error back.
        plugin.onDetachedFromActivity();
        assertEquals("error error", call(messenger, "jxt", Map.of("title", "t")));
    }

    @Test
    public void detachRemovesTheHandler() {
        plugin.onDetachedFromEngine(binding);
        // Once detached from the engine, no handler remains under sharejxt, so later calls would
        // find null.
        assertFalse(messenger.handlers.containsKey("sharejxt"));
    }

    @Test
    public void registerWithServesTheChannelWithTheRegistrarsActivity() {
        // A separate messenger shows registerWith sets its own handler instead of reusing the
        // engine one.
        BinaryMessenger older = new BinaryMessenger();
        SharejxtPlugin.registerWith(new PluginRegistry.Registrar() {
            @Override
            public BinaryMessenger messenger() {
                return older;
            }

            @Override
            public Activity activity() {
                return activity;
            }
        });
        // Null arguments still succeed, since this MethodCall returns null for every key; the
        // registrar's activity starts the share.
        assertEquals("success", call(older, "jxt", null));
        assertEquals("com.zhongyukejiao.im_app/ShareReceiverAction", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
