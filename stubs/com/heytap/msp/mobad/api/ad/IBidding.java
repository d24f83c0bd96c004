// Stand-in for the Oppo (heytap) ad SDK: what a loaded ad is told of the auction.
package com.heytap.msp.mobad.api.ad;

public interface IBidding {
    int getECPM();

    void setBidECPM(int ecpm);

    void notifyRankWin(int secondPrice);

    void notifyRankLoss(int reason, String winner, int winPrice);
}
