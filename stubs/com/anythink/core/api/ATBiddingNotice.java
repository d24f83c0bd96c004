// Stand-in for the mediation SDK (a plain host): tells a network the outcome of a bid it made.
package com.anythink.core.api;

import java.util.Map;

public interface ATBiddingNotice {
    void notifyBidWin(double price, double secondPrice, Map<String, Object> extra);

    void notifyBidLoss(String lossCode, double winPrice, Map<String, Object> extra);

    void notifyBidDisplay(boolean win, double price);

    ATAdConst.CURRENCY getNoticePriceCurrency();
}
