// Stand-in for the TapTap SDK kit: an SDK failure with its code.
package com.taptap.sdk.kit.internal.exception;

public class TapTapException extends Exception {
    public final int code;

    public TapTapException(int code, String message) {
        super(message);
        this.code = code;
    }
}
