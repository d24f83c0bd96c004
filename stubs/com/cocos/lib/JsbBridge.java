// Stand-in for the Cocos engine's script bridge: events go to the script-side callback.
package com.cocos.lib;

public class JsbBridge {
    public interface ICallback {
        void onScript(String name, String value);
    }

    private static ICallback callback;

    /** Set by the script side (the example or a test). */
    public static void setCallback(ICallback scriptCallback) {
        callback = scriptCallback;
    }

    /**
     * This stub hands the event to the Java-side callback; in Cocos, sendToScript passes it to the
     * script side instead.
     */
    public static void sendToScript(String name, String value) {
        if (callback != null) {
            callback.onScript(name, value);
        }
    }
}
