/*
 * Bridges Ad Manager interstitials into the Google Mobile Ads mediation flow. The SDK calls
 * initialize, then loadInterstitialAd, then showAd on the object given to onSuccess.
 * loadInterstitialAd reads the unit id under the "parameter" server key and keeps the load
 * callback. It then either starts an asynchronous load or returns the ad it already has. showAd
 * passes full-screen events to the callback that onSuccess returned. A close or a failed show
 * drops the ad and both callbacks, so the next request fetches a new ad.
 */
package belvirex.pop.bubblegames.customads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
 * An instance holds no more than one loaded ad and one pending load callback at a time. Its fields
 * link the request methods to the SDK callbacks that run later.
 */
public class LDAdmobCustomEventInterstitial_GAM6 extends Adapter implements MediationInterstitialAd  {

    /**
     * Server parameter key under which the Ad Manager unit id arrives; initialize and
     * loadInterstitialAd both read it.
     */
    private static final String SAMPLE_AD_UNIT_KEY = "parameter";
    /**
     * Non-null only between a successful load and the next close or show failure; a failed load
     * also nulls it. loadInterstitialAd tests it to decide whether to request a new ad.
     */
    private AdManagerInterstitialAd curInterstitialAd;
    /**
     * Holds the most recent load callback; the asynchronous result goes to whichever callback is
     * stored when it arrives.
     */
    private MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> curCallBack;
    /**
     * Comes from onSuccess and receives the open, close and show-failure events.
     */
    private MediationInterstitialAdCallback mediationInterstitialAdCallback;
    /**
     * Set by loadInterstitialAd and used by LoadInterstitialAd together with adUnitId.
     */
    private String adUnitId;
    private Context curContext;


