// Stand-in for the Flutter embedding API (the host engine is not served here): only what the plugin calls.
package io.flutter.plugin.common;

import android.app.Activity;

public interface PluginRegistry {
    /**
     * Flutter's Registrar has many more methods; only these two here.
     */
    interface Registrar {
        BinaryMessenger messenger();

        Activity activity();
    }
}
