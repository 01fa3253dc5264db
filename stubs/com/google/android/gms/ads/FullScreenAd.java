// Stand-in helper for the Google Mobile Ads SDK's full-screen ads (not served here): shared base holding the
// content callback and the "shown" flag, plus the common load and show behaviour.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.rewarded.RewardItem;
import java.util.function.Consumer;

public abstract class FullScreenAd {
    static final String DOMAIN = "com.google.android.gms.ads";
    static final int ERROR_CODE_NO_FILL = 3;

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    // Plays the ad as if the user watched and closed it; a second show reports "already shown" instead.
    protected final void present(OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(
                        new AdError(AdError.ERROR_CODE_AD_REUSED, "The ad has already been shown.", DOMAIN));
            }
            return;
        }
        shown = true;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (rewardListener != null) {
            rewardListener.onUserEarnedReward(new RewardItem("reward", 1));
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }

    // Answers a load on the main looper: a non-empty unit id loads, a null or empty one has no fill.
    protected static void postLoad(String adUnitId, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                onFailed.accept(new LoadAdError(ERROR_CODE_NO_FILL, "No fill: empty ad unit id", DOMAIN));
            } else {
                onLoaded.run();
            }
        });
    }
}
