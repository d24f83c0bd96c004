// Stand-in for the Oppo (heytap) ad SDK: tells the SDK the user's age group.
package com.heytap.msp.mobad.api;

public interface ClassifyByAgeProvider {
}
