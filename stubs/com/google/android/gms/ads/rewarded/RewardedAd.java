// Stand-in of the Google Mobile Ads SDK (not served by any registry reachable here): only what this
// library calls, answering as described in README.md. It is not the real SDK.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInFullScreenAd;
import com.google.android.gms.ads.StandInServer;

/** A rewarded ad; watching it to the end earns one "Reward". */
public final class RewardedAd extends StandInFullScreenAd {
    /**
     * Always 1 "Reward" here; the real SDK reports the amount and type configured for the ad unit.
     */
    private static final RewardItem REWARD = new RewardItem() {
        @Override
        public int getAmount() {
            return 1;
        }

        @Override
        public String getType() {
            return "Reward";
        }
    };

    private RewardedAd(String adUnitId, ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedAdLoadCallback loadCallback) {
        StandInServer.load(adUnitId, loadCallback, responseInfo -> new RewardedAd(adUnitId, responseInfo));
    }

    /** The stand-in shows nothing on screen, so immersive mode changes nothing. */
    public void setImmersiveMode(boolean immersiveMode) {
    }

    public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
        present(activity, onUserEarnedRewardListener, REWARD);
    }
}
