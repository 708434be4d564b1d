/*
 * Connects a mediation custom-event slot to an interstitial loaded through the Mobile Ads SDK,
 * using an ad unit id read from the server parameters under the key "parameter". The mediation
 * layer first calls initialize, which checks only for an Activity context and at least one
 * interstitial configuration. loadInterstitialAd then validates the id and either starts an
 * asynchronous load or reports the ad it already holds. A successful load passes this object to
 * onSuccess, and showAd uses the callback returned there to forward opened, closed and
 * show-failure events. The fields curInterstitialAd, curCallBack and
 * mediationInterstitialAdCallback are shared across these calls, and disposAd clears them after a
 * dismissal or a show failure so the next load fetches a new ad.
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
 * One instance is both the Adapter that is initialized and asked to load and the
 * MediationInterstitialAd handed to onSuccess, so the same object holds the load state and
 * performs the show.
 */
public class LDAdmobCustomEventInterstitial_Admob10 extends Adapter implements MediationInterstitialAd {

    /**
     * Set only from the return value of curCallBack.onSuccess, so it stays null until a load has
     * succeeded; every full-screen event in showAd is forwarded through it.
     */
    private MediationInterstitialAdCallback mediationInterstitialAdCallback;
    private Context curContext;
    private String adUnitId;
    /**
     * Non-null means an ad is ready: loadInterstitialAd then skips a new request, and showAd
     * decides from it whether anything can be shown.
     */
    private InterstitialAd curInterstitialAd;
    /**
     * Read both in initialize, to collect interstitial configurations, and in loadInterstitialAd,
     * to get the ad unit id.
     */
    private static final String SAMPLE_AD_UNIT_KEY = "parameter";
    /**
     * Holds the callback from the latest loadInterstitialAd call; a later call replaces it, and a
     * pending load reports to whichever callback is stored when that load completes.
     */
    private MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> curCallBack;

    /**
     * Reads curContext and adUnitId from fields rather than parameters, so loadInterstitialAd must
     * set both first; the result arrives later on one of the two callbacks below.
     */
    private void LoadInterstitialAd(){

        // A default request with no extra targeting or extras.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(curContext,adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The ad is stored before onSuccess because this adapter counts as ready
                        // from that moment, and showAd reads curInterstitialAd.
                        curInterstitialAd = interstitialAd;
                        mediationInterstitialAdCallback = curCallBack.onSuccess(LDAdmobCustomEventInterstitial_Admob10.this);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the field makes the next loadInterstitialAd start a fresh
                        // request instead of taking the cached branch.
                        curInterstitialAd = null;
                        curCallBack.onFailure(loadAdError);
                    }
                });
    }

    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, @NonNull MediationAdLoadCallback<MediationInterstitialAd,MediationInterstitialAdCallback> mediationAdLoadCallback) {
        // Saved before validation because both the failure branch below and the asynchronous load
        // results report through this field.
        curCallBack = mediationAdLoadCallback;
        // If the key is absent, getString returns null and the load fails below.
        String data = mediationInterstitialAdConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY);
        Log.i("BSVP InterstitialCE", "loadAd InterstitialCE: " + data);

        // Values that are empty or lack the "ca-app-pub" prefix are not loaded, and onFailure is
        // called for this request.
        if (data != null && !data.isEmpty() && data.contains("ca-app-pub")) {
            // Stored in fields because LoadInterstitialAd takes no arguments and reads them from
            // here.
            adUnitId = data;
            curContext = mediationInterstitialAdConfiguration.getContext();

            // An ad that is still held is not reloaded, and curCallBack gets that ad for this
            // request.
            if(curInterstitialAd==null){
                Log.i("BSVP InterstitialCE", "loadAd InterstitialCE is null and load a new InterstitialCE.");
                LoadInterstitialAd();
            }
            else{
                Log.i("BSVP InterstitialCE", "loadAd InterstitialCE is not null:" + curInterstitialAd);
                mediationInterstitialAdCallback = curCallBack.onSuccess(this);
            }
        }
        else {
            // Error code 1 with an empty domain. For example, null, "" or any value in which the
            // text ca-app-pub occurs nowhere ends here; contains accepts that text at any
            // position.
            curCallBack.onFailure(new AdError(1, "invalid ad unit id", ""));
        }
    }

    /**
     * Expects a prior successful load; with no ad held, it only logs an error and calls no
     * mediation callback.
     */
    @Override
    public void showAd(@NonNull Context context) {
        if (curInterstitialAd == null) {
            Log.e(
                    "BSVP InterstitialCE",
                    "Tried to show interstitial ad before it was ready. "
                            + "This should in theory never happen. If it does, please contact the "
                            + "plugin owners.");
        }
        else {
            Log.d("BSVP InterstitialCE","ad unit id "+curInterstitialAd.getAdUnitId());
            // The callback is attached before show so that no full-screen event is missed; each
            // handler uses the callback that onSuccess returned.
            curInterstitialAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            mediationInterstitialAdCallback.onAdClosed();
                            // Dismissal ends this ad's use: clearing the shared fields makes the
                            // next load fetch a new ad instead of returning the one just shown.
                            disposAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            mediationInterstitialAdCallback.onAdFailedToShow(adError);
                            // Cleared after a show failure as well, so the failed ad is not handed
                            // back by the cached branch of loadInterstitialAd.
                            disposAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            mediationInterstitialAdCallback.onAdOpened();
                        }
                    });

            // The cast requires context to be an Activity; any other Context throws
            // ClassCastException here.
            curInterstitialAd.show((Activity) context);
        }
    }

    /**
     * Both version methods report no version information.
     */
    @Nullable
    @Override
    public VersionInfo getVersionInfo() {
        return null;
    }

    @Nullable
    @Override
    public VersionInfo getSDKVersionInfo() {
        return null;
    }

    /**
     * Succeeds without loading anything; it fails if the context is not an Activity or if no
     * configuration has the interstitial format.
     */
    @Override
    public void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback initializationCompleteCallback, @NonNull List<MediationConfiguration> list) {
        Log.i("BSVP InterstitialCE", "InterstitialCE init0");

        if(!(context instanceof Activity)){
            initializationCompleteCallback.onInitializationFailed(
                    "Sample SDK requires an Activity context to initialize");
            return;
        }

        // Collects the parameter of each interstitial configuration; afterwards only whether the
        // list is empty is used.
        List<String> parameters = new ArrayList<>();

        for (MediationConfiguration mediationConfiguration : list) {

            Log.i("BSVP InterstitialCE", "mediationConfigurations data"+mediationConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));

            if (mediationConfiguration.getFormat() == AdFormat.INTERSTITIAL) {
                // A missing key adds null, which still counts. For example, a list with one banner
                // and one interstitial configuration yields size 1 and succeeds, even if the
                // interstitial lacks the key.
                parameters.add(mediationConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
            }
        }

        // Reached when the list is empty or holds only non-interstitial formats, for example a
        // single banner configuration.
        if (parameters.isEmpty()) {
            initializationCompleteCallback.onInitializationFailed(
                    "Sample SDK requires an Activity context to initialize");
            return;
        }

        initializationCompleteCallback.onInitializationSucceeded();

        Log.i("BSVP InterstitialCE", "InterstitialCE init1");
    }

    /**
     * Resets the per-ad state; curContext and adUnitId are left as they are and are overwritten by
     * the next valid load.
     */
    private void disposAd(){
        mediationInterstitialAdCallback = null;
        curInterstitialAd = null;
        curCallBack = null;
    }
}
