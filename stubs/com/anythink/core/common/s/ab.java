// Stand-in for the mediation SDK (a plain host): records a show's local extras and the shows of each placement.
package com.anythink.core.common.s;

import com.anythink.core.common.g.j;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ab {
    private static final Map<String, List<j>> SHOWS = new ConcurrentHashMap<>();

    public static void a(Map<String, Object> localExtra, j trackingInfo) {
        trackingInfo.localExtra = localExtra;
    }

    public static void a(String placementId, j trackingInfo) {
        SHOWS.computeIfAbsent(placementId, key -> new CopyOnWriteArrayList<>()).add(trackingInfo);
    }

    /** The tracking info of each show of the placement. */
    public static List<j> shows(String placementId) {
        return SHOWS.getOrDefault(placementId, new CopyOnWriteArrayList<>());
    }
}
