// Stand-in for the Oppo (heytap) ad SDK: a template native load: one view per render result the host set, each rendering (later
// on the main thread) as set, showing when attached and clicking when clicked; the host closes one.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Each load makes one TempletView per templetRenders entry, copying the eCPM that load just set on
 * the ad; render posts the chosen result to the main thread, and destroying only sets a flag or
 * count.
 */
public class NativeTempletAd extends MobAdBase {
    public final NativeAdSize size;
    private final INativeTempletAdListener listener;
    public int destroyCount;

    public NativeTempletAd(Context context, String posId, NativeAdSize size, INativeTempletAdListener listener) {
        super(context, posId);
        this.size = size;
        this.listener = listener;
    }

    public void loadAd() {
        load((code, message) -> listener.onAdFailed(new NativeAdError(code, message)), () -> {
            List<INativeTempletAdView> views = new ArrayList<>();
            for (boolean renders : MobAdManager.getInstance().templetRenders) {
                views.add(new TempletView(renders));
            }
            listener.onAdSuccess(views);
        });
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        destroyCount++;
    }

    public class TempletView extends RecordedBidding implements INativeTempletAdView {
        private final boolean renders;
        private final View view;
        public boolean destroyed;

        TempletView(boolean renders) {
            this.renders = renders;
            ecpm = NativeTempletAd.this.ecpm;
            view = adView(context, () -> listener.onAdShow(this), () -> listener.onAdClick(this));
        }

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public void render() {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (renders) {
                    listener.onRenderSuccess(this);
                } else {
                    listener.onRenderFailed(new NativeAdError(-2, "render failed"), this);
                }
            });
        }

        /** Host side: the user closes this view. */
        public void close() {
            listener.onAdClose(this);
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }
}
