// Stand-in for the Oppo (heytap) ad SDK: an ad's eCPM, and each auction call it was told, as text.
package com.heytap.msp.mobad.api.ad;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecordedBidding implements IBidding {
    public final List<String> notices = new CopyOnWriteArrayList<>();
    protected int ecpm;

    @Override
    public int getECPM() {
        return ecpm;
    }

    @Override
    public void setBidECPM(int ecpm) {
        notices.add("bid ecpm " + ecpm);
    }

    @Override
    public void notifyRankWin(int secondPrice) {
        notices.add("win " + secondPrice);
    }

    @Override
    public void notifyRankLoss(int reason, String winner, int winPrice) {
        notices.add("loss " + reason + " " + winner + " " + winPrice);
    }
}
