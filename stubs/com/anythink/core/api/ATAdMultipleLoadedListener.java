// Stand-in for the mediation SDK (a plain host): told of every ad a load cached.
package com.anythink.core.api;

import java.util.List;

public interface ATAdMultipleLoadedListener {
    void onAdMultipleLoaded(List<ATAdInfo> adInfos);
}
