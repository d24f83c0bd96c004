// Stand-in for the mediation SDK (a plain host): a bid floor the app sets for a load.
package com.anythink.core.basead.adx.api;

public class ATAdxBidFloorInfo {
}
