/*
 * Bridges an AdMob rewarded ad into the Google Mobile Ads mediation Adapter and
 * MediationRewardedAd contracts. initialize succeeds only for an Activity context with at least
 * one rewarded configuration. loadRewardedAd checks the ad unit id from the server parameters,
 * then either starts an AdMob request through adLoadCallback or hands back the ad already held.
 * The callback returned by onSuccess is kept, and showAd sends the full-screen and reward events
 * to it. The fields are shared across these calls and reset by disposAd once a show is dismissed
 * or fails, so an instance holds one ad at a time.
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

public class LDAdmobCustomEventRewardedVideo_Admob3 extends Adapter implements MediationRewardedAd {

    /**
     * Bundle key holding the ad unit id, read in initialize and in loadRewardedAd.
     */
    private static final String SAMPLE_AD_UNIT_KEY = "parameter";
    /**
     * Raw type, so onSuccess through this field yields Object and onAdLoaded must cast it. It
     * always refers to the callback of the latest load call.
     */
    private MediationAdLoadCallback mediationAdLoadCallback;
    /**
     * Obtained from onSuccess and used by all show events; null before a successful load and after
     * disposAd.
     */
    private MediationRewardedAdCallback mediationRewardedAdCallback;
    private Context curContext;
    /**
     * Set by a successful load and cleared when a show ends or a load fails; its presence makes
     * loadRewardedAd skip the request.
     */
    private RewardedAd rewardedAd;

    /**
     * Called after a dismissal or failed show, which forces the following loadRewardedAd to send a
     * new request.
     */
    private void disposAd()
    {
        mediationAdLoadCallback = null;
        rewardedAd = null;
        mediationRewardedAdCallback = null;
        curContext = null;
    }

    /**
     * Neither version getter reports a version; both return null.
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

        // Fails immediately for a non-Activity context, without reading the configurations.
        if (!(context instanceof Activity)) {
            initializationCompleteCallback.onInitializationFailed("Sample SDK requires an Activity context to initialize");
            return;
        }

        // Only rewarded configurations add their ad unit id; other formats are logged and skipped.
        // The list serves just the emptiness test below.
        List<String> configurationList = new ArrayList<>();
        for (MediationConfiguration configuration : list) {
            Log.i("BSVP RewardedCE", "mediationConfigurations data：" + configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
            if (configuration.getFormat() == AdFormat.REWARDED) {
                configurationList.add(configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
            }
        }
        // If no configuration is rewarded, for example only interstitial entries, initialization
        // fails.
        if (configurationList.isEmpty()) {
            initializationCompleteCallback.onInitializationFailed("Sample SDK requires an Activity context to initialize");
            return;
        }

        initializationCompleteCallback.onInitializationSucceeded();
        Log.i("BSVP RewardedCE", "ACE RewardedCE init1");
    }

    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration, @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        // Saved before the id check because adLoadCallback reads this field when AdMob answers, so
        // the answer goes to the caller of the newest load.
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        String unitId = mediationRewardedAdConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY);
        Log.i("BSVP RewardedCE","loadAd RewardedCE: " + unitId);
        // The ad unit id must be non-empty and contain "ca-app-pub". Otherwise nothing is
        // requested and the load fails.
        if (unitId == null || unitId.isEmpty() || !unitId.contains("ca-app-pub")) {
            mediationAdLoadCallback.onFailure(new AdError(1, "invalid ad unit id", ""));
            return;
        }
        // The AdMob request uses the configuration's context.
        curContext = mediationRewardedAdConfiguration.getContext();

        // While an ad is still held, a repeated load issues no new request and gets that ad.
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
            // The held ad is reported as loaded straight away, and its new callback replaces the
            // stored one.
            mediationRewardedAdCallback = mediationAdLoadCallback.onSuccess(this);
        }
    }

    // Forwards the AdMob load result to the mediation load callback.
    public RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {

        // Stores the ad for showAd and the callback that show events will be sent to.
        public void onAdLoaded(@NonNull RewardedAd ad) {
            rewardedAd = ad;
            mediationRewardedAdCallback = (MediationRewardedAdCallback) mediationAdLoadCallback.onSuccess(LDAdmobCustomEventRewardedVideo_Admob3.this);

        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            Log.e("BSVP RewardedCE fail", loadAdError.getMessage());
            // Clearing the ad makes the next load request again; the AdMob error is forwarded as
            // is.
            rewardedAd = null;
            mediationAdLoadCallback.onFailure(loadAdError);
        }

    };

    @Override
    public void showAd(@NonNull Context context) {
        curContext = context;

        // Without a held ad the call does nothing and reports nothing.
        if (rewardedAd != null) {
            // Registered before show so the opening, closing and failure events are not missed.
            rewardedAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        // The close is reported, then disposAd releases the ad so a later load
                        // fetches a new one.
                        public void onAdDismissedFullScreenContent() {
                            mediationRewardedAdCallback.onAdClosed();
                            Log.d("BSVP RewardedCE", "onAdDismissedFullScreenContent");
                            disposAd();
                        }

                        // A failed show is reported and the ad released just as on dismissal.
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.e("BSVP RewardedCE", "onAdFailedToShowFullScreenContent");
                            mediationRewardedAdCallback.onAdFailedToShow(adError);
                            disposAd();
                        }

                        // Reports opening first, then the video start.
                        public void onAdShowedFullScreenContent() {
                            mediationRewardedAdCallback.onAdOpened();
                            mediationRewardedAdCallback.onVideoStart();
                            Log.d("BSVP RewardedCE", "onAdShowedFullScreenContent");
                        }
                    });

            rewardedAd.setImmersiveMode(true);
            // Requires an Activity; any other context makes the cast throw ClassCastException.
            rewardedAd.show(
                    (Activity) context,
                    new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // The reward goes out before the video-complete event.
                            mediationRewardedAdCallback.onUserEarnedReward(rewardItem);
                            mediationRewardedAdCallback.onVideoComplete();
                        }
                    });
        }

    }
}
