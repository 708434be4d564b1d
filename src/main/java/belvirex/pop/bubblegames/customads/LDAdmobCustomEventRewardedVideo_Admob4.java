/*
 * Wraps an AdMob rewarded ad behind the Google Mobile Ads mediation Adapter and
 * MediationRewardedAd contracts. initialize requires an Activity context and at least one rewarded
 * configuration. loadRewardedAd validates the ad unit id from the server parameters, then either
 * asks AdMob for an ad through adLoadCallback or returns the ad it already holds. The callback
 * that onSuccess returns is stored, and showAd forwards full-screen and reward events to it. The
 * fields live across these calls and are cleared by disposAd when a show is dismissed or fails, so
 * an instance holds one ad at a time.
 */
package belvirex.pop.bubblegames.customads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class LDAdmobCustomEventRewardedVideo_Admob4 extends Adapter implements MediationRewardedAd {

    /**
     * Server parameter key for the ad unit id, used by initialize and loadRewardedAd alike.
     */
    private static final String SAMPLE_AD_UNIT_KEY = "parameter";
    /**
     * Declared raw, so onSuccess through it returns Object and onAdLoaded casts the result. It
     * holds the callback from the last loadRewardedAd call.
     */
    private MediationAdLoadCallback mediationAdLoadCallback;
    /**
     * Comes from onSuccess and receives every event raised during showAd; null until a load
     * succeeds and after disposAd.
     */
    private MediationRewardedAdCallback mediationRewardedAdCallback;
    private Context curContext;
    /**
     * Holds the loaded ad until a show ends or a load fails; while set, loadRewardedAd reuses it
     * instead of requesting.
     */
    private RewardedAd rewardedAd;

    /**
     * Invoked when a show is dismissed or fails, so the next loadRewardedAd starts a new request.
     */
    private void disposAd()
    {
        mediationAdLoadCallback = null;
        rewardedAd = null;
        mediationRewardedAdCallback = null;
        curContext = null;
    }

    /**
     * No version is reported by either getter; each returns null.
     */
    @Nullable
    @Override
    public VersionInfo getSDKVersionInfo() {
        return null;
    }

    @Nullable
    @Override
    public VersionInfo getVersionInfo() {
        return null;
    }

    @Override
    public void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback initializationCompleteCallback, @NonNull List<MediationConfiguration> list) {
        Log.i("BSVP RewardedCE", "ACE RewardedCE init0");

        // A context that is not an Activity fails right away, before the configurations are
        // examined.
        if (!(context instanceof Activity)) {
            initializationCompleteCallback.onInitializationFailed("Sample SDK requires an Activity context to initialize");
            return;
        }

        // Keeps the ad unit ids of rewarded entries only; others are logged and ignored. The list
        // is checked only for emptiness.
        List<String> configurationList = new ArrayList<>();
        for (MediationConfiguration configuration : list) {
            Log.i("BSVP RewardedCE", "mediationConfigurations data：" + configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
            if (configuration.getFormat() == AdFormat.REWARDED) {
                configurationList.add(configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
            }
        }
        // With no rewarded entry, for example only native configurations, initialization fails.
        if (configurationList.isEmpty()) {
            initializationCompleteCallback.onInitializationFailed("Sample SDK requires an Activity context to initialize");
            return;
        }

        initializationCompleteCallback.onInitializationSucceeded();
        Log.i("BSVP RewardedCE", "ACE RewardedCE init1");
    }

    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration, @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        // Saved before the id check; adLoadCallback reads this field once AdMob replies, so the
        // reply reaches the caller of the latest load.
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        String unitId = mediationRewardedAdConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY);
        Log.i("BSVP RewardedCE","loadAd RewardedCE: " + unitId);
        // Ids that are empty or lack "ca-app-pub" fail the load without any request.
        if (unitId == null || unitId.isEmpty() || !unitId.contains("ca-app-pub")) {
            mediationAdLoadCallback.onFailure(new AdError(1, "invalid ad unit id", ""));
            return;
        }
        // The AdMob request is made with the configuration's context.
        curContext = mediationRewardedAdConfiguration.getContext();

        // An ad already held is kept and handed to this request, and no second request is sent.
        if(rewardedAd == null)
        {
            Log.i("BSVP RewardedCE","loadAd RewardedCE is null and load a new Rewarded.");
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(curContext, unitId,
                    adRequest, adLoadCallback);
        }
        else
        {
            Log.i("BSVP RewardedCE","loadAd RewardedCE is not null:" + rewardedAd);
            // Reports the held ad as loaded at once and swaps in the new callback.
            mediationRewardedAdCallback = mediationAdLoadCallback.onSuccess(this);
        }
    }

    // Forwards the AdMob load result to the mediation load callback.
    public RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {

        // Keeps the ad for showAd along with the callback that show events go to.
        public void onAdLoaded(@NonNull RewardedAd ad) {
            rewardedAd = ad;
            mediationRewardedAdCallback = (MediationRewardedAdCallback) mediationAdLoadCallback.onSuccess(LDAdmobCustomEventRewardedVideo_Admob4.this);

        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            Log.e("BSVP RewardedCE fail", loadAdError.getMessage());
            // Releasing the ad makes a later load request again; the AdMob error is forwarded
            // unchanged.
            rewardedAd = null;
            mediationAdLoadCallback.onFailure(loadAdError);
        }

    };

    @Override
    public void showAd(@NonNull Context context) {
        curContext = context;

        // No held ad means nothing is shown and no event is reported.
        if (rewardedAd != null) {
            // Attached before show so the opening, closing and failure events reach the mediation
            // callback.
            rewardedAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        // Reports the close, then disposAd releases the ad so the next load asks
                        // for a fresh one.
                        public void onAdDismissedFullScreenContent() {
                            mediationRewardedAdCallback.onAdClosed();
                            Log.d("BSVP RewardedCE", "onAdDismissedFullScreenContent");
                            disposAd();
                        }

                        // A failed show is reported and the ad released as on dismissal.
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.e("BSVP RewardedCE", "onAdFailedToShowFullScreenContent");
                            mediationRewardedAdCallback.onAdFailedToShow(adError);
                            disposAd();
                        }

                        // Opening is reported, followed by the video start.
                        public void onAdShowedFullScreenContent() {
                            mediationRewardedAdCallback.onAdOpened();
                            mediationRewardedAdCallback.onVideoStart();
                            Log.d("BSVP RewardedCE", "onAdShowedFullScreenContent");
                        }
                    });

            rewardedAd.setImmersiveMode(true);
            // The context has to be an Activity; otherwise the cast throws ClassCastException.
            rewardedAd.show(
                    (Activity) context,
                    new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // Reward first, then the video-complete event.
                            mediationRewardedAdCallback.onUserEarnedReward(rewardItem);
                            mediationRewardedAdCallback.onVideoComplete();
                        }
                    });
        }

    }
}
