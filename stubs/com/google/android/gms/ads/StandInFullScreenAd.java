// Stand-in of the Google Mobile Ads SDK (not served by any registry reachable here): only what this
// library calls, answering as described in README.md. It is not the real SDK.
package com.google.android.gms.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * What the stand-in's interstitial and rewarded ads share. A show plays the ad as if the person
 * watched it and closed it: shown, paid event, reward (rewarded only), dismissed. A second show, or
 * a show on a finishing or destroyed Activity, fails to show instead.
 */
public abstract class StandInFullScreenAd {
    private static final int ERROR_CODE_AD_REUSED = 1;
    private static final int ERROR_CODE_APP_NOT_FOREGROUND = 3;

    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected StandInFullScreenAd(String adUnitId, ResponseInfo responseInfo) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    /**
     * All events fire before this returns; in the SDK they arrive while the ad's own Activity
     * runs.
     */
    protected void present(Activity activity, OnUserEarnedRewardListener rewardListener, RewardItem reward) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (shown || activity.isFinishing() || activity.isDestroyed()) {
            Log.i(StandInServer.TAG, "ad failed to show: " + adUnitId);
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(shown
                        ? new AdError(ERROR_CODE_AD_REUSED, "The ad has already been shown.", StandInServer.ERROR_DOMAIN)
                        : new AdError(ERROR_CODE_APP_NOT_FOREGROUND, "The app is not in the foreground.", StandInServer.ERROR_DOMAIN));
            }
            return;
        }
        shown = true;
        Log.i(StandInServer.TAG, "ad shown: " + adUnitId);
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(StandInServer.impressionValue());
        }
        if (rewardListener != null) {
            rewardListener.onUserEarnedReward(reward);
        }
        Log.i(StandInServer.TAG, "ad closed: " + adUnitId);
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
