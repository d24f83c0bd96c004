// Stand-in for the Qumeng ad SDK: what the app lets the SDK read of the device.
package com.qumeng.advlib.core;

public abstract class QMCustomControl {
    public String getOaid() {
        return "";
    }
}
