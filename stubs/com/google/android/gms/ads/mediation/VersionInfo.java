// Stand-in of the Google Mobile Ads SDK (not served by any registry reachable here): only what this
// library calls, answering as described in README.md. It is not the real SDK.
package com.google.android.gms.ads.mediation;

/** The version of an adapter or of its SDK; this library's adapters report none. */
public final class VersionInfo {
    private VersionInfo() {
    }
}
