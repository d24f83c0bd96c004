// Stand-in for the JD ad SDK: an express feed ad: rendered by the SDK, with the same events as a splash.
package com.jd.ad.sdk.feed;

import android.content.Context;

import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.splash.JADSplash;

public class JADFeed extends JADSplash {
    public JADFeed(Context context, JADSlot slot) {
        super(context, slot);
    }
}
