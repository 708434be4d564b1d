/*
 * Serves banner ads through the mediation SDK by loading an Ad Manager banner view and passing its
 * events back. initialize checks the context and the banner configurations. loadBannerAd reads the
 * ad unit id from the server parameters, builds or reuses one AdManagerAdView, attaches a fresh
 * listener and starts a load. The listener turns the load result into onSuccess or onFailure on
 * the stored load callback, and onSuccess is handed the adapter itself, whose getView returns that
 * banner view. Later open, close, click and impression events go to the callback that onSuccess
 * returned, and onDestroy releases the view and drops the stored references.
 */
package belvirex.pop.bubblegames.customads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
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
 * Sample BannerAd Custom Event Implementation.
 *
 * Custom event classes can be used to mediate on additional ad networks in your AdMob account.
 */
public class LDAdmobCustomEventBanner_GAM4 extends Adapter implements MediationBannerAd{
    /**
     * Set on every load that has a usable id, but applied to the view only when the view is first
     * created, so a later id does not change the unit of an existing view.
     */
    private String adUnitId;
    /** A sample key that can be sent to the custom event network in order to receive an ad. */
    private static final String SAMPLE_AD_UNIT_KEY = "parameter";
    /**
     * Context of the latest load request; getAdSize reads the display through it, so it must be
     * set before the view is built.
     */
    private Context curContext;
    private AdManagerAdView bannerView;
    /**
     * Callback of the most recent load request; the listener reads this field only when a load
     * ends, so the latest request's callback gets the result.
     */
    private MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> curCallBack;
    /**
     * Returned by onSuccess and null until the first ad loads; the open, close, click and
     * impression forwards all go through it.
     */
    private MediationBannerAdCallback mediationBannerAdCallback;

    /**
     * Builds a listener that maps banner view events onto the mediation callbacks; a new listener
     * is attached on every load.
     */
    private AdListener GetAdListener() {
        return new AdListener(){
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

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Forward the error.
                Log.e("BSVP BannerCE fail", adError.getMessage());
                curCallBack.onFailure(adError);
            }

            @Override
            public void onAdLoaded() {
                // When ad loads call onSuccess.
                // adview is forwarded as a parameter of onSuccess when the adapter is used to mediate for a Banner ad
                // adapter implements MediationBannerAd, so you can pass the adapter as the parameter.
                Log.i("BSVP BannerCE","BannerCE load success");
                // The callback returned here is kept for the event forwards in this listener.
                mediationBannerAdCallback = curCallBack.onSuccess(LDAdmobCustomEventBanner_GAM4.this);
            }
        };
    }

    /**
     * Turns the display width into dp for an anchored adaptive size: 1080 px at density 2.625
     * gives 411.43, which the int cast truncates to 411.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ((WindowManager) this.curContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.curContext, adWidth);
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
        Log.i("BSVP BannerCE","BannerCE init0");
        // Initialization fails at once without an Activity context, before any configuration is
        // read.
        if (!(context instanceof Activity)) {
            initializationCompleteCallback
                    .onInitializationFailed("Sample SDK requires an Activity context to initialize");
            return;
        }
        List<String> configurations = new ArrayList<String>();
        // Collects the parameter value of each banner configuration; a lookup that throws is
        // logged and skipped, while a missing key still adds a null entry.
        for (MediationConfiguration configuration : mediationConfigurations) {
            if (configuration.getFormat() == AdFormat.BANNER) {
                try {
                    configurations.add(configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
                }
                catch (Exception ex)
                {
                    Log.i("LDAdmobCustomEventBanner_GAM", "configuration Error:"+ex.getMessage());
                }
            }
        }
        // Success needs at least one banner configuration to have been collected, so a list
        // holding only other formats fails.
        if(configurations.isEmpty()==true)
        {
            initializationCompleteCallback.
                    onInitializationFailed("Sample SDK requires an Activity context to initialize");
        }
        else
        {
            initializationCompleteCallback.onInitializationSucceeded();
            Log.i("BSVP BannerCE","BannerCE init1");
        }
    }

    @Override
    public View getView() {
        return bannerView;
    }

    @Override
    public void loadBannerAd(MediationBannerAdConfiguration mediationBannerAdConfiguration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        // Stored before the id is checked, so the listener of this load reports to this request's
        // callback.
        this.curCallBack = mediationAdLoadCallback;
        String idString = mediationBannerAdConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY);
        Log.i("BSVP BannerCE","loadAd BannerCE id: "+idString);
        // A missing or empty id fails the load at once.
        if(idString == null || idString.isEmpty()==true)
        {
            mediationAdLoadCallback.onFailure(new AdError(1, "invalid ad unit id", ""));
        }
        else{
            adUnitId = idString;
            curContext = mediationBannerAdConfiguration.getContext();
            // The view is built and sized only once; later loads reuse it with its first ad unit
            // id and size.
            if(bannerView==null)
            {
                Log.i("BSVP BannerCE","loadAd BannerCE is null and load a new BannerCE.");
                bannerView = new AdManagerAdView(curContext);
                bannerView.setAdUnitId(adUnitId);

                AdSize adSize = getAdSize();
                bannerView.setAdSize(adSize);
            }
            else
            {
                Log.i("BSVP BannerCE","loadAd BannerCE is not null:"+bannerView);
            }
            // Clears the children of a reused view, then swaps in a new listener before the
            // request starts.
            bannerView.removeAllViews();
            bannerView.setAdListener(GetAdListener());

            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            // The result arrives asynchronously through the listener set just above.
            bannerView.loadAd(adRequest);
        }
    }

    /**
     * Releases the view and references; a later loadBannerAd builds a fresh view because
     * bannerView is null again.
     */
    public void onDestroy() {
        this.curCallBack = null;
        this.curContext = null;
        if (this.bannerView != null) {
            this.bannerView.destroy();
            this.bannerView = null;
        }
    }
}
