// Stand-in for the Mobile Ads interstitial; the ad service is not rebuilt here. Refer only declares a field of it.
package com.google.android.gms.ads;

/**
 * Has no members here, while the library class loads and shows full-screen ads.
 */
public class InterstitialAd {
}
