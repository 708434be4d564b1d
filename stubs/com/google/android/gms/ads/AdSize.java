// Stand-in of the Google Mobile Ads SDK (not served by any registry reachable here): only what this
// library calls, answering as described in README.md. It is not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** A banner as wide as asked: 50dp high on phones, 90dp from a tablet's 728dp on. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Ignores context; the SDK reads the screen.
        return new AdSize(width, width >= 728 ? 90 : 50);
    }
}
