/*
 * Serves as a Google Mobile Ads mediation adapter that loads an Ad Manager interstitial for the ad
 * unit ID passed in the server parameters and shows it on request. initialize checks only for an
 * Activity context and at least one interstitial configuration. loadInterstitialAd keeps the load
 * callback, ad unit ID and context in fields, then starts an asynchronous load or hands back an ad
 * already held. showAd relays full-screen events through the callback that onSuccess returned.
 * After a dismissal or a failed show it clears everything, so the next load requests anew.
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
 * Holds at most one loaded ad per instance. The ad and both callbacks live in fields shared by the
 * load path and the show path.
 */
public class LDAdmobCustomEventInterstitial_GAM2 extends Adapter implements MediationInterstitialAd {

    /**
     * Key in the server parameters bundle that carries the ad unit ID.
     */
    private static final String SAMPLE_AD_UNIT_KEY = "parameter";
    /**
     * Set by a successful load and cleared when the ad is dismissed or fails to show. While it is
     * set, loadInterstitialAd reuses it rather than loading again.
     */
    private AdManagerInterstitialAd curInterstitialAd = null;
    /**
     * Overwritten by each loadInterstitialAd call and read when the asynchronous load completes,
     * so the most recently stored callback receives the result.
     */
    private MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> curCallBack;
    /**
     * The object onSuccess returns. showAd's listener reports opened, closed and show-failure
     * events through it.
     */
    private MediationInterstitialAdCallback mediationInterstitialAdCallback;
    /**
     * adUnitId and curContext are filled in by loadInterstitialAd right before LoadInterstitialAd,
     * which reads them instead of taking parameters.
     */
    private String adUnitId;
    private Context curContext = null;

    /**
     * Starts an asynchronous load with a plain request. It needs adUnitId and curContext to be set
     * first.
     */
    private void LoadInterstitialAd(){

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        AdManagerInterstitialAd.load(curContext, adUnitId, adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        // Stored ahead of onSuccess so that the ad is in place for showAd once the
                        // mediation layer responds.
                        curInterstitialAd = interstitialAd;
                        // The returned callback is kept for showAd's event forwarding.
                        mediationInterstitialAdCallback = curCallBack.onSuccess(LDAdmobCustomEventInterstitial_GAM2.this);
                        Log.i("BSVP InterstitialCE", "onAdLoaded:" + adUnitId);
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Stays null, so the next loadInterstitialAd issues a fresh request.
                        curInterstitialAd = null;
                        curCallBack.onFailure(loadAdError);
                        Log.i("BSVP InterstitialCE", "onAdFailedToLoad:" + loadAdError + " " + adUnitId);
                    }
                });
    }

    /**
     * Releases the ad and both callbacks after a close or a failed show. Because curInterstitialAd
     * is then null, the next loadInterstitialAd goes to the network again.
     */
    private void disposAd(){
        mediationInterstitialAdCallback = null;
        curInterstitialAd = null;
        curCallBack = null;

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
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback,
                           List<MediationConfiguration> list) {
        Log.i("BSVP InterstitialCE", "InterstitialCE init0");
        // A non-Activity context fails before any configuration is examined.
        if (!(context instanceof Activity)) {
            // Sample SDK requires an Activity context to initialize.
            initializationCompleteCallback.onInitializationFailed("Sample SDK requires an Activity "
                    + "context to initialize");
            return;
        }

        // Parse the configurations provided by the list and collect the interstitial ad unit IDs.
        List<String> configs = new ArrayList<>();
        // Non-interstitial formats are ignored. For example, a banner plus an interstitial
        // carrying "x" gives ["x"] and succeeds, while a banner alone leaves the list empty and
        // fails.
        for (MediationConfiguration configuration : list) {
            if(configuration.getFormat() == AdFormat.INTERSTITIAL) {
                // Any exception while reading a configuration is logged, and that configuration is
                // left out of the count.
                try {
                    Bundle serverParameters = configuration.getServerParameters();
                    String unid = serverParameters.getString(SAMPLE_AD_UNIT_KEY);
                    configs.add(unid);
                } catch (Exception ex) {
                    Log.i("LDAdmobCustomEventInterstitial_GAM", "configuration Error:" + ex.getMessage());
                }
            }
        }

        // Determine whether initialization has succeeded or failed based on if any interstitial
        // configuration was found.
        if (configs.isEmpty()) {
            initializationCompleteCallback.onInitializationFailed(
                    "Sample SDK requires an Activity context to initialize");
        } else {
            initializationCompleteCallback.onInitializationSucceeded();
            Log.i("BSVP InterstitialCE", "InterstitialCE init1");
        }
    }

    @Override
    public void loadInterstitialAd(
            @NonNull MediationInterstitialAdConfiguration cfg,
            @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {

        // Kept before the ID check so that a rejection below reports through this same field.
        curCallBack = callback;
        // The same key that initialize reads.
        String unid = cfg.getServerParameters().getString(SAMPLE_AD_UNIT_KEY);
        Log.i("BSVP InterstitialCE", "loadAd InterstitialCE: " + unid);
        // An absent or empty ID fails immediately with error code 1, without touching adUnitId,
        // curContext or a held ad.
        if (unid == null || unid.isEmpty()) {
            curCallBack.onFailure(new AdError(1, "invalid ad unit id", ""));
            return;
        }
        adUnitId = unid;
        curContext = cfg.getContext();

        // While an earlier ad is still held and not yet shown or disposed, no new request is made
        // and this request gets that ad.
        if(curInterstitialAd == null){
            // The outcome comes back later, through the load callbacks in LoadInterstitialAd.
            Log.i("BSVP InterstitialCE", "loadAd InterstitialCE is null and load a new InterstitialCE.");
            LoadInterstitialAd();
        }
        else{
            // The held ad is reported as loaded right away, regardless of the ad unit ID just
            // stored.
            Log.i("BSVP InterstitialCE", "loadAd InterstitialCE is not null:" + curInterstitialAd);
            mediationInterstitialAdCallback = curCallBack.onSuccess(this);
        }

    }

    @Override
    public void showAd(@NonNull Context context) {
        // Only an ad stored by onAdLoaded is shown. If none is held, an error is logged and
        // nothing else happens.
        if (curInterstitialAd != null) {
            Log.d("BSVP InterstitialCE", "ad unit id " + curInterstitialAd.getAdUnitId());
            // Attached just before show, so each event uses mediationInterstitialAdCallback as it
            // is when the event fires.
            curInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    mediationInterstitialAdCallback.onAdClosed();
                    // The order matters: disposAd nulls the callback used on the line above.
                    disposAd();
                }
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    mediationInterstitialAdCallback.onAdFailedToShow(adError);
                    disposAd();
                }
                @Override
                public void onAdShowedFullScreenContent() {
                    // Opening keeps the ad held; only a dismissal or a show failure disposes it.
                    mediationInterstitialAdCallback.onAdOpened();
                }
            });
            // Requires an Activity context; any other Context makes the cast throw
            // ClassCastException.
            curInterstitialAd.show((Activity)context);
        } else {
            // Just a log entry; no show-failure event reaches the mediation layer here.
            Log.e(
                    "BSVP InterstitialCE",
                    "Tried to show interstitial ad before it was ready. "
                            + "This should in theory never happen. If it does, please contact the plugin owners.");

        }

    }
}
