// Stand-in for the Oppo (heytap) ad SDK: the answer to init.
package com.heytap.msp.mobad.api.listener;

public interface IInitListener {
    void onSuccess();

    void onFailed(String message);
}
