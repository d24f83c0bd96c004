// Stand-in for the TapTap SDK kit: the options type that each SDK module is started with.
package com.taptap.sdk.kit

interface TapTapSdkBaseOptions