    /**
     * Requests an ad from Ad Manager with a default request and delivers the result through
     * curCallBack. adUnitId and curContext must already be set by loadInterstitialAd.
     */
    private void LoadInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(curContext, adUnitId, adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // With the reference cleared, the next loadInterstitialAd call starts a
                        // new request.
                        curInterstitialAd = null;
                        // This InterstitialCE happens if the SDK fails to get an ad. See the error for more info.

                        curCallBack.onFailure(loadAdError);
                        Log.i("BSVP InterstitialCE", "onAdFailedToLoad:"+loadAdError+" "+adUnitId);
                    }
                    // The ad is stored before onSuccess so that showAd can find it. The callback
                    // that onSuccess returns is kept for show events.
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        // The interstitialAd reference will be null until
                        // an interstitialAd is loaded.
                        curInterstitialAd = interstitialAd;
                        // This InterstitialCE happens when a valid interstitialAd has been loaded.
                        mediationInterstitialAdCallback = curCallBack.onSuccess(LDAdmobCustomEventInterstitial_GAM6.this);
                        Log.i("BSVP InterstitialCE", "onAdLoaded:"+adUnitId);
                    }
                });
    }


    /**
     * Invoked after a close or a show failure. The following loadInterstitialAd then sees no ad
     * and requests a new one.
     */
    private void disposAd() {
        mediationInterstitialAdCallback = null;
        curInterstitialAd = null;
        curCallBack = null;
    }

    /**
     * The callback is stored first because both the early failure below and the asynchronous load
     * report through it. Example: a valid id with no held ad starts a load that answers later;
     * with an ad held, onSuccess fires within this call.
     */
    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration,
                                   @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback
    ) {
        curCallBack = mediationAdLoadCallback;
        String serverInfo = mediationInterstitialAdConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY);
        Log.i("BSVP InterstitialCE", "loadAd InterstitialCE: " + serverInfo);
        // A missing or empty unit id fails here, without starting a load.
        if(serverInfo == null || serverInfo.isEmpty()) {
            curCallBack.onFailure(new AdError(1, "invalid ad unit id", ""));
            return;
        }
        adUnitId = serverInfo;
        // This request's context is the one the next load uses.
        curContext = mediationInterstitialAdConfiguration.getContext();
        // A loaded ad that has not been shown yet is kept. No new request is made in that case,
        // and the new callback gets that ad.
        if(curInterstitialAd==null) {
            Log.i("BSVP InterstitialCE", "loadAd InterstitialCE is null and load a new InterstitialCE.");
            LoadInterstitialAd();
        }else{
            Log.i("BSVP InterstitialCE", "loadAd InterstitialCE is not null:" + curInterstitialAd);
            mediationInterstitialAdCallback = curCallBack.onSuccess(this);
        }

    }


    @Override
    public void showAd(@NonNull Context context) {
        // With no loaded ad, the call only logs and notifies nothing.
        if (curInterstitialAd == null) {
            Log.e("BSVP InterstitialCE", "Tried to show interstitial ad before it was ready. "
                    + "This should in theory never happen. If it does, please contact the plugin owners.");
            return;
        }
        Log.d("BSVP InterstitialCE", "ad unit id "+curInterstitialAd.getAdUnitId());
        // The listener is attached before show, so events of this showing go to the callback that
        // onSuccess returned.
        curInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            /** Called when fullscreen content is dismissed. */
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                mediationInterstitialAdCallback.onAdClosed();
                // Because of this clear, a second showAd without another load only logs the error
                // above.
                disposAd();
            }

            /** Called when fullscreen content failed to show. */
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                mediationInterstitialAdCallback.onAdFailedToShow(adError);
                // A show failure also clears state, so loadInterstitialAd never reuses an ad that
                // failed to show.
                disposAd();
            }

            /** Called when fullscreen content is shown. */
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                mediationInterstitialAdCallback.onAdOpened();
            }


        });
        // This cast means the passed context must be an Activity; any other Context type throws
        // ClassCastException here.
        curInterstitialAd.show((Activity) context);
    }



    @Nullable
    @Override
    public VersionInfo getVersionInfo() {
        // No version information is given; both version getters return null.
        return null;
    }

    @Nullable
    @Override
    public VersionInfo getSDKVersionInfo() {
        return null;
    }

    /**
     * Succeeds only for an Activity context and at least one interstitial configuration read
     * without an exception. A null value under the key still counts, because getString's result is
     * added unchecked. Example: one banner and one interstitial configuration give a one-entry
     * list, so initialization succeeds.
     */
    @Override
    public void initialize(@NonNull Context context,
                           @NonNull InitializationCompleteCallback initializationCompleteCallback,
                           @NonNull List<MediationConfiguration> mediationConfigurations
    ) {
        Log.i("BSVP InterstitialCE", "InterstitialCE init0");
        if (!(context instanceof Activity)) {
            initializationCompleteCallback.onInitializationFailed(
                    "Sample SDK requires an Activity context to initialize");
            return;
        }

        List<String> serverInfos = new ArrayList<String>();
        for (MediationConfiguration configuration : mediationConfigurations) {
            // Configurations of other formats are passed over and do not count toward success.
            if (configuration.getFormat() == AdFormat.INTERSTITIAL) {
                // An exception while reading one configuration is logged, that configuration is
                // dropped, and the loop moves on.
                try {
                    Bundle serverParameter = configuration.getServerParameters();
                    String serverInfo = serverParameter.getString(SAMPLE_AD_UNIT_KEY);
                    serverInfos.add(serverInfo);
                }catch (Exception e) {
                    Log.i("LDAdmobCustomEventInterstitial_GAM", "configuration Error:"+e.getMessage());
                }
            }
        }
        // Reached with an Activity context but no readable interstitial configuration; the message
        // reported matches the context check's.
        if(serverInfos.isEmpty()) {
            initializationCompleteCallback.onInitializationFailed(
                    "Sample SDK requires an Activity context to initialize");
            return;
        }
        initializationCompleteCallback.onInitializationSucceeded();
        Log.i("BSVP InterstitialCE", "InterstitialCE init1");
    }
}
