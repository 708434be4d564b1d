/*
 * Connects a Google Mobile Ads banner to the mediation framework as a custom adapter. initialize
 * succeeds only with an Activity context and at least one BANNER configuration. loadBannerAd reads
 * the ad unit id from the server parameters, creates the shared static AdView once, attaches a new
 * listener and starts a load. The listener reports success or failure to the stored load callback.
 * After a success it forwards open, close, click and impression events to the banner callback it
 * got back. getView returns that static view, and onDestroy frees it.
 */
package belvirex.pop.bubblegames.customads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Mediation adapter for AdMob banners. loadBannerAd loads the shared AdView and hands this adapter
 * to the mediation SDK, which then gets the banner through getView; version info is null.
 */
public class New_LDAdmobCustomEventBanner_Admob  extends Adapter implements MediationBannerAd {

    /**
     * Key under which the server parameters bundle carries the ad unit id; initialize and
     * loadBannerAd both read it.
     */
    private static final String SAMPLE_AD_UNIT_KEY = "parameter";
    /**
     * Static, so every instance of the adapter shares one AdView; its ad unit id and size are set
     * only when it is created and stay until onDestroy clears it.
     */
    private static AdView bannerView;

    /**
     * Load callback from the most recent loadBannerAd call; the listener reports load success or
     * failure through it.
     */
    private MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> curCallBack;
    /**
     * Set only when a load succeeds; the relays for open, close, click and impression use it.
     */
    private MediationBannerAdCallback mediationBannerAdCallback;
    private String adUnitId;
    private Context curContext;

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        Log.i("BSVP BannerCE", "BannerCE init0");
        // The context check comes before any configuration is read, so a non-Activity context
        // fails even with valid banner entries.
        if (!(context instanceof Activity)) {
            initializationCompleteCallback.onInitializationFailed("Sample SDK requires an Activity context to initialize");
            return;
        }

        List<String> configurations = new ArrayList<>();

        // Collects the ad unit ids of BANNER configurations; entries of other formats are logged
        // but not kept.
        for (MediationConfiguration mediationConfiguration :list) {
            Log.i("BSVP BannerCE", "mediationConfigurations data"+mediationConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
            if (mediationConfiguration.getFormat() == AdFormat.BANNER) {
                configurations.add(mediationConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
            }
        }

        // With no banner configuration among the entries, initialization is reported as failed.
        if (configurations.isEmpty()) {
            initializationCompleteCallback.onInitializationFailed("Sample SDK requires an Activity context to initialize");
            return;
        }

        initializationCompleteCallback.onInitializationSucceeded();



        Log.i("BSVP BannerCE", "BannerCE init1");
    }

    @Override
    public void loadBannerAd(MediationBannerAdConfiguration mediationBannerAdConfiguration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        curCallBack = mediationAdLoadCallback;
        String adUnitId = mediationBannerAdConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY);
        // A missing or empty id fails the load at once with error code 1, before any view exists.
        if (adUnitId == null || adUnitId.isEmpty()) {
            mediationAdLoadCallback.onFailure(new AdError(1, "invalid ad unit id", ""));
            return;
        }
        this.adUnitId = adUnitId;
        curContext = mediationBannerAdConfiguration.getContext();
        // The id and size come only from the load that creates the view; later loads reuse it even
        // if their id differs.
        if (bannerView == null) {
            bannerView = new AdView(curContext);
            bannerView.setAdUnitId(this.adUnitId);
            bannerView.setAdSize(getAdSize());
        }
        // Each load replaces the previous listener, so events reach the callback of the latest
        // request.
        bannerView.setAdListener(GetAdListener());
        bannerView.loadAd(new AdRequest.Builder().build());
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
    public View getView() {
        return bannerView;
    }




    /**
     * Returns an anchored adaptive size for the current orientation, with width in dp equal to
     * screen pixels divided by density; for example, 1080 px at density 2.75 gives (int) 392.7 =
     * 392 dp.
     */
    private AdSize getAdSize() {
        //Determine the screen width (less decorations) to use for the ad width.
        WindowManager windowManager = (WindowManager) curContext.getSystemService(Context.WINDOW_SERVICE);
        android.view.Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                curContext, adWidth);
    }

    private AdListener GetAdListener(){
        AdListener curListener = new AdListener(){
            @Override
            public void onAdLoaded() {
                // The banner callback returned here is the one the other relay methods use.
                mediationBannerAdCallback = curCallBack.onSuccess(New_LDAdmobCustomEventBanner_Admob.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("BSVP BannerCE fail",adError.getMessage());
                curCallBack.onFailure(adError);
            }

            @Override
            public void onAdClosed() {
                Log.e("BSVP BannerCE","onAdClosed");
                mediationBannerAdCallback.onAdClosed();
            }

            @Override
            public void onAdOpened() {
                mediationBannerAdCallback.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                mediationBannerAdCallback.reportAdClicked();
            }

            @Override
            public void onAdImpression() {
                mediationBannerAdCallback.reportAdImpression();
            }
        };
        return  curListener;
    }



    /**
     * After the shared view is destroyed and nulled, the next loadBannerAd builds a new one with
     * that call's id and size.
     */
    public void onDestroy() {
        if (null != bannerView) {
            bannerView.destroy();
            bannerView = null;
        }
    }
}
