// Stand-in of the Google Mobile Ads SDK (not served by any registry reachable here): only what this
// library calls, answering as described in README.md. It is not the real SDK.
package com.google.android.gms.ads.mediation;

/** The request that the host passes to a custom event; this library reads nothing from it. */
public interface MediationAdRequest {
}
