/*
 * Adapts an AdMob rewarded ad to the Google Mobile Ads mediation Adapter and MediationRewardedAd
 * contracts. initialize checks only that the context is an Activity and that at least one rewarded
 * configuration exists. loadRewardedAd validates the ad unit id from the server parameters, then
 * either requests an ad through adLoadCallback or reuses the ad already held. The callback that
 * onSuccess returns is kept, and showAd routes full-screen and reward events to it. All four
 * fields are shared across these calls and are cleared by disposAd when a show is dismissed or
 * fails, so an instance holds one ad at a time.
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

public class LDAdmobCustomEventRewardedVideo_Admob2 extends Adapter implements MediationRewardedAd {

    /**
     * Key in the server parameters Bundle under which the ad unit id is read, in both initialize
     * and loadRewardedAd.
     */
    private static final String SAMPLE_AD_UNIT_KEY = "parameter";
    /**
     * Raw-typed, so onSuccess called through this field returns Object and needs the cast seen in
     * onAdLoaded. It holds the callback of the most recent loadRewardedAd call.
     */
    private MediationAdLoadCallback mediationAdLoadCallback;
    /**
     * Returned by onSuccess and used by every event forwarded from showAd; it is null until a load
     * succeeds and again after disposAd.
     */
    private MediationRewardedAdCallback mediationRewardedAdCallback;
    private Context curContext;
    /**
     * Non-null from a successful load until a show ends; while set, loadRewardedAd skips the
     * request and showAd can act.
     */
    private RewardedAd rewardedAd;

    /**
     * Runs after a dismissal or a failed show, so the next loadRewardedAd finds rewardedAd null
     * and sends a fresh request.
     */
    private void disposAd()
    {
        mediationAdLoadCallback = null;
        rewardedAd = null;
        mediationRewardedAdCallback = null;
        curContext = null;
    }

    /**
     * No version is reported; both version getters return null.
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

        // A non-Activity context fails at once, before any configuration is read.
        if (!(context instanceof Activity)) {
            initializationCompleteCallback.onInitializationFailed("Sample SDK requires an Activity context to initialize");
            return;
        }

        // Collects the ad unit ids of rewarded configurations; entries of other formats are logged
        // but skipped. The list is used only to test whether any rewarded entry exists.
        List<String> configurationList = new ArrayList<>();
        for (MediationConfiguration configuration : list) {
            Log.i("BSVP RewardedCE", "mediationConfigurations data：" + configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
            if (configuration.getFormat() == AdFormat.REWARDED) {
                configurationList.add(configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
            }
        }
        // A list with no rewarded entry, for example one holding only banner configurations, fails
        // initialization.
        if (configurationList.isEmpty()) {
            initializationCompleteCallback.onInitializationFailed("Sample SDK requires an Activity context to initialize");
            return;
        }

        initializationCompleteCallback.onInitializationSucceeded();
        Log.i("BSVP RewardedCE", "ACE RewardedCE init1");
    }

    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration, @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        // Stored before validation; adLoadCallback reads this field when the result arrives, so
        // success or failure goes to whichever caller loaded last.
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        String unitId = mediationRewardedAdConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY);
        Log.i("BSVP RewardedCE","loadAd RewardedCE: " + unitId);
        // The ad unit id must be non-empty and contain "ca-app-pub". Otherwise the load fails here
        // with no request made.
        if (unitId == null || unitId.isEmpty() || !unitId.contains("ca-app-pub")) {
            mediationAdLoadCallback.onFailure(new AdError(1, "invalid ad unit id", ""));
            return;
        }
        // The configuration's context is the one passed to the AdMob request.
        curContext = mediationRewardedAdConfiguration.getContext();

        // A loaded ad stays in rewardedAd until a show ends. Calling load again before that starts
        // no new request and gets that ad.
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
            // Success is reported at once for the held ad, and the returned callback replaces the
            // stored one.
            mediationRewardedAdCallback = mediationAdLoadCallback.onSuccess(this);
        }
    }

    // Forwards the AdMob load result to the mediation load callback.
    public RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {

        // Keeps the ad for showAd and stores the returned callback that the show events will use.
        public void onAdLoaded(@NonNull RewardedAd ad) {
            rewardedAd = ad;
            mediationRewardedAdCallback = (MediationRewardedAdCallback) mediationAdLoadCallback.onSuccess(LDAdmobCustomEventRewardedVideo_Admob2.this);

        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            Log.e("BSVP RewardedCE fail", loadAdError.getMessage());
            // Drops any held ad so a later load sends a new request; the AdMob error is passed on
            // unchanged.
            rewardedAd = null;
            mediationAdLoadCallback.onFailure(loadAdError);
        }

    };

    @Override
    public void showAd(@NonNull Context context) {
        curContext = context;

        // With no held ad, nothing is shown and no mediation callback fires.
        if (rewardedAd != null) {
            // Set before show is called so that opening, closing and failure events reach the
            // mediation callback.
            rewardedAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        // Reports the close first, then disposAd drops the ad so the next load
                        // requests a new one.
                        public void onAdDismissedFullScreenContent() {
                            mediationRewardedAdCallback.onAdClosed();
                            Log.d("BSVP RewardedCE", "onAdDismissedFullScreenContent");
                            disposAd();
                        }

                        // A failed show is reported and the ad is dropped in the same way.
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.e("BSVP RewardedCE", "onAdFailedToShowFullScreenContent");
                            mediationRewardedAdCallback.onAdFailedToShow(adError);
                            disposAd();
                        }

                        // Opening is reported before the video start.
                        public void onAdShowedFullScreenContent() {
                            mediationRewardedAdCallback.onAdOpened();
                            mediationRewardedAdCallback.onVideoStart();
                            Log.d("BSVP RewardedCE", "onAdShowedFullScreenContent");
                        }
                    });

            rewardedAd.setImmersiveMode(true);
            // The context must be an Activity; the cast throws ClassCastException otherwise.
            rewardedAd.show(
                    (Activity) context,
                    new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // The reward is reported before the video is marked complete.
                            mediationRewardedAdCallback.onUserEarnedReward(rewardItem);
                            mediationRewardedAdCallback.onVideoComplete();
                        }
                    });
        }

    }
}
