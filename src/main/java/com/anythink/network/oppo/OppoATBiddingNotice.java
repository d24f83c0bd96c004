/*
 * Reports mediation auction results back to the OPPO bidding object given at construction. A win
 * sends the rounded second price as rank and the rounded winning price as ECPM. A loss maps the
 * loss reason and the winning network to OPPO's loss call. Each report clears the reference, so
 * only the first win or loss notice reaches the SDK.
 */
package com.anythink.network.oppo;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATInitMediation;
import com.heytap.msp.mobad.api.ad.IBidding;

import java.util.Map;

public class OppoATBiddingNotice implements ATBiddingNotice {
    public static final String TAG = OppoATBiddingNotice.class.getSimpleName();
    public static final String MOB = "mob";
    public static final String OTHER = "other";
    IBidding bidding;

    protected OppoATBiddingNotice(IBidding returnBean) {
        this.bidding = returnBean;
    }

    @Override
    public void notifyBidWin(double winnerPrice, double secondPrice, Map<String, Object> map) {
        // Prices are rounded before the int cast, so 99.4 becomes 99 and 99.5 becomes 100.
        int ecpm = (int) Math.round(winnerPrice);
        int rank = (int) Math.round(secondPrice);

        if (bidding != null) {
            bidding.notifyRankWin(rank);
            bidding.setBidECPM(ecpm);//通知oppo竞胜价格
        }
        bidding = null;
    }

    @Override
    public void notifyBidDisplay(boolean isDisplay, double ecpm) {

    }

    @Override
    public void notifyBidLoss(String lossReason, double winnerPrice, Map<String, Object> map) {
        // Reasons 102, 103 and 104 map to 1, reason 2 stays 2, and every other reason, including
        // 101 and -1, maps to 4.
        int unfillType = 2;
        switch (lossReason) {
            case "102":
            case "103":
            case "104":
                unfillType = 1;
                break;

            case "2":
                unfillType = 2;
                break;

            case "101":
            case "-1":
            default:
                unfillType = 4;
                break;
        }
        // An adn_id of 1 or 2 is flagged as mob; any other value, or a missing key read as -1, is
        // other.
        int adnType = ATInitMediation.getIntFromMap(map, "adn_id", -1);
        String flag = OTHER;
        if (adnType == 1 || adnType == 2) {
            flag = MOB;
        }
        int lossPrice = (int) Math.round(winnerPrice);
        if (bidding != null) {
            bidding.notifyRankLoss(unfillType, flag, lossPrice);//通知oppo竞败通知原因
        }
        bidding = null;
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        // Prices in these notices are RMB cents.
        return ATAdConst.CURRENCY.RMB_CENT;
    }
}
