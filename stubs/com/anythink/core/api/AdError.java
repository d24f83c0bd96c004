// Stand-in for the mediation SDK (a plain host): an error handed to the host.
package com.anythink.core.api;

public class AdError {
    public final String code;
    public final String platformCode;
    public final String platformMSG;

    AdError(String code, String platformCode, String platformMSG) {
        this.code = code;
        this.platformCode = platformCode;
        this.platformMSG = platformMSG;
    }
}
