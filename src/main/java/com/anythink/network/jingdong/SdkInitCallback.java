/*
 * Passes the SDK's async init result on to JADATInitManager.notifyCallbacks, which answers every
 * queued caller.
 */
package com.anythink.network.jingdong;

import com.jd.ad.sdk.bl.initsdk.JADInitCallback;

final class SdkInitCallback implements JADInitCallback {

        final JADATInitManager manager;

        SdkInitCallback(JADATInitManager mng) {
            this.manager = mng;
        }

        @Override
        public final void onInitSuccess() {

            manager.notifyCallbacks(true, "", "");
        }

        @Override
        public final void onInitFailure(int code, String msg) {

            // Set before notifying, so the next attempt uses blocking init instead of another
            // async one.
            manager.useSyncInit = true;
            manager.notifyCallbacks(false, String.valueOf(code), msg);
        }
    }
