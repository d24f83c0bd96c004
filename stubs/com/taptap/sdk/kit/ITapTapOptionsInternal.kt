// Stand-in for the TapTap SDK kit: the SDK options type that a module service parses.
package com.taptap.sdk.kit

interface ITapTapOptionsInternal
