/*
 * Connects the Google Mobile Ads mediation layer to an Ad Manager rewarded ad. initialize checks
 * the context and the rewarded configurations. loadRewardedAd reads an ad unit id from the server
 * parameters and either requests a new ad or reuses one already held. showAd plays the held ad and
 * forwards its events. The loaded ad, the load callback and the show-time callback from onSuccess
 * live in fields shared by both paths. A load must succeed before showAd does anything, and a
 * dismissal or failed show clears every field.
 */
package belvirex.pop.bubblegames.customads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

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

public class LDAdmobCustomEventRewardedVideo_GAM1
        extends Adapter
        implements MediationRewardedAd {

    /**
     * Bundle key for the ad unit id in the server parameters, read by both initialize and
     * loadRewardedAd.
     */
    private static final String SAMPLE_AD_UNIT_KEY = "parameter";

    /**
     * Replaced on each loadRewardedAd call, so adLoadCallback always reports to the latest
     * request.
     */
    private MediationAdLoadCallback mediationAdLoadCallback;
    /**
     * Obtained from onSuccess. The show listeners send open, close, reward and video events
     * through it, so it has to be set before showAd runs.
     */
    private MediationRewardedAdCallback mediationRewardedAdCallback;
    /**
     * Holds an ad from a successful load until dismissal or a failed show. Both loadRewardedAd and
     * showAd branch on whether it is null.
     */
    private RewardedAd rewardedAd;
    private Context curContext;


    /**
     * One listener instance is shared by every RewardedAd.load call, and its outcome goes to
     * whatever mediationAdLoadCallback holds when it fires.
     */
    public RewardedAdLoadCallback adLoadCallback  = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd ad) {
            rewardedAd = ad;
            // onSuccess registers this adapter as the MediationRewardedAd. The cast is needed
            // because the field uses the raw MediationAdLoadCallback type, so onSuccess returns
            // Object here.
            mediationRewardedAdCallback = (MediationRewardedAdCallback) mediationAdLoadCallback.onSuccess(LDAdmobCustomEventRewardedVideo_GAM1.this);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            Log.e("BSVP RewardedCE fail", adError.getMessage());
            // With the field null, the next loadRewardedAd takes the request path again.
            rewardedAd = null;
            mediationAdLoadCallback.onFailure(adError);
        }
    };


    /**
     * Clears all four state fields after the ad closes or fails to show. A later loadRewardedAd
     * then finds no held ad and requests a new one.
     */
    private void disposAd() {
        mediationAdLoadCallback = null;
        rewardedAd = null;
        mediationRewardedAdCallback = null;
        curContext = null;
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
    public void initialize(Context context,
                           InitializationCompleteCallback initializationCompleteCallback,
                           List<MediationConfiguration> list) {

            Log.i("BSVP RewardedCE", "ACE RewardedCE init0");
            // A non-Activity context ends initialization before any configuration is read.
            if (!(context instanceof Activity)) {
                initializationCompleteCallback.onInitializationFailed(
                        "Sample SDK requires an Activity context to initialize");
                return;
            }

            List<String> adUnitIds = new ArrayList<>();
            // Only REWARDED configurations contribute an id, and a getString that throws is logged
            // and skipped. A null returned without throwing is still added, so it makes the list
            // non-empty.
            for (MediationConfiguration configuration : list) {
                Log.i("BSVP RewardedCE","mediationConfigurations data："+ configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
                if (configuration.getFormat() == AdFormat.REWARDED) {
                    try {
                        adUnitIds.add(configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
                    }catch (Exception e){
                        Log.i("LDAdmobCustomEventRewardedVideo_GAM", "configuration Error:"+e.getMessage());
                    }
                }
            }

            // For example, a list holding only banner configurations leaves adUnitIds empty, and
            // initialization fails.
            if (adUnitIds.isEmpty()) {
                initializationCompleteCallback.onInitializationFailed(
                        "Sample SDK requires an Activity context to initialize");
                return;
            }

            initializationCompleteCallback.onInitializationSucceeded();

        Log.i("BSVP RewardedCE", "ACE RewardedCE init1");
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
                               MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        // Stored before the id check because adLoadCallback reads this field when the asynchronous
        // load finishes.
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        String adId = mediationRewardedAdConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY);
        Log.i("BSVP RewardedCE", "loadAd RewardedCE: " + adId);
        // A missing or empty id fails the load.
        if (adId == null || adId.isEmpty()){
            mediationAdLoadCallback.onFailure(new AdError(1, "invalid ad unit id", ""));
            return;
        }
        // Used to start the load request. showAd later overwrites it with the context it is given.
        curContext = mediationRewardedAdConfiguration.getContext();
        // If an ad is still held from an earlier load, no request is made and this call gets that
        // ad.
        if (rewardedAd==null){
            Log.i("BSVP RewardedCE", "loadAd RewardedCE is null and load a new Rewarded." );
            // A default request with no extra options set.
            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            RewardedAd.load(curContext,adId,adRequest,adLoadCallback);
        }else {
            Log.i("BSVP RewardedCE", "loadAd RewardedCE is not null:"+ rewardedAd);
            // On reuse, the callback returned by this onSuccess replaces the one kept from the
            // earlier load.
            mediationRewardedAdCallback = mediationAdLoadCallback.onSuccess(this);
        }

    }




    @Override
    public void showAd(Context context) {
        // The context is cast to Activity for show, so passing any other Context throws
        // ClassCastException once an ad is held.
        curContext =context;
        // With no held ad, nothing is shown and no callback fires.
        if (rewardedAd != null) {
            // Registered before show so the open, dismiss and failure events are caught.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {


                @Override
                public void onAdDismissedFullScreenContent() {
                    // The close is reported before disposAd nulls the callback field.
                    mediationRewardedAdCallback.onAdClosed();
                    Log.d("BSVP RewardedCE", "onAdDismissedFullScreenContent");
                    disposAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.e("BSVP RewardedCE", "onAdFailedToShowFullScreenContent");
                    // A failed show is reported as such, then the state is reset the same way as
                    // after a dismissal.
                    mediationRewardedAdCallback.onAdFailedToShow(adError);
                    disposAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    mediationRewardedAdCallback.onAdOpened();
                    // Opening the ad is also reported as the start of the video.
                    mediationRewardedAdCallback.onVideoStart();
                    Log.d("BSVP RewardedCE", "onAdShowedFullScreenContent");
                }
            });
            // Immersive mode hides the system bars while the ad is full screen.
            rewardedAd.setImmersiveMode(true);
            rewardedAd.show((Activity) curContext, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // The reward is forwarded first, and the video is then marked complete.
                    mediationRewardedAdCallback.onUserEarnedReward(rewardItem);
                    mediationRewardedAdCallback.onVideoComplete();
                }
            });
        }
    }
}
