/*
 * Reports the mediation auction's outcome back to the QuMeng ad object that took part. On a win,
 * the second price is rounded to whole RMB cents and passed to winNotice. On a loss, the
 * platform's loss code and the winner's adn_id are mapped to the strings lossNotice expects. Both
 * paths clear the stored object afterward, so only the first win or loss notice reaches the SDK.
 */
package com.anythink.network.qumeng;

import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.Map;

public class QMATBiddingNotice implements ATBiddingNotice {

    /**
     * Winner names for lossNotice. The mapping below uses only QUMENG, ZS and OTHER.
     */
    public static final String QUMENG = "qumeng";
    public static final String BAIDU = "baidu";
    public static final String CSJ = "toutiao";
    public static final String GDT = "gdt";
    public static final String KUAISHOU = "kuaishou";
    public static final String JINGDONG = "jingdong";
    public static final String XIAOMI = "xiaomi";
    public static final String OPPO = "oppo";
    public static final String VIVO = "vivo";
    public static final String ZS = "zs";
    public static final String SIGMOB = "sigmob";
    public static final String OTHER = "other";

    /**
     * Loss reason codes sent to the SDK. Only PRICE_LOW and TIMEOUT_FILTER are used below, next to
     * the literal "1001".
     */
    public static final String PRICE_FILTER = "100";
    public static final String PRICE_LOW = "101";
    public static final String BLACKLIST_FILTER = "102";
    public static final String COMPETE_FILTER = "103";
    public static final String TIMEOUT_FILTER = "104";

    /**
     * Set from the loaded ad and nulled after the first notice. After that, every later call does
     * nothing.
     */
    IMultiAdObject adObject;

    public QMATBiddingNotice(IMultiAdObject adModel) {
        this.adObject = adModel;
    }

    @Override
    public void notifyBidWin(double price, double secondPrice, Map<String, Object> extra) {

        if (adObject != null) {
            // The second price, not the bid price, is what gets reported. Math.round then the cast
            // turns 12.5 into 13 and 12.4 into 12.
            int winPrice = (int) Math.round(secondPrice);
            if (ATSDK.isNetworkLogDebug()) {
                Log.i("QMATBiddingNotice", "notifyBidWin : second price: " + winPrice);
            }
            adObject.winNotice(winPrice);
            // Clearing the object here stops a later loss notice for the same ad.
            adObject = null;
        }
    }

    @Override
    public void notifyBidLoss(String lossCode, double secondPrice, Map<String, Object> extra) {

        if (adObject != null) {
            String lossReason;
            // Loss code "5" sends "1001", code "2" sends TIMEOUT_FILTER ("104"), and any other
            // code sends PRICE_LOW ("101").
            switch (lossCode) {
                case "5":
                    lossReason = "1001";
                    break;
                case "2":
                    lossReason = QMATBiddingNotice.TIMEOUT_FILTER;
                    break;
                default:
                    lossReason = QMATBiddingNotice.PRICE_LOW;
                    break;
            }

            // When the extras lack adn_id, it defaults to -1, which falls to OTHER below.
            int adnId = ATInitMediation.getIntFromMap(extra, "adn_id", -1);
            String winnerBidder;

            // Ids 1 and 2 both report QUMENG, 3 reports ZS, and anything else reports OTHER.
            switch (adnId) {
                case 1:
                    winnerBidder = QMATBiddingNotice.QUMENG;
                    break;
                case 2:
                    winnerBidder = QMATBiddingNotice.QUMENG;
                    break;
                case 3:
                    winnerBidder = QMATBiddingNotice.ZS;
                    break;
                default:
                    winnerBidder = QMATBiddingNotice.OTHER;
                    break;
            }


            // Rounded the same way as on a win, so a second price of 88.6 is sent as 89.
            int winPrice = (int) Math.round(secondPrice);
            if (ATSDK.isNetworkLogDebug()) {
                Log.i("QMATBiddingNotice", "notifyBidLoss : win price: " + winPrice + ", lossReason: " + lossReason + ", winnerBidder: " + winnerBidder);
            }
            adObject.lossNotice(winPrice, lossReason, winnerBidder);
            adObject = null;
        }
    }

    /**
     * Display events are not forwarded to the SDK.
     */
    @Override
    public void notifyBidDisplay(boolean win, double price) {
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        // Tells the platform that prices arrive in RMB cents, matching the whole-cent values above
        // and the eCPM reported in QMATInitManager.
        return ATAdConst.CURRENCY.RMB_CENT;
    }
}
