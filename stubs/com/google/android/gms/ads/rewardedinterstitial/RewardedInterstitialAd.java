// Stand-in for the Google Mobile Ads SDK's RewardedInterstitialAd (not served here): loads from the ad unit id
// and shows as if the user watched it, earned the reward and closed it.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public final class RewardedInterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
            RewardedInterstitialAdLoadCallback callback) {
        postLoad(adUnitId,
                () -> callback.onAdLoaded(new RewardedInterstitialAd()),
                callback::onAdFailedToLoad);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(listener);
    }
}
