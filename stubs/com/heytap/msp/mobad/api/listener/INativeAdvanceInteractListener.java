// Stand-in for the Oppo (heytap) ad SDK: a self-rendered native ad's show and click.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {
    void onClick();

    void onShow();

    void onError(int code, String message);
}
