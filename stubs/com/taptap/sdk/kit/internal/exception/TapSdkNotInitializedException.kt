// Stand-in for the TapTap SDK kit: thrown when a part is used before it was initialised.
package com.taptap.sdk.kit.internal.exception

class TapSdkNotInitializedException(message: String) : IllegalStateException(message)
