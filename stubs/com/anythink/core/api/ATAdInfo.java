// Stand-in for the mediation SDK (a plain host): what the host tells of a loaded ad.
package com.anythink.core.api;

public class ATAdInfo {
    private final String networkName;
    private final String networkPlacementId;
    private final double ecpm;

    public ATAdInfo(String networkName, String networkPlacementId, double ecpm) {
        this.networkName = networkName;
        this.networkPlacementId = networkPlacementId;
        this.ecpm = ecpm;
    }

    public String getNetworkName() {
        return networkName;
    }

    @Override
    public String toString() {
        return networkName + " " + networkPlacementId + " ecpm " + ecpm;
    }
}
