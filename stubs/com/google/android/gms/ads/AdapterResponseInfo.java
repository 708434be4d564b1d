// Stand-in of the Google Mobile Ads SDK (not served by any registry reachable here): only what this
// library calls, answering as described in README.md. It is not the real SDK.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    private final String adSourceId;
    private final String adSourceInstanceId;
    private final String adSourceInstanceName;
    private final String adSourceName;

    AdapterResponseInfo(String adSourceId, String adSourceInstanceId, String adSourceInstanceName, String adSourceName) {
        this.adSourceId = adSourceId;
        this.adSourceInstanceId = adSourceInstanceId;
        this.adSourceInstanceName = adSourceInstanceName;
        this.adSourceName = adSourceName;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public String getAdSourceInstanceId() {
        return adSourceInstanceId;
    }

    public String getAdSourceInstanceName() {
        return adSourceInstanceName;
    }

    public String getAdSourceName() {
        return adSourceName;
    }
}
