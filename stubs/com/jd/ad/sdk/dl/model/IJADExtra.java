// Stand-in for the JD ad SDK: what a loaded ad tells beside its content.
package com.jd.ad.sdk.dl.model;

public interface IJADExtra {
    /** In RMB cents. */
    int getPrice();
}
