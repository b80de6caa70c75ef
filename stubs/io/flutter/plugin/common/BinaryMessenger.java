// Stand-in for the Flutter embedding API (the host engine is not served here): only what the plugin calls.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's side of the channels: the handler set on each channel's name, to which the host hands
 * its calls.
 */
public class BinaryMessenger {
    /**
     * Flutter's is an interface passing bytes; here calls reach handlers through this map.
     */
    public final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
}
