/*
 * Loads and shows interstitial ads through the mediation SDK. The ad unit id comes from the server
 * parameters. loadInterstitialAd checks the id, stores the id and context, and then either starts
 * InterstitialAd.load or reports success at once with an ad it already holds. A successful load
 * keeps the ad and hands the adapter itself to the load callback, whose returned callback later
 * receives the open, close and show-failure events. showAd sets up that forwarding and shows the
 * held ad. Dismissal or a failed show calls disposAd, which clears the held ad so the next request
 * loads a new one.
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
 * Sample InterstitialAd Custom Event Implementation.
 *
 * Custom event classes can be used to mediate on additional ad networks in your AdMob account.
 */
public class LDAdmobCustomEventInterstitial_Admob extends Adapter implements MediationInterstitialAd {
    /**
     * Returned by onSuccess; null before a successful load and after disposAd, and used by every
     * full screen event forward.
     */
    private MediationInterstitialAdCallback mediationInterstitialAdCallback;
    private String adUnitId;
    private Context curContext;
    /**
     * The held ad; while it is non-null, a load request reuses it instead of loading again.
     */
    private InterstitialAd curInterstitialAd;

    /** A sample key that can be sent to the custom event network in order to receive an ad. */
    private static final String SAMPLE_AD_UNIT_KEY = "parameter";

    /**
     * Callback of the latest load request, read when the asynchronous load finishes.
     */
    private MediationAdLoadCallback<  MediationInterstitialAd, MediationInterstitialAdCallback> curCallBack;

    /**
     * Reads adUnitId and curContext from the fields, so loadInterstitialAd sets both before
     * calling this.
     */
    private void LoadInterstitialAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(curContext,adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Stored before onSuccess so that showAd finds the ad if a show request
                        // follows right away.
                        curInterstitialAd = interstitialAd;
                        mediationInterstitialAdCallback = curCallBack.onSuccess(LDAdmobCustomEventInterstitial_Admob.this);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        curInterstitialAd = null;
                        curCallBack.onFailure(loadAdError);
                    }
                });
    }

    /**
     * Clears the held ad and both callbacks, so the next load request goes through a fresh load.
     */
    private void disposAd()
    {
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
    public void initialize(Context context,
        InitializationCompleteCallback initializationCompleteCallback,
          List<MediationConfiguration> mediationConfigurations) {
        Log.i("BSVP InterstitialCE","InterstitialCE init0");
        if (!(context instanceof Activity)) {
            initializationCompleteCallback
                    .onInitializationFailed("Sample SDK requires an Activity context to initialize");
            return;
        }
        List<String> interstitials = new ArrayList<String>();
        for (MediationConfiguration configuration : mediationConfigurations) {
            // Logs the parameter of every configuration whatever its format; only interstitial
            // ones are collected below.
            Log.i("BSVP InterstitialCE","mediationConfigurations data"+(configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY)));
            if (configuration.getFormat() == AdFormat.INTERSTITIAL) {
                // A configuration without the key adds null, and that entry still counts toward
                // success.
                interstitials.add(configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
            }
        }
        // Success needs at least one interstitial configuration.
        if(interstitials.isEmpty()==true)
        {
            initializationCompleteCallback.onInitializationFailed("Sample SDK requires an Activity context to initialize");
        }
        else
        {
            initializationCompleteCallback.onInitializationSucceeded();
            Log.i("BSVP InterstitialCE","InterstitialCE init1");
        }
    }

    @Override
    public void loadInterstitialAd(
            MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration,
           MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        // Stored first so that the failure branches and the later load result all report to this
        // request.
        this.curCallBack = mediationAdLoadCallback;
        String idString = mediationInterstitialAdConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY);
        Log.i("BSVP InterstitialCE","loadAd InterstitialCE: "+idString);
        // A missing or empty id, or one without "ca-app-pub", fails the load.
        if(idString == null || idString.isEmpty()==true)
        {
            curCallBack.onFailure(new AdError(1, "invalid ad unit id", ""));
        }
        else if(idString.contains("ca-app-pub"))
        {
            // Both fields are set here because LoadInterstitialAd reads them.
            adUnitId = idString;
            curContext = mediationInterstitialAdConfiguration.getContext();
            // If an ad is already held, no load starts and this request's callback gets that ad.
            if(curInterstitialAd==null)
            {
                Log.i("BSVP InterstitialCE","loadAd InterstitialCE is null and load a new InterstitialCE.");
                LoadInterstitialAd();
            }
            else
            {
                Log.i("BSVP InterstitialCE","loadAd InterstitialCE is not null:"+curInterstitialAd);
                // Reports success synchronously with the held ad, which showAd will then display.
                mediationInterstitialAdCallback = curCallBack.onSuccess(this);
            }
        }
        else
        {
            // Any non-empty id lacking that substring fails with the same code 1 error as an empty
            // one.
            curCallBack.onFailure(new AdError(1, "invalid ad unit id", ""));
        }
    }

    @Override
    public void showAd(Context context) {
        // No callback is called when no ad is held, for example before a load succeeds or after
        // disposAd has run.
        if (curInterstitialAd == null) {
            // The adapter is trying to show an ad, but an ad is not ready.
            Log.e("BSVP InterstitialCE", "Tried to show interstitial ad before it was ready. This "
                    + "should in theory never happen. If it does, please contact the plugin owners.");
            return;
        }

        // Listen for and forward events.
        Log.d("BSVP InterstitialCE", "ad unit id " + curInterstitialAd.getAdUnitId());
        // A new content callback is set on every show, forwarding events to the callback that
        // onSuccess returned.
        curInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                mediationInterstitialAdCallback.onAdClosed();
                disposAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                mediationInterstitialAdCallback.onAdFailedToShow(adError);
                disposAd();
            }

            // Showing does not dispose the ad; it stays held until it is dismissed or fails to
            // show.
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                mediationInterstitialAdCallback.onAdOpened();
            }
        });

        // The cast throws ClassCastException if the caller passes a context that is not an
        // Activity.
        curInterstitialAd.show((Activity) context);
    }
}
