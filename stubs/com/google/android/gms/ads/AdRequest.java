// Stand-in of the Google Mobile Ads SDK (not served by any registry reachable here): only what this
// library calls, answering as described in README.md. It is not the real SDK.
package com.google.android.gms.ads;

import android.os.Bundle;

/** An ad request. The stand-in serves the same ads whatever the request's network extras. */
public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
