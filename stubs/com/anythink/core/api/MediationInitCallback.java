// Stand-in for the mediation SDK (a plain host): the answer to a network's init.
package com.anythink.core.api;

public interface MediationInitCallback {
    void onSuccess();

    void onFail(String message);
}
