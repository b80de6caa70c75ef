/*
 * Walks through the app and the plugin, printing results instead of asserting. It launches
 * MainActivity before and after faking the manage app, then attaches SharejxtPlugin to a messenger
 * and an activity and sends getPlatformVersion, check before and after faking the IM app, and jxt,
 * printing the intent jxt started. Calls go straight to the handler the plugin left in the
 * messenger's public map.
 */
package com.ixvafen.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.sytadex.sharejxt.SharejxtPlugin;
import com.umeng.commonsdk.UMConfigure;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * Starts the app as Android does, then hosts the sharejxt plugin as the Flutter engine does:
 * {@code mvn -q test -Dtest=Example}.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() {
        System.out.println("Application: " + app.getClass().getName() + ", UMeng initialised: " + UMConfigure.getInitStatus());
        // Nothing is installed yet, so this prints UnInstallActivity's short name; with no
        // account, the next launch prints UnLoginActivity's.
        System.out.println("launch without the manage app opens " + launch());
        install("com.ixvafen.manage");
        System.out.println("launch with the manage app, signed out, opens " + launch());

        BinaryMessenger messenger = new BinaryMessenger();
        SharejxtPlugin plugin = new SharejxtPlugin();
        // Attaching first is required: it places the handler under sharejxt that call looks up.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(app, messenger));
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The lambda serves as the ActivityPluginBinding, and jxt answers an error without one.
        plugin.onAttachedToActivity(() -> activity);
        call(messenger, "getPlatformVersion", null);
        call(messenger, "check", null);
        install("com.zhongyukejiao.im_app");
        call(messenger, "check", null);
        // Map.of rejects null values, so every share argument must be given.
        call(messenger, "jxt", Map.of("title", "Hello", "summary", "A note", "targetUrl", "https://example.com/a",
                "iconUrl", "https://example.com/a.png", "appName", "message", "extra", "{}"));
        Intent shared = shadowOf(activity).getNextStartedActivity();
        System.out.println("jxt started " + shared + " " + shared.getExtras());
    }

    private String launch() {
        Intent next = shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity();
        return next == null ? "no gate" : next.getComponent().getShortClassName();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void call(BinaryMessenger messenger, String method, Map<String, ?> arguments) {
        // The map gives null here if the plugin is not attached to this messenger; replies print
        // as they arrive, inside onMethodCall.
        messenger.handlers.get("sharejxt").onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                System.out.println(method + ": " + result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                System.out.println(method + ": error " + errorCode + ", " + errorMessage);
            }

            @Override
            public void notImplemented() {
                System.out.println(method + ": not implemented");
            }
        });
    }
}
