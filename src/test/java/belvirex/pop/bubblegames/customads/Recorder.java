/*
 * Plays both the game's InterstitialListener_Admob and the Mobile Ads SDK's callbacks, so one
 * object can be handed to wrappers, custom-event banners and adapters alike. Each callback appends
 * a fixed label, some with arguments, to events and prints it. The load, banner and failure
 * callbacks also keep their argument in a public field. take() returns the list and empties it, so
 * each assertion sees only the events since the previous take.
 */
package belvirex.pop.bubblegames.customads;

import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the hosts' part: the game's InterstitialListener_Admob and the Mobile Ads SDK's callbacks.
 * Records every event in order, and prints it.
 */
@SuppressWarnings("rawtypes")
public class Recorder implements InterstitialListener_Admob, CustomEventBannerListener, InitializationCompleteCallback,
        MediationAdLoadCallback, MediationBannerAdCallback, MediationInterstitialAdCallback, MediationRewardedAdCallback {
    /**
     * One list for every callback, in the order they arrive, whichever interface they come
     * through.
     */
    public final List<String> events = new ArrayList<>();
    public Object loadedAd;
    public View bannerView;
    /**
     * The last error from onFailure, onAdFailedToLoad or onAdFailedToShow, overwritten each time
     * and not cleared by take().
     */
    public AdError error;

    private void record(String event) {
        System.out.println("  event: " + event);
        events.add(event);
    }

    /** The events so far, which are then forgotten. */
    public List<String> take() {
        // The list is copied before it is cleared, so the returned list keeps its events.
        List<String> taken = new ArrayList<>(events);
        events.clear();
        return taken;
    }

    @Override
    public void onInitializationSucceeded() {
        record("onInitializationSucceeded");
    }

    @Override
    public void onInitializationFailed(String message) {
        record("onInitializationFailed");
    }

    /**
     * The object returned from onSuccess is the callback that the loaded ad reports to, so
     * returning this sends show events into the same list.
     */
    @Override
    public Object onSuccess(Object mediationAd) {
        loadedAd = mediationAd;
        record("onSuccess");
        return this;
    }

    @Override
    public void onFailure(AdError adError) {
        error = adError;
        record("onFailure");
    }

    @Override
    public void onAdLoaded(View view) {
        // The banner view is kept, so tests can click it or read its size and id.
        bannerView = view;
        record("onAdLoaded(view)");
    }

    @Override
    public void onAdLoaded() {
        record("onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(AdError adError) {
        error = adError;
        record("onAdFailedToLoad");
    }

    @Override
    public void onAdClicked() {
        record("onAdClicked");
    }

    @Override
    public void reportAdClicked() {
        record("reportAdClicked");
    }

    @Override
    public void reportAdImpression() {
        record("reportAdImpression");
    }

    @Override
    public void onAdOpened() {
        record("onAdOpened");
    }

    @Override
    public void onAdClosed() {
        record("onAdClosed");
    }

    @Override
    public void onAdFailedToShow(AdError adError) {
        error = adError;
        record("onAdFailedToShow");
    }

    @Override
    public void onUserEarnedReward() {
        record("onUserEarnedReward");
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // The reward's amount and type go into the label, for example "onUserEarnedReward(1
        // Reward)".
        record("onUserEarnedReward(" + rewardItem.getAmount() + " " + rewardItem.getType() + ")");
    }

    @Override
    public void onPaidEvent(int precisionType, long valueMicros, String currencyCode) {
        // precisionType is left out of the label, so 1000 micros in USD records "onPaidEvent(1000
        // USD)".
        record("onPaidEvent(" + valueMicros + " " + currencyCode + ")");
    }

    @Override
    public void onVideoStart() {
        record("onVideoStart");
    }

    @Override
    public void onVideoComplete() {
        record("onVideoComplete");
    }
}
