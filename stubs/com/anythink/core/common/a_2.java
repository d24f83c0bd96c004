// Stand-in for the mediation SDK (a plain host): the bookkeeping for a shown ad: it leaves its placement's cache.
package com.anythink.core.common;

import com.anythink.core.common.g.c;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(c item) {
        f_2.LOADERS.get(item.placementId).cache.remove(item);
    }
}
