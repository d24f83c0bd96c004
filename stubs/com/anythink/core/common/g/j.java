// Stand-in for the mediation SDK (a plain host): an ad's tracking info.
package com.anythink.core.common.g;

import java.util.Map;

public class j {
    /** The scenario id of the show. */
    public String E;
    public String showCustomExt;
    public Map<String, Object> localExtra;

    public void x(String showCustomExt) {
        this.showCustomExt = showCustomExt;
    }
}
