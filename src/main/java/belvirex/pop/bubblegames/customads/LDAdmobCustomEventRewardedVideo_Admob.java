/*
 * Wraps a Google Mobile Ads rewarded ad as a mediation adapter, so the mediation layer can load
 * and show it through this class. initialize only checks that an Activity context was given and
 * that at least one REWARDED configuration is present. loadRewardedAd validates the ad unit id
 * from the server parameters, then either starts a load through the shared adLoadCallback or
 * reuses the ad it already holds. showAd installs the full-screen and reward listeners and shows
 * the held ad. When the ad is dismissed or fails to show, disposAd clears all state, so the next
 * loadRewardedAd call requests a new ad.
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

public class LDAdmobCustomEventRewardedVideo_Admob extends Adapter
        implements MediationRewardedAd {
    /**
     * Bundle key read by both initialize and loadRewardedAd to get the ad unit id from a
     * configuration's server parameters.
     */
    private static final String SAMPLE_AD_UNIT_KEY = "parameter";

    /**
     * The ad held between a successful load and the end of its showing. A null value makes the
     * next loadRewardedAd start a new network load.
     */
    private RewardedAd rewardedAd;
    private Context curContext;
    /**
     * Raw type, so onSuccess returns Object through this field; that is why adLoadCallback casts
     * the result. It is overwritten on every loadRewardedAd call.
     */
    private MediationAdLoadCallback mediationAdLoadCallback;
    /**
     * Returned by onSuccess and used for every show-time event. It stays null until a load
     * succeeds and is null again after disposAd.
     */
    private MediationRewardedAdCallback mediationRewardedAdCallback;

    public LDAdmobCustomEventRewardedVideo_Admob() {

    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        return null;
    }

    @Override
    public VersionInfo getVersionInfo() {
        return null;
    }

    @Override
    public void initialize(
            Context context,
            InitializationCompleteCallback initializationCompleteCallback,
            List<MediationConfiguration> mediationConfigurations
    ) {
        Log.i("BSVP RewardedCE", "ACE RewardedCE init0");
        // A non-Activity context fails at once, before any configuration is read.
        if (!(context instanceof Activity)) {
            initializationCompleteCallback.onInitializationFailed("Sample SDK requires an Activity context to initialize");
            return;
        }

        //檢查valid ID
        List<String> adUnitIds = new ArrayList<>();

        // Example: one BANNER and one REWARDED configuration give a one-item list and success.
        // Only BANNER configurations give an empty list and a failure. A REWARDED configuration
        // without the key still adds a null entry, because Bundle.getString returns null for a
        // missing key.
        for (MediationConfiguration configuration : mediationConfigurations) {

            Log.i("BSVP RewardedCE","mediationConfigurations data："+configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));

            if (configuration.getFormat() == AdFormat.REWARDED) {
                adUnitIds.add(configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
            }
        }

        if (adUnitIds.isEmpty()) {
            initializationCompleteCallback.onInitializationFailed("Sample SDK requires an Activity context to initialize");
            return;
        }

        initializationCompleteCallback.onInitializationSucceeded();
        Log.i("BSVP RewardedCE", "ACE RewardedCE init1");
    }


    @Override
    public void loadRewardedAd(
            MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback
    ) {
        // Stored before validation because adLoadCallback reads this field when the asynchronous
        // load finishes. If two loads overlap, the result goes to the callback from the latest
        // call.
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        String adUnitId = mediationRewardedAdConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY);

        Log.i("BSVP RewardedCE", "loadAd RewardedCE: "+adUnitId);

        // Ids that are missing, empty or lack "ca-app-pub" fail here before any load request is made.
        if(adUnitId == null || adUnitId.isEmpty() || !adUnitId.contains("ca-app-pub")){
            //Nothing or not format Admob id(ca-app-pub)
            mediationAdLoadCallback.onFailure(new AdError(1, "invalid ad unit id", ""));
            return;
        }

        // The load uses the context from the configuration; showAd later replaces it with the
        // context it is given.
        curContext = mediationRewardedAdConfiguration.getContext();
        // An ad already held is kept and handed to this request; no second request is made until
        // disposAd clears it.
        if (rewardedAd == null) {
            //load最新
            Log.i("BSVP RewardedCE", "loadAd RewardedCE is null and load a new Rewarded.");
            RewardedAd.load(
                    curContext,
                    adUnitId,
                    new AdRequest.Builder().build(),
                    adLoadCallback);
        } else {
            Log.i("BSVP RewardedCE", "loadAd RewardedCE is not null:"+rewardedAd);
            // Reuse path: the typed parameter, not the raw field, is used here, so no cast is
            // needed.
            mediationRewardedAdCallback = mediationAdLoadCallback.onSuccess(this);
        }

    }


    /**
     * One instance is shared by every load this adapter starts. It reports through whatever the
     * fields hold when the SDK calls back.
     */
    public RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {

        @Override
        public void onAdLoaded(RewardedAd ad) {
            rewardedAd = ad;
            // The cast is needed because the field is a raw MediationAdLoadCallback.
            mediationRewardedAdCallback = (MediationRewardedAdCallback) mediationAdLoadCallback.onSuccess(LDAdmobCustomEventRewardedVideo_Admob.this);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            Log.e("BSVP RewardedCE fail", loadAdError.getMessage());
            // Cleared so that the next loadRewardedAd call makes a fresh request instead of
            // reusing an ad.
            rewardedAd = null;
            mediationAdLoadCallback.onFailure(loadAdError);
        }
    };



    @Override
    public void showAd(Context context) {
        curContext = context;
        // With no held ad, nothing is shown and no mediation callback fires.
        if(rewardedAd != null) {

            rewardedAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            mediationRewardedAdCallback.onAdClosed();
                            Log.d("BSVP RewardedCE", "onAdDismissedFullScreenContent");
                            // disposAd must run after onAdClosed because it nulls
                            // mediationRewardedAdCallback.
                            disposAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            Log.e("BSVP RewardedCE", "onAdFailedToShowFullScreenContent");
                            mediationRewardedAdCallback.onAdFailedToShow(adError);
                            // Same order as on dismissal: report first, then clear, so a later
                            // load fetches a new ad.
                            disposAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            mediationRewardedAdCallback.onAdOpened();
                            // onAdOpened is reported before onVideoStart, both once the content is
                            // on screen.
                            mediationRewardedAdCallback.onVideoStart();
                            Log.d("BSVP RewardedCE", "onAdShowedFullScreenContent");
                        }
                    });



            // Set on each showing, before show is called.
            rewardedAd.setImmersiveMode(true);
            // The cast requires the context to be an Activity. When the reward is granted, the
            // listener reports the reward and then video completion.
            rewardedAd.show(
                    (Activity) context,
                    new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // Handle the reward.
                            mediationRewardedAdCallback.onUserEarnedReward(rewardItem);
                            mediationRewardedAdCallback.onVideoComplete();
                        }
                    });
        }
    }



    /**
     * Resets all four fields to their initial nulls. After this, loadRewardedAd sees no held ad
     * and starts a new load.
     */
    private void disposAd(){
        mediationAdLoadCallback = null;
        rewardedAd = null;
        mediationRewardedAdCallback = null;
        curContext = null;
    }


}
