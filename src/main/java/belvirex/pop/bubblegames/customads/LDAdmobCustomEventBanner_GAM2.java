/*
 * Loads a Google Ad Manager adaptive banner for the Google Mobile Ads mediation layer, using a
 * single object as both the mediation Adapter and the MediationBannerAd returned on success.
 * initialize needs an Activity context and at least one banner configuration. loadBannerAd takes
 * the ad unit id from the server parameters, builds one AdManagerAdView sized to the screen width
 * on first use, and sends a request. The listener from GetAdListener delivers the load result to
 * the stored load callback; after success it forwards open, close, click and impression events to
 * the banner callback that onSuccess gave back. onDestroy releases the callback, context and view,
 * so the next load builds a fresh view.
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

public class LDAdmobCustomEventBanner_GAM2 extends Adapter implements MediationBannerAd {
    /**
     * Bundle key carrying the ad unit id; initialize and loadBannerAd both look it up in server
     * parameters.
     */
    private static final String SAMPLE_AD_UNIT_KEY = "parameter";

    /**
     * Set only after the null/empty check, and given to the view only when the view is built, so a
     * view that already exists keeps its original id.
     */
    private String adUnitId;

    /**
     * Context from the latest load; getAdSize reads it, so it has to be set before sizing the
     * view.
     */
    private Context curContext;
    /**
     * Made on the first load and reused on later loads until onDestroy nulls it.
     */
    private AdManagerAdView bannerView;
    /**
     * Replaced by each load; the listener reads this field when events arrive, so the latest
     * load's callback gets the result.
     */
    private MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> curCallBack;
    /**
     * Remains null until onAdLoaded saves what onSuccess returns; all later event forwards call
     * through it.
     */
    private MediationBannerAdCallback mediationBannerAdCallback;

    public LDAdmobCustomEventBanner_GAM2() {
    }

    @Override
    public void loadBannerAd(MediationBannerAdConfiguration mediationBannerAdConfiguration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback) {
        // Saved before validation, so even a failed-validation load replaces the earlier callback.
        curCallBack = loadCallback;

        final String adUnitId = mediationBannerAdConfiguration.getServerParameters()
                .getString(SAMPLE_AD_UNIT_KEY);
        Log.i("BSVP BannerCE", "loadAd BannerCE id: " + adUnitId);
        // A missing or empty id fails right away with code 1; no view is built and no request is
        // made.
        if (adUnitId == null || adUnitId.isEmpty()) {
            loadCallback.onFailure(new AdError(1, "invalid ad unit id", ""));
            return;
        }
        this.adUnitId = adUnitId;

        curContext = mediationBannerAdConfiguration.getContext();
        if (bannerView == null) {
            Log.i("BSVP BannerCE", "loadAd BannerCE is null and load a new BannerCE.");
            bannerView = new AdManagerAdView(curContext);
            bannerView.setAdUnitId(this.adUnitId);
            // The size is worked out once, at creation; a reused view keeps its first size.
            bannerView.setAdSize(getAdSize());
        }
        else {
            Log.i("BSVP BannerCE", "loadAd BannerCE is not null:" + bannerView);
        }
        bannerView.removeAllViews();
        // Attached before loadAd so the load result reaches this listener.
        bannerView.setAdListener(GetAdListener());
        AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
        bannerView.loadAd(request);
    }

    private AdSize getAdSize() {
        // Determine the screen width in dp to use for the ad width.
        Display display = ((WindowManager) curContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in pixels over density gives dp, truncated by the cast, e.g. 720 px at density 2.0
        // gives exactly 360 dp.
        int adWidth = (int) (widthPixels / density);

        // Get the adaptive ad size for the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                curContext, adWidth);
    }

    private AdListener GetAdListener() {
        return new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("BSVP BannerCE fail",adError.getMessage());
                curCallBack.onFailure(adError);
            }

            @Override
            public void onAdLoaded() {
                Log.i("BSVP BannerCE","BannerCE load success");
                // Passing this object lets mediation reach the banner through getView; the
                // returned callback is kept for later event forwards.
                mediationBannerAdCallback = curCallBack.onSuccess(LDAdmobCustomEventBanner_GAM2.this);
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
    public View getView() {
        // Null before the first successful load and after onDestroy.
        return this.bannerView;
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback completeCallback, List<MediationConfiguration> mediationConfigurations) {
        Log.i("BSVP BannerCE", "BannerCE init0");
        // A non-Activity context fails before the configurations are looked at.
        if (!(context instanceof Activity)) {
            completeCallback.onInitializationFailed(
                    "Sample SDK requires an Activity context to initialize");
            return;
        }
        List<String> adUnitIds = new ArrayList<>();
        for (MediationConfiguration configuration : mediationConfigurations) {
            // Only BANNER entries count; Bundle.getString returns null when the key is absent, and
            // that null is still added, so such an entry still leaves the list non-empty.
            if (configuration.getFormat() == AdFormat.BANNER) {
                try{
                    adUnitIds.add(configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
                }catch (Exception e){
                    Log.i("LDAdmobCustomEventBanner_GAM","configuration Error:"+e.getMessage());
                }
            }
        }
        if (adUnitIds.isEmpty()) {
            // No banner configuration was found, so initialization fails.
            completeCallback.onInitializationFailed(
                    "Sample SDK requires an Activity context to initialize");
            return;
        }
        completeCallback.onInitializationSucceeded();
        Log.i("BSVP BannerCE", "BannerCE init1");
    }

    /**
     * Destroys the view and clears the callback and context; adUnitId and
     * mediationBannerAdCallback keep their values.
     */
    public void onDestroy() {
        curCallBack = null;
        curContext = null;
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }
}
