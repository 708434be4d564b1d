/*
 * Loads and shows Google Mobile Ads interstitials for a mediation layer, taking the ad unit id
 * from the "parameter" server parameter. loadInterstitialAd stores the caller's callback, id and
 * context in fields. LoadInterstitialAd and its async callback read those fields later, then
 * report the loaded ad through onSuccess. showAd registers full-screen handlers that forward open,
 * close and show-failure events. After a close or a failure, disposAd drops the ad and callbacks
 * so the next load fetches a new one.
 */
package belvirex.pop.bubblegames.customads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is both the adapter asked to load and the ad handed back on success, so it owns all
 * load and show state.
 */
public class LDAdmobCustomEventInterstitial_Admob8 extends Adapter implements MediationInterstitialAd {
    private static final String SAMPLE_AD_UNIT_KEY = "parameter";
    private String adUnitId;
    /**
     * Non-null means an ad is ready to show; it is cleared after dismissal, show failure or load
     * failure.
     */
    private InterstitialAd curInterstitialAd;
    /**
     * Replaced on every load call and read by the async load callbacks only when they fire, so a
     * completed load reports to the latest caller.
     */
    private MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
            curCallBack;
    /**
     * Returned by onSuccess and used by the show handlers; null until a load succeeds and again
     * after disposAd.
     */
    private MediationInterstitialAdCallback mediationInterstitialAdCallback;
    private Context curContext;

    @Override
    public void initialize(@NonNull Context context,
                           @NonNull InitializationCompleteCallback initializationCompleteCallback,
                           @NonNull List<MediationConfiguration> list) {
        Log.i("BSVP InterstitialCE", "InterstitialCE init0");
        if (!(context instanceof Activity)) {
            // Sample SDK requires an Activity context to initialize.
            initializationCompleteCallback.onInitializationFailed(
                    "Sample SDK requires an Activity context to initialize");
            return;
        }

        List<String> sampleAdUnitIds = new ArrayList<>();
        for (MediationConfiguration mediationConfiguration : list) {
            Bundle serverParameters = mediationConfiguration.getServerParameters();
            Log.i("BSVP InterstitialCE", "mediationConfigurations data" + serverParameters.getString(SAMPLE_AD_UNIT_KEY));
            if (mediationConfiguration.getFormat() == AdFormat.INTERSTITIAL) {
                sampleAdUnitIds.add(serverParameters.getString(SAMPLE_AD_UNIT_KEY));
            }
        }
        // Succeeds when at least one interstitial configuration exists, even if its id is null;
        // the ids are not kept, since each load reads its own server parameters.
        if (sampleAdUnitIds.isEmpty()) {
            initializationCompleteCallback.onInitializationFailed(
                    "Sample SDK requires an Activity context to initialize");
            return;
        }

        initializationCompleteCallback.onInitializationSucceeded();
        Log.i("BSVP InterstitialCE", "InterstitialCE init1");
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        // No SDK version is reported.
        return null;
    }

    @Override
    public VersionInfo getVersionInfo() {
        return null;
    }

    @Override
    public void loadInterstitialAd(MediationInterstitialAdConfiguration adConfiguration,
                                   MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        curCallBack = callback;
        Bundle serverParameter = adConfiguration.getServerParameters();
        String idString = serverParameter.getString(SAMPLE_AD_UNIT_KEY);
        Log.i("BSVP InterstitialCE", "loadAd InterstitialCE: " + idString);
        // Only AdMob ad unit ids are loaded.
        if (idString == null || idString.isEmpty() || !idString.contains("ca-app-pub")) {
            // An id such as "12345" fails here with code 1 and no request is sent; any id
            // containing "ca-app-pub" passes.
            curCallBack.onFailure(new AdError(1, "invalid ad unit id", ""));
            return;
        }
        adUnitId = idString;
        curContext = adConfiguration.getContext();
        // An ad that is loaded but not yet shown is kept and handed to this request, and no new
        // request is made, so at most one ad is held.
        if (curInterstitialAd == null) {
            Log.i("BSVP InterstitialCE", "loadAd InterstitialCE is null and load a new InterstitialCE.");
            LoadInterstitialAd();
        }else {
            Log.i("BSVP InterstitialCE", "loadAd InterstitialCE is not null:" + curInterstitialAd);
            // The held ad is returned without checking it against the new adUnitId.
            mediationInterstitialAdCallback = curCallBack.onSuccess(this);
        }
    }

    private void LoadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                curContext,
                adUnitId,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        curInterstitialAd = interstitialAd;
                        // onSuccess returns the callback the show handlers need, so it is stored
                        // before the ad can be shown.
                        mediationInterstitialAdCallback = curCallBack.onSuccess(
                                LDAdmobCustomEventInterstitial_Admob8.this);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // No ad stays held, so the next load call sends a new request.
                        curInterstitialAd = null;
                        curCallBack.onFailure(loadAdError);
                    }
                });
    }

    @Override

    public void showAd(@NonNull Context context) {
        // Without a held ad nothing is shown and no mediation event is sent.
        if (curInterstitialAd == null) {
            Log.e("BSVP InterstitialCE", "Tried to show interstitial ad before it was ready. This should in theory never happen. If it does, please contact the plugin owners.");
            return;
        }
        Log.d("BSVP InterstitialCE", "ad unit id " + curInterstitialAd.getAdUnitId());
        curInterstitialAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mediationInterstitialAdCallback.onAdClosed();
                        // Clearing state here stops the same ad from being shown twice and lets
                        // the next load request a new one.
                        disposAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        mediationInterstitialAdCallback.onAdFailedToShow(adError);
                        disposAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        mediationInterstitialAdCallback.onAdOpened();
                    }
                });

        // The context must be an Activity since it is cast here; any other Context type throws
        // ClassCastException.
        curInterstitialAd.show((Activity) context);
    }

    private void disposAd() {
        // curContext and adUnitId stay set; only the ad and both callbacks are dropped.
        mediationInterstitialAdCallback = null;
        curInterstitialAd = null;
        curCallBack = null;
    }
}
