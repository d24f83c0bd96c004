// Stand-in for the mediation SDK (a plain host): the parameters of a show.
package com.anythink.core.common.g;

import java.util.Map;

public class w {
    public Map<String, Object> localExtra;

    public void a(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }
}
