/*
 * Loads and shows Google Ad Manager interstitials through AdManagerInterstitialAd for a mediation
 * layer, using the ad unit id from the "parameter" server parameter. loadInterstitialAd stores the
 * caller's callback, id and context in fields that LoadInterstitialAd and its async callback read
 * when the network responds. A loaded ad is kept and passed to onSuccess. showAd attaches
 * full-screen handlers that forward open, close and show-failure events, and disposAd clears the
 * ad and callbacks after close or failure so a new load is needed.
 */
package belvirex.pop.bubblegames.customads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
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
 * One instance is both the adapter asked to load and the ad returned on success, so every load and
 * show step shares its fields.
 */
public class LDAdmobCustomEventInterstitial_GAM extends Adapter implements MediationInterstitialAd {
    private static final String SAMPLE_AD_UNIT_KEY = "parameter";
    private String adUnitId;
    /**
     * Non-null only between a successful load and the next dismissal, show failure or load
     * failure.
     */
    private AdManagerInterstitialAd curInterstitialAd;
    /**
     * Overwritten on each load call and read by the async load callbacks when they fire, so
     * results go to the most recent caller.
     */
    private MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
            curCallBack;
    /**
     * Comes from onSuccess and drives the show handlers; null before a successful load and after
     * disposAd.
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
            if(mediationConfiguration.getFormat() == AdFormat.INTERSTITIAL){
                // A configuration whose parameters throw is logged and skipped, so it does not
                // count toward success.
                try{
                    Bundle serverParameters = mediationConfiguration.getServerParameters();
                    sampleAdUnitIds.add(serverParameters.getString(SAMPLE_AD_UNIT_KEY));
                }catch(Exception e){
                    Log.i("LDAdmobCustomEventInterstitial_GAM","configuration Error:" + e.getMessage());
                }

            }

        }
        // At least one interstitial configuration read without an exception is needed, even if its
        // id is null; the ids are not kept, since each load reads its own.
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
        // Only a missing or empty id fails the load. Unlike the AdMob adapters, no id prefix is
        // required here.
        if (idString == null || idString.isEmpty()) {
            // An absent key or an empty string fails here with code 1 and sends no request; any
            // non-empty id, such as "12345", is passed on to Ad Manager.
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
            // The held ad is returned without comparing it to the adUnitId just set.
            mediationInterstitialAdCallback = curCallBack.onSuccess(this);
        }
    }

    private void LoadInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        AdManagerInterstitialAd.load(
                curContext,
                adUnitId,
                adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                        curInterstitialAd = interstitialAd;
                        // onSuccess yields the callback the show handlers call, so it is stored
                        // before the ad can be shown.
                        mediationInterstitialAdCallback = curCallBack.onSuccess(
                                LDAdmobCustomEventInterstitial_GAM.this);
                        Log.i("BSVP InterstitialCE", "onAdLoaded:" + adUnitId);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // No ad remains held, so the next load call requests a new one.
                        curInterstitialAd = null;
                        curCallBack.onFailure(loadAdError);
                        Log.i("BSVP InterstitialCE", "onAdFailedToLoad:" + loadAdError + " " + adUnitId);
                    }
                });
    }

    @Override

    public void showAd(@NonNull Context context) {
        // With no held ad the call only logs and sends no mediation event.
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
                        // Clearing after dismissal keeps the same ad from being shown twice and
                        // makes the next load fetch another.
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

        // The context is cast, so it must be an Activity; any other Context type throws
        // ClassCastException.
        curInterstitialAd.show((Activity) context);
    }

    private void disposAd() {
        // curContext and adUnitId keep their values; only the ad and both callbacks are released,
        // so showAd does nothing until another load succeeds.
        mediationInterstitialAdCallback = null;
        curInterstitialAd = null;
        curCallBack = null;
    }
}
