// Stand-in for the mediation SDK (a plain host): device ids; this device has no OAID.
package com.anythink.core.api;

public class ATDeviceUtils {
    public static String getOaid() {
        return "";
    }
}
