// Stand-in of the Google Mobile Ads SDK (not served by any registry reachable here): only what this
// library calls, answering as described in README.md. It is not the real SDK.
package com.google.ads.mediation.admob;

/** The AdMob network's adapter: the key of its network extras and the adapter named in responses. */
public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
