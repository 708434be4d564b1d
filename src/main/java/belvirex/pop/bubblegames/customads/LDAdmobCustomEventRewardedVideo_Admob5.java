/*
 * Serves rewarded ads to AdMob mediation by loading a Google rewarded ad for the ad unit id stored
 * under the "parameter" server key, then passing its events on. initialize checks only that the
 * context is an Activity and that at least one rewarded configuration exists. loadRewardedAd
 * checks the id and then either starts an asynchronous RewardedAd.load, which adLoadCallback
 * answers, or reports the cached ad at once. showAd plays the cached ad and forwards its events.
 * All methods share the four instance fields, which disposAd clears when a shown ad closes or
 * fails to show.
 */
package belvirex.pop.bubblegames.customads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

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

/**
 * One instance is both the adapter and the ad handed to mediation, because each onSuccess call
 * passes this.
 */
public class LDAdmobCustomEventRewardedVideo_Admob5 extends Adapter implements MediationRewardedAd {

    /**
     * Bundle key that initialize and loadRewardedAd both read to get the ad unit id.
     */
    private static final String SAMPLE_AD_UNIT_KEY = "parameter";
    /**
     * Returned by onSuccess. showAd's listeners forward events to it, so it is null until a load
     * succeeds and again after disposAd.
     */
    private MediationRewardedAdCallback mediationRewardedAdCallback;
    /**
     * Raw-typed copy of the latest load callback, kept so the asynchronous adLoadCallback can
     * report to it. Each loadRewardedAd call replaces it.
     */
    private MediationAdLoadCallback mediationAdLoadCallback;
    /**
     * While non-null, loadRewardedAd reuses this ad instead of requesting one. It is cleared on
     * load failure or when a show ends.
     */
    private RewardedAd rewardedAd;

    private Context curContext;

    @Override
    public VersionInfo getVersionInfo() {
        return null;
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        return null;
    }

    @Override
    public void initialize(Context context,
                           InitializationCompleteCallback initializationCompleteCallback,
                           List<MediationConfiguration> mediationConfigurations) {
        Log.i("BSVP RewardedCE", "ACE RewardedCE init0");
        // A non-Activity context fails at once, before any configuration is examined.
        if (!(context instanceof Activity)) {
            initializationCompleteCallback.onInitializationFailed(
                    "Sample SDK requires an Activity context to initialize");
            return;
        }

        // Only whether this list is empty matters. Bundle.getString gives null for a missing key,
        // so a rewarded configuration without it still counts. For example, one banner plus one
        // rewarded configuration gives size 1 and success.
        List<String> configurationList = new ArrayList<>();
        for (MediationConfiguration configuration : mediationConfigurations) {
            Log.i("BSVP RewardedCE", "mediationConfigurations data：" + configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
            if (configuration.getFormat() == AdFormat.REWARDED) {
                configurationList.add(
                        configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
            }
        }

        if (configurationList.isEmpty()) {
            initializationCompleteCallback.onInitializationFailed(
                    "Sample SDK requires an Activity context to initialize");
            return;
        }
        initializationCompleteCallback.onInitializationSucceeded();
        Log.i("BSVP RewardedCE", "ACE RewardedCE init1");
    }

    @Override
    public void loadRewardedAd(
            MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
                    mediationAdLoadCallback) {

        // Stored before validation, so any load this call starts reports back to this caller.
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        String serverParameter = mediationRewardedAdConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY);
        Log.i("BSVP RewardedCE", "loadAd RewardedCE: " + serverParameter);

        // The ad unit must be non-empty and contain "ca-app-pub". Otherwise this calls onFailure
        // and returns.
        if (serverParameter == null || serverParameter.isEmpty() || !serverParameter.contains("ca-app-pub")) {
            // Error code 1 with an empty domain. No request starts, and any cached ad stays.
            mediationAdLoadCallback.onFailure(new AdError(1, "invalid ad unit id", ""));
            return;
        }

        curContext = mediationRewardedAdConfiguration.getContext();
        // An already loaded ad is kept. No new request is made, and this call gets that ad.
        if (rewardedAd == null) {
            Log.i("BSVP RewardedCE", "loadAd RewardedCE is null and load a new Rewarded.");
            AdRequest adRequest = new AdRequest.Builder().build();
            // Returns at once, and the result arrives later in adLoadCallback. It reads
            // mediationAdLoadCallback only then, so a second load before the answer sends the
            // result to the newer callback.
            RewardedAd.load(curContext,
                    serverParameter,
                    adRequest, adLoadCallback);
        } else {
            Log.i("BSVP RewardedCE", "loadAd RewardedCE is not null:" + rewardedAd);
            // Reports success synchronously and replaces the stored mediation callback with the
            // one this onSuccess returns.
            mediationRewardedAdCallback = mediationAdLoadCallback.onSuccess(this);
        }
    }

    @Override
    public void showAd(Context context) {
        curContext = context;
        // Without a loaded ad nothing happens and no callback is told.
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Notify first, then call disposAd, because disposAd nulls this callback.
                    // Clearing the ad forces a fresh request on the next load.
                    mediationRewardedAdCallback.onAdClosed();
                    Log.d("BSVP RewardedCE", "onAdDismissedFullScreenContent");
                    disposAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.e("BSVP RewardedCE", "onAdFailedToShowFullScreenContent");
                    mediationRewardedAdCallback.onAdFailedToShow(adError);
                    disposAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    mediationRewardedAdCallback.onAdOpened();
                    mediationRewardedAdCallback.onVideoStart();
                    Log.d("BSVP RewardedCE", "onAdShowedFullScreenContent");
                }
            });
            rewardedAd.setImmersiveMode(true);
            // The context must be an Activity, or this cast throws ClassCastException.
            rewardedAd.show((Activity) context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // The reward is forwarded before completion, and completion is reported only
                    // when a reward is earned.
                    mediationRewardedAdCallback.onUserEarnedReward(rewardItem);
                    mediationRewardedAdCallback.onVideoComplete();
                }
            });
        }
    }

    /**
     * Resets all four fields, so the next loadRewardedAd finds no cached ad and requests a new
     * one.
     */
    private void disposAd(){
        mediationAdLoadCallback = null;
        rewardedAd = null;
        mediationRewardedAdCallback = null;
        curContext = null;
    }

    /**
     * One shared instance is passed to every RewardedAd.load, and it reads the outer fields when
     * it fires.
     */
    public RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            Log.e("BSVP RewardedCE fail", error.getMessage());
            // Clears the cache so the next load requests again. LoadAdError is an AdError, so it
            // goes straight to onFailure.
            rewardedAd = null;
            mediationAdLoadCallback.onFailure(error);
        }

        @Override
        public void onAdLoaded(RewardedAd ad) {
            // Caches the ad first, then onSuccess returns the callback that showAd's listeners
            // forward to.
            rewardedAd = ad;
            mediationRewardedAdCallback = (MediationRewardedAdCallback) mediationAdLoadCallback.onSuccess(
                    LDAdmobCustomEventRewardedVideo_Admob5.this);
        }
    };
}
