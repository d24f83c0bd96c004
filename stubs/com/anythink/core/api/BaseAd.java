// Stand-in for the mediation SDK (a plain host): an ad that a network adapter hands to the host, with its tracking info.
package com.anythink.core.api;

import com.anythink.core.common.g.j;

public abstract class BaseAd {
    private final j detail = new j();

    public j getDetail() {
        return detail;
    }
}
