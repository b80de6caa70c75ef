/*
 * Exposes a Flutter method channel named "sharejxt" so that Dart code can check whether one
 * particular messaging app package is installed, and can send share data to that app. onMethodCall
 * dispatches on the method name: a platform version query, "check", which scans the installed
 * packages, and "jxt", which packs the call arguments into intent extras and starts an activity.
 * Both actions go through the activity field. The ActivityAware callbacks set and clear that
 * field, and registerWith sets it for the legacy embedding.
 */
package com.sytadex.sharejxt;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.lang.ref.WeakReference;
import java.util.List;

public class SharejxtPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {


    /**
     * The channel name has to match the one the Dart side opens.
     */
    private static final String PLUGIN_NAME = "sharejxt";
    private MethodChannel methodChannel;
    private Application application;
    private Activity activity;
    private WeakReference<Activity> mActivity;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        // A channel is created for each engine attachment, and this instance becomes its handler,
        // so every incoming call reaches onMethodCall.
        methodChannel = new MethodChannel(binding.getBinaryMessenger(), PLUGIN_NAME);
        application = (Application) binding.getApplicationContext();
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // The handler is removed before the channel is dropped, so the messenger stops sending
        // calls to this instance.
        methodChannel.setMethodCallHandler(null);
        methodChannel = null;
    }

    /**
     * Plugin registration.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), PLUGIN_NAME);
        SharejxtPlugin plugin = new SharejxtPlugin();
        plugin.activity = registrar.activity();
        channel.setMethodCallHandler(plugin);
    }


    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Each branch answers result exactly once. An unknown method name reaches notImplemented,
        // which Dart sees as a missing plugin implementation.
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + Build.VERSION.RELEASE);
        } else if (call.method.equals("check")) {
            hasJxtInstalled(result);
        } else if (call.method.equals("jxt")) {
            // Arguments are read by key from the call's argument map. A key that is absent gives
            // null, and that null goes into the intent extras as it is.
            final String title = call.argument("title");
            final String summary = call.argument("summary");
            final String targetUrl = call.argument("targetUrl");
            final String iconUrl = call.argument("iconUrl");
            final String appName = call.argument("appName");
            final String extra = call.argument("extra");
            shareToJxt(result, title, summary, targetUrl, iconUrl, appName, extra);
        } else {
            result.notImplemented();
        }
    }

    private void shareToJxt(MethodChannel.Result result, String title, String summary, String targetUrl, String iconUrl, String appName, String extra) {
        try {
            // No component is set on the intent, so Android resolves it only by the custom action
            // and the text/plain type. The receiving app must declare a matching filter.
            Intent intent = new Intent();
            intent.setAction("com.zhongyukejiao.im_app/ShareReceiverAction");
            intent.putExtra("KEY_TYPE", "text");
            intent.putExtra("KEY_TITLE", title);
            intent.putExtra("KEY_SUMMARY", summary);
            intent.putExtra("KEY_TARGET_URL", targetUrl);
            intent.putExtra("KEY_IMAGE_URL", iconUrl);
            intent.putExtra("KEY_APP_NAME", appName);
            intent.putExtra("KEY_EXT", extra);
            intent.setType("text/plain");
            activity.startActivity(intent);
            // Success means only that startActivity returned without throwing, not that the share
            // was completed.
            result.success("success");
        } catch (Exception e) {
            // Any exception, such as no activity matching the intent, comes back to Dart as an
            // "error" code with the exception text as its message.
            result.error("error", e.toString(), "");
        }
    }

    private void hasJxtInstalled(MethodChannel.Result result) {
        boolean installed = false;
        // Flag 0 asks for basic package info only. The list is scanned in order for an exact
        // package name match, and the loop stops at the first hit.
        List<PackageInfo> packageList = activity.getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : packageList) {
            if (packageInfo.packageName.equals("com.zhongyukejiao.im_app")) {
                installed = true;
                break;
            }
        }
        result.success(installed);
    }


    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();

    }

    /**
     * The activity field is left unchanged during a configuration change, and
     * onReattachedToActivityForConfigChanges then replaces it with the new instance.
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        // The field is cleared on final detach, so the plugin stops holding a reference to the
        // finished activity.
        activity = null;
    }

}
