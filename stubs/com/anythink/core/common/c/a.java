// Stand-in for the mediation SDK (a plain host): a placement's config: the network adapters to load, each with its server extras and eCPM.
package com.anythink.core.common.c;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class a {
    public static final class Unit {
        public final String adapterClassName;
        public final Map<String, Object> serverExtra;
        public final double ecpm;

        Unit(String adapterClassName, Map<String, Object> serverExtra, double ecpm) {
            this.adapterClassName = adapterClassName;
            this.serverExtra = serverExtra;
            this.ecpm = ecpm;
        }
    }

    public final List<Unit> units = new ArrayList<>();

    public a addUnit(String adapterClassName, Map<String, Object> serverExtra, double ecpm) {
        units.add(new Unit(adapterClassName, serverExtra, ecpm));
        return this;
    }
}
