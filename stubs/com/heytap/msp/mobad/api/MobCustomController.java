// Stand-in for the Oppo (heytap) ad SDK: what the app lets the SDK read of the device.
package com.heytap.msp.mobad.api;

public abstract class MobCustomController {
}
