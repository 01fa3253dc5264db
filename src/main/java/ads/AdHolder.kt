package ads

/** Keeps the preloaded disconnect ad: a RewardedInterstitialAd or an InterstitialAd. */
object AdHolder {
    @JvmField
    var ad: Any? = null
}
