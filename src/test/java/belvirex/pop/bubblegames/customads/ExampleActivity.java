package belvirex.pop.bubblegames.customads;

import android.app.Activity;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;

/**
 * The example's host Activity: it does the Mobile Ads SDK's part for the adapters and the game's
 * part for the wrappers. RunExample starts it and lets the main looper run.
 */
public class ExampleActivity extends Activity {
    /** Prints every event that the library reports. */
    final Recorder events = new Recorder();

    /** As the Mobile Ads SDK: creates the adapter by class name, initializes it and loads it. */
    Object loadAdapter(String simpleName, AdFormat format, String adUnitId) throws ReflectiveOperationException {
        System.out.println("SDK loads " + simpleName + " with parameter " + adUnitId);
        Object adapter = Sdk.create(simpleName);
        // Custom-event banners take the id as a plain string and skip initialize. Adapters are
        // initialized first, then loaded for the format.
        if (adapter instanceof CustomEventBanner) {
            ((CustomEventBanner) adapter).requestBannerAd(this, events, adUnitId, new AdSize(320, 50), null, null);
            return adapter;
        }
        ((Adapter) adapter).initialize(this, events, Sdk.configurations(format, adUnitId));
        // Any format other than BANNER or INTERSTITIAL is loaded as rewarded.
        if (format == AdFormat.BANNER) {
            ((Adapter) adapter).loadBannerAd(new MediationBannerAdConfiguration(this, Sdk.parameter(adUnitId)), events);
        } else if (format == AdFormat.INTERSTITIAL) {
            ((Adapter) adapter).loadInterstitialAd(new MediationInterstitialAdConfiguration(this, Sdk.parameter(adUnitId)), events);
        } else {
            ((Adapter) adapter).loadRewardedAd(new MediationRewardedAdConfiguration(this, Sdk.parameter(adUnitId)), events);
        }
        return adapter;
    }

    /** As the Mobile Ads SDK: takes a banner's view, or shows a full-screen ad. */
    void show(Object adapter) {
        System.out.println("SDK shows " + adapter.getClass().getSimpleName());
        // For a custom-event banner, a click stands in for showing. bannerView is set only after
        // onAdLoaded(view), so call this after the load has reported. An adapter's banner is only
        // printed. Anything not a banner or interstitial is shown as rewarded.
        if (adapter instanceof CustomEventBanner) {
            events.bannerView.performClick();
        } else if (adapter instanceof MediationBannerAd) {
            System.out.println("  banner view: " + ((MediationBannerAd) adapter).getView());
        } else if (adapter instanceof MediationInterstitialAd) {
            ((MediationInterstitialAd) adapter).showAd(this);
        } else {
            ((MediationRewardedAd) adapter).showAd(this);
        }
    }
}
