// Stand-in for the Google Mobile Ads SDK's AdView (not served here): a banner view whose loads are answered
// on the main looper from the ad unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * Ignores the request and fetches nothing, unlike the real SDK. The unit id alone decides, and
     * an impression is reported together with each load.
     */
    public void loadAd(AdManagerAdRequest request) {
        FullScreenAd.postLoad(adUnitId,
                () -> {
                    AdListener listener = adListener;
                    if (listener != null && !destroyed) {
                        listener.onAdLoaded();
                        listener.onAdImpression();
                    }
                },
                error -> {
                    AdListener listener = adListener;
                    if (listener != null && !destroyed) {
                        listener.onAdFailedToLoad(error);
                    }
                });
    }

    public void destroy() {
        destroyed = true;
    }
}
