/*
 * Connects Google Mobile Ads mediation to a rewarded ad loaded through the same SDK's RewardedAd
 * API, acting as both the adapter and the rewarded ad it hands back. initialize only checks for an
 * Activity and at least one rewarded configuration. loadRewardedAd reads the ad unit, starts
 * RewardedAd.load and answers through adLoadCallback. The load callback, the loaded ad and the
 * event callback that onSuccess returns are fields that showAd depends on, so a load must succeed
 * before showAd does anything. A dismissed or failed show clears them through disposAd.
 */
package belvirex.pop.bubblegames.customads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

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

public class LDAdmobCustomEventRewardedVideo_Admob8 extends Adapter
        implements MediationRewardedAd {

    /**
     * Key under which the ad unit string is read from each server parameter bundle, in both
     * initialize and loadRewardedAd.
     */
    private static final String SAMPLE_AD_UNIT_KEY = "parameter";
    /**
     * Set on each load and show and cleared by disposAd; only the load path passes it on, to
     * RewardedAd.load.
     */
    private Context curContext;
    // The loaded rewarded ad.
    private RewardedAd rewardedAd;
    // Used to send ad events to the Google Mobile Ads SDK.
    private MediationRewardedAdCallback mediationRewardedAdCallback;
    /**
     * Raw-typed holder for the current request's load callback, read later by adLoadCallback. Each
     * loadRewardedAd overwrites it, so a result that arrives late goes to the most recent request.
     */
    private MediationAdLoadCallback mediationAdLoadCallback;

    @Override
    public VersionInfo getVersionInfo() {
        return null;
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        return null;
    }

    @Override
    public void initialize(@NonNull Context context,
                           @NonNull InitializationCompleteCallback initializationCompleteCallback,
                           @NonNull List<MediationConfiguration> mediationConfigurations) {
        Log.i("BSVP RewardedCE","ACE RewardedCE init0");
        // A non-Activity context ends initialization before any configuration is looked at.
        if (!(context instanceof Activity)) {
            initializationCompleteCallback.onInitializationFailed(
                    "Sample SDK requires an Activity context to initialize");
            return;
        }

        // Collect the Ad Unit IDs.
        List<String> adUnitIds = new ArrayList<>();
        for (MediationConfiguration config : mediationConfigurations) {
            Log.i("BSVP RewardedCE","mediationConfigurations data：" + config.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
            // Only rewarded entries count. A rewarded entry without the key still adds a null and
            // passes the empty check below, because the string itself is checked only at load
            // time.
            if (config.getFormat() == AdFormat.REWARDED){
                adUnitIds.add(config.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
            }
        }

        // With no rewarded configuration, initialization fails, using the same message as the
        // Activity check.
        if (adUnitIds.isEmpty()) {
            initializationCompleteCallback.onInitializationFailed(
                    "Sample SDK requires an Activity context to initialize");
            return;
        }

        initializationCompleteCallback.onInitializationSucceeded();
        Log.i("BSVP RewardedCE","ACE RewardedCE init1");
    }

    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
                               @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        // Stored before the ad unit check so that adLoadCallback answers this request when the
        // asynchronous load finishes.
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        String adUnitId = mediationRewardedAdConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY);
        Log.i("BSVP RewardedCE","loadAd RewardedCE: " + adUnitId);
        // A load starts only for a non-empty key that contains "ca-app-pub"; any other key, or
        // none, fails the load here.
        if(adUnitId != null && !adUnitId.isEmpty() && adUnitId.contains("ca-app-pub")){
            this.curContext = mediationRewardedAdConfiguration.getContext();
            // A non-null rewardedAd is a loaded ad that has not been shown yet. It is kept as is and
            // handed to this request, and no new request is made until disposAd clears it.
            if(rewardedAd==null){
                Log.i("BSVP RewardedCE","loadAd RewardedCE is null and load a new Rewarded.");
                // Returns at once; the result arrives later in adLoadCallback, which reports
                // success or failure to the stored load callback.
                RewardedAd.load(this.curContext, adUnitId, new AdRequest.Builder().build(), adLoadCallback);
            }else{
                Log.i("BSVP RewardedCE","loadAd RewardedCE is not null:"+rewardedAd);
                // The kept ad satisfies this request right away, and the callback that onSuccess
                // returns replaces the old one for show events.
                mediationRewardedAdCallback = mediationAdLoadCallback.onSuccess(this);
            }
        }
        else {
            // A null, empty or non-matching key fails with code 1 and an empty domain, and nothing
            // is loaded.
            mediationAdLoadCallback.onFailure(new AdError(1, "invalid ad unit id", ""));
        }
    }

    // Receives the result of loading the rewarded ad.
    public RewardedAdLoadCallback adLoadCallback =
            new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.e("BSVP RewardedCE fail",loadAdError.getMessage());
                    // No ad is left behind, so the next loadRewardedAd starts a fresh request.
                    rewardedAd = null;
                    mediationAdLoadCallback.onFailure(loadAdError);
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd ad) {
                    // Stored before onSuccess so that showAd finds it. The cast is needed because
                    // the stored load callback is raw-typed, and the returned callback receives
                    // every later show event.
                    rewardedAd = ad;
                    mediationRewardedAdCallback = (MediationRewardedAdCallback) mediationAdLoadCallback.onSuccess(LDAdmobCustomEventRewardedVideo_Admob8.this);
                }
            };

    @Override
    public void showAd(Context context) {
        this.curContext = context;
        // With no loaded ad, the call returns without reporting anything to the SDK.
        if(rewardedAd!=null){
            rewardedAd.setFullScreenContentCallback( new FullScreenContentCallback() {
                @Override public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    mediationRewardedAdCallback.onAdClosed();
                    Log.d("BSVP RewardedCE", "onAdDismissedFullScreenContent");
                    // Runs after onAdClosed has been forwarded, because disposAd nulls the event
                    // callback; the next loadRewardedAd then makes a new request.
                    disposAd();
                }

                @Override public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.e("BSVP RewardedCE", "onAdFailedToShowFullScreenContent");
                    // Called when ad fails to show.
                    mediationRewardedAdCallback.onAdFailedToShow(adError);
                    // A failed show drops the ad as well, after the error is forwarded, so it is
                    // not handed out again.
                    disposAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // A single showed event reports both opened and video start, in that order.
                    mediationRewardedAdCallback.onAdOpened();
                    mediationRewardedAdCallback.onVideoStart();
                    Log.d("BSVP RewardedCE", "onAdShowedFullScreenContent");
                }
            });
            rewardedAd.setImmersiveMode(true);
            // The context must be an Activity; any other type throws ClassCastException at this
            // cast.
            rewardedAd.show((Activity)context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    mediationRewardedAdCallback.onUserEarnedReward(rewardItem);
                    // The reward is forwarded first, then the video is reported complete.
                    mediationRewardedAdCallback.onVideoComplete();
                }
            });
        }
    }

    /**
     * Clears every per-ad field, returning the adapter to its unloaded state so that the next
     * loadRewardedAd requests a new ad instead of reusing one.
     */
    private void disposAd()
    {
        mediationAdLoadCallback = null;
        rewardedAd = null;
        mediationRewardedAdCallback    = null;
        curContext = null;
    }
}
