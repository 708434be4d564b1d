/*
 * Connects Google Mobile Ads mediation to an Ad Manager rewarded ad. It takes the ad unit id from
 * the server parameters, loads or reuses a RewardedAd, and reports the outcome to the mediation
 * load callback. When shown, it relays open, close, show-failure, video and reward events to the
 * callback obtained from onSuccess. The expected order is initialize, loadRewardedAd, showAd, with
 * state carried in four instance fields. Dismissal or a failed show wipes that state, so the
 * following load requests a new ad.
 */
package belvirex.pop.bubblegames.customads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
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

public class LDAdmobCustomEventRewardedVideo_GAM5 extends Adapter implements MediationRewardedAd  {
    /**
     * Key under which the server parameters supply the ad unit id, used by both initialize and
     * loadRewardedAd.
     */
    private static final String SAMPLE_AD_UNIT_KEY = "parameter";
    /**
     * Latest load callback; the shared load listener reads it on completion, so an outcome reaches
     * whichever callback was stored most recently.
     */
    private MediationAdLoadCallback mediationAdLoadCallback;
    /**
     * Loaded ad awaiting show; a non-null value makes loadRewardedAd reuse it instead of
     * requesting again.
     */
    private RewardedAd rewardedAd;

    /**
     * Callback obtained from onSuccess, through which every show event and reward travels;
     * disposAd sets it to null.
     */
    private MediationRewardedAdCallback  mediationRewardedAdCallback;
    /**
     * Context of the most recent load or show; the load request runs against it.
     */
    private Context curContext;


    /**
     * A single listener passed to each RewardedAd.load call, translating SDK load results into
     * mediation results.
     */
    public RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            // The outer-class qualifier is required since the parameter hides the field.
            LDAdmobCustomEventRewardedVideo_GAM5.this.rewardedAd = rewardedAd;
            // Keeps the callback onSuccess returns; showAd's listeners depend on it being set
            // before a show.
            mediationRewardedAdCallback = (MediationRewardedAdCallback) mediationAdLoadCallback.onSuccess(LDAdmobCustomEventRewardedVideo_GAM5.this);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            Log.e("BSVP RewardedCE fail", loadAdError.getMessage());
            // With the ad cleared, the next load goes out as a new request.
            rewardedAd = null;
            mediationAdLoadCallback.onFailure(loadAdError);
        }
    };



    @Override
    public VersionInfo getVersionInfo() {
        return null;
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        return null;
    }

    /**
     * Succeeds only when the context is an Activity and some REWARDED configuration adds an entry;
     * a list holding only BANNER configurations fails.
     */
    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        Log.i("BSVP RewardedCE", "ACE RewardedCE init0");
        if (!(context instanceof Activity)) {
            initializationCompleteCallback.onInitializationFailed("Sample SDK requires an Activity context to initialize");
            return;
        }

        List<String> configurationTagList = new ArrayList<>();
        for (MediationConfiguration mediationConfiguration : list) {

            // Logs the parameter of every configuration, whatever its format.
            Log.i("BSVP RewardedCE", "mediationConfigurations data："+mediationConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
            if (mediationConfiguration.getFormat() == AdFormat.REWARDED ) {
                // An exception while reading one configuration is logged and that entry skipped;
                // the loop goes on.
                try {

                    // A missing key yields null, which ArrayList stores, so it still counts toward
                    // success.
                    configurationTagList.add(mediationConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
                }catch (Exception exception){
                    Log.i("LDAdmobCustomEventRewardedVideo_GAM", "configuration Error:" + exception.getMessage());
                }
            }
        }

        if (configurationTagList.isEmpty()) {
            initializationCompleteCallback.onInitializationFailed("Sample SDK requires an Activity context to initialize");
            return;
        }
        initializationCompleteCallback.onInitializationSucceeded();
        Log.i("BSVP RewardedCE", "ACE RewardedCE init1");
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration mediationRewardedAdConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        // Kept before the id check so the shared load listener can report once an asynchronous
        // load completes.
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        String adUnitId = mediationRewardedAdConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY);
        Log.i("BSVP RewardedCE", "loadAd RewardedCE: "+ adUnitId);
        // A missing or empty ad unit id fails the load.
        if (adUnitId == null || adUnitId.isEmpty()) {
            mediationAdLoadCallback.onFailure(new AdError(1, "invalid ad unit id", ""));
            return;
        }
        // Read only once the id is valid, so a rejected load leaves curContext as it was.
        curContext = mediationRewardedAdConfiguration.getContext();

        // An ad already held is kept, handed to this request, and no new request goes out. It stays
        // until dismissal, a show failure or a load failure clears it.
        if (rewardedAd == null) {
            Log.i("BSVP RewardedCE", "loadAd RewardedCE is null and load a new Rewarded.");
            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            // The outcome comes back later through adLoadCallback.
            RewardedAd.load(curContext, adUnitId, adRequest, adLoadCallback);
        }else{
            Log.i("BSVP RewardedCE", "loadAd RewardedCE is not null:"+rewardedAd);
            // Reports success immediately with the held ad; the full-screen listener is added only
            // in showAd.
            mediationRewardedAdCallback = mediationAdLoadCallback.onSuccess(this);
        }
    }

    /**
     * Clears all state; only the dismissal and show-failure listeners invoke it.
     */
    private void disposAd() {
        this.mediationAdLoadCallback = null;
        this.rewardedAd = null;
        this.mediationRewardedAdCallback = null;
        this.curContext = null;
    }

    /**
     * Casts the context to Activity, so a non-Activity context throws; without a loaded ad, the
     * method returns silently and fires no callback.
     */
    @Override
    public void showAd(Context context) {
        this.curContext = context;

        if (rewardedAd != null) {
            // Attached before show so the earliest full-screen event is delivered.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    LDAdmobCustomEventRewardedVideo_GAM5.this.mediationRewardedAdCallback.onAdClosed();
                    Log.d("BSVP RewardedCE", "onAdDismissedFullScreenContent");
                    // Must follow onAdClosed, since it nulls the callback field that the call
                    // above needs.
                    disposAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.e("BSVP RewardedCE", "onAdFailedToShowFullScreenContent");
                    // A failed show is reported as such and then clears state, the same as
                    // dismissal.
                    LDAdmobCustomEventRewardedVideo_GAM5.this.mediationRewardedAdCallback.onAdFailedToShow(adError);
                    disposAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    LDAdmobCustomEventRewardedVideo_GAM5.this.mediationRewardedAdCallback.onAdOpened();
                    // Opening is reported first, then the video start.
                    LDAdmobCustomEventRewardedVideo_GAM5.this.mediationRewardedAdCallback.onVideoStart();
                    Log.d("BSVP RewardedCE", "onAdShowedFullScreenContent");
                }
            });

            rewardedAd.setImmersiveMode(true);
            rewardedAd.show((Activity) context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    LDAdmobCustomEventRewardedVideo_GAM5.this.mediationRewardedAdCallback.onUserEarnedReward(rewardItem);
                    // The reward goes first, then video completion; the earned-reward listener is
                    // the only source of both.
                    LDAdmobCustomEventRewardedVideo_GAM5.this.mediationRewardedAdCallback.onVideoComplete();
                }
            });
        }
    }

}
