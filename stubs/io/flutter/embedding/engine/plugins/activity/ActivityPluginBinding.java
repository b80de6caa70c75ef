// Stand-in for the Flutter embedding API (the host engine is not served here): only what the plugin calls.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/**
 * Unlike Flutter's, it holds only getActivity, so a lambda can implement it.
 */
public interface ActivityPluginBinding {
    Activity getActivity();
}
