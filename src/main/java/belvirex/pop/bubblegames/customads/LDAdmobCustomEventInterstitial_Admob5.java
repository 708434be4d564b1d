/*
 * Bridges a mediation network's interstitial slot to a directly loaded interstitial ad, serving as
 * both the adapter and the ad that gets shown. initialize checks for an Activity context and at
 * least one interstitial configuration. loadInterstitialAd validates the "parameter" server value
 * and stores it with the context and callback. It then either starts an asynchronous load or
 * answers at once with an ad it still holds. showAd forwards full-screen events to the callback
 * returned by onSuccess, and disposAd clears held state after a dismissal or a failed show.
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

public class LDAdmobCustomEventInterstitial_Admob5  extends Adapter implements MediationInterstitialAd {

    private static final String SAMPLE_AD_UNIT_KEY = "parameter";


    /**
     * Returned by onSuccess; the full-screen callbacks in showAd forward open, close and
     * show-failure events through it, and disposAd nulls it.
     */
    private MediationInterstitialAdCallback mediationInterstitialAdCallback;

    /**
     * Load callback of the latest loadInterstitialAd call; each call overwrites it, so an
     * asynchronous result reaches whichever callback is held when it arrives.
     */
    private MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> curCallBack;

    /**
     * Non-null means a loaded ad is ready; loadInterstitialAd reuses it and showAd requires it.
     */
    private InterstitialAd curInterstitialAd;

    private String adUnitId;

    private Context curContext;



    private void LoadInterstitialAd(){

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(curContext, adUnitId, adRequest, new InterstitialAdLoadCallback() {

                /**
                 * Called when an ad request failed.
                 *
                 * @param loadAdError {@link LoadAdError} object that contains details
                 *                    about why the request failed.
                 */
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    curInterstitialAd = null;
                    curCallBack.onFailure(loadAdError);
                }

                /**
                 * Called when an ad request loaded an ad.
                 *
                 * @param interstitialAd the ad that was loaded.
                 */
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd){
                    curInterstitialAd = interstitialAd;
                    // The ad is stored before success is reported so that showAd finds it; the
                    // returned callback is kept for show events.
                    mediationInterstitialAdCallback = curCallBack.onSuccess(LDAdmobCustomEventInterstitial_Admob5.this);


                }

        });
    }



    /**
     * Nulling curInterstitialAd makes the next loadInterstitialAd request a new ad instead of
     * returning the one just used; adUnitId and curContext stay until the next load overwrites
     * them.
     */
    private void disposAd() {
        mediationInterstitialAdCallback = null;
        curInterstitialAd = null;
        curCallBack = null;

    }


    @Override
    public VersionInfo getVersionInfo() {
        return null;
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        return null;
    }

    @Override
    public void initialize(
            Context context,
            InitializationCompleteCallback initializationCompleteCallback,
            List<MediationConfiguration> mediationConfigurations) {

        Log.i("BSVP InterstitialCE", "InterstitialCE init0");

        if (!(context instanceof Activity)) {
            initializationCompleteCallback.onInitializationFailed(
                    "Sample SDK requires an Activity context to initialize");
            return;
        }

        List<String> configurationAdUnits = new ArrayList<>();
        for (MediationConfiguration configuration : mediationConfigurations) {
            Log.i("BSVP InterstitialCE", "mediationConfigurations data" +
                    configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));



            // A missing key still adds null, so an interstitial configuration without the
            // parameter still counts toward success.
            if (configuration.getFormat() == AdFormat.INTERSTITIAL) {
                configurationAdUnits.add(
                        configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
            }
        }

        // Example: one banner plus one interstitial configuration yields one entry and succeeds;
        // an empty input list fails here.
        if (configurationAdUnits.isEmpty()) {
            initializationCompleteCallback.onInitializationFailed(
                    "Sample SDK requires an Activity context to initialize");
            return;
        }

        initializationCompleteCallback.onInitializationSucceeded();

        Log.i("BSVP InterstitialCE", "InterstitialCE init1");

    }

    /**
     * Loads only when the server parameter contains "ca-app-pub"; otherwise onFailure is called.
     */
    @Override
    public void loadInterstitialAd(
            MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration,
            MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {

        // Stored first so the failure branch and a later asynchronous result both report to this
        // request.
        curCallBack = callback;

        String data = mediationInterstitialAdConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY);

        Log.i("BSVP InterstitialCE", "loadAd InterstitialCE: " + data);

        if (data != null && !data.isEmpty() && data.contains("ca-app-pub")) {
            adUnitId = data;
            curContext = mediationInterstitialAdConfiguration.getContext();


            // A held ad suppresses a new request, and answers this one, until disposAd clears it.
            if (curInterstitialAd == null) {
                Log.i("BSVP InterstitialCE", "loadAd InterstitialCE is null and load a new InterstitialCE.");
                //Load a new ad.
                this.LoadInterstitialAd();

            } else {

                Log.i("BSVP InterstitialCE", "loadAd InterstitialCE is not null:" + curInterstitialAd);
                // Reported before this method returns; the held ad is handed back even if it was
                // loaded for an earlier ad unit id.
                mediationInterstitialAdCallback = curCallBack.onSuccess(this);
            }
        } else {
            // A null, empty or "abc" value lands here with code 1 and an empty domain, and no
            // network request is made.
            curCallBack.onFailure(new AdError(1, "invalid ad unit id", ""));
        }


    }

    @Override
    public void showAd(Context context) {
        // Null when no load succeeded, the last load failed, or disposAd ran after a previous
        // show; this path only logs and reports no event.
        if (curInterstitialAd == null) {
            Log.e("BSVP InterstitialCE",
                    "Tried to show interstitial ad before it was ready. This should in theory never happen. If it does, please contact the plugin owners.");
        } else {

            Log.d("BSVP InterstitialCE",
                    "ad unit id " + curInterstitialAd.getAdUnitId());

            curInterstitialAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        /** Called when ad is dismissed. */
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Reported before disposAd, which nulls the callback used here.
                            mediationInterstitialAdCallback.onAdClosed();

                            LDAdmobCustomEventInterstitial_Admob5.this.disposAd();
                        }

                        /** Called when ad fails to show. */
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            mediationInterstitialAdCallback.onAdFailedToShow(adError);

                            LDAdmobCustomEventInterstitial_Admob5.this.disposAd();
                        }


                        /** Called when ad is shown. */
                        @Override
                        public void onAdShowedFullScreenContent() {
                            mediationInterstitialAdCallback.onAdOpened();
                        }

                    });

            // The cast requires an Activity; any other Context type throws ClassCastException.
            curInterstitialAd.show((Activity) context);
        }

    }
}
