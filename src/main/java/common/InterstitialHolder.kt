package common

import com.google.android.gms.ads.interstitial.InterstitialAd

/** Keeps the smart-disconnect interstitial loaded by the smart splash until home shows it. */
object InterstitialHolder {
    @JvmField
    var ad: InterstitialAd? = null
}
