// Stand-in for the mediation SDK (a plain host): the base of a banner network adapter.
package com.anythink.banner.unitgroup.api;

import android.view.View;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomBannerAdapter extends ATBaseAdAdapter {
    protected CustomBannerEventListener mImpressionEventListener;

    public abstract View getBannerView();

    /** Host side: set before the banner view is shown. */
    public final void setAdEventListener(CustomBannerEventListener listener) {
        mImpressionEventListener = listener;
    }
}
