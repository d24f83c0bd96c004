// Stand-in for the mediation SDK (a plain host): a load request.
package com.anythink.core.common.g;

import android.content.Context;

import com.anythink.core.api.ATAdMultipleLoadedListener;
import com.anythink.core.basead.adx.api.ATAdxBidFloorInfo;

import java.util.Map;

public class aj {
    public Context a;
    public int b;
    public com.anythink.core.common.c.b c;
    public ATAdMultipleLoadedListener e;
    public Map<String, Object> f;
    public ATAdxBidFloorInfo k;

    public void a(Context context) {
        a = context;
    }
}
