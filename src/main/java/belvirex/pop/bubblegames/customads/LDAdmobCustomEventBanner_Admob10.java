/*
 * Supplies AdMob banners to the mediation layer as a custom event, using the server parameter as
 * the ad unit id of the banner it loads. requestBannerAd validates that id, builds or reuses one
 * AdView, starts a load, and attaches a listener relaying events to the mediation listener from
 * the most recent request. onPause, onResume and onDestroy forward the host's lifecycle to that
 * view.
 */
package belvirex.pop.bubblegames.customads;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

public class LDAdmobCustomEventBanner_Admob10 implements CustomEventBanner {

    /**
     * Made on the first valid request and reused until onDestroy, so each further request reloads
     * the same view.
     */
    private AdView bannerView;
    /**
     * Listener of the most recent valid request, read by the relay at the moment an event fires.
     */
    private CustomEventBannerListener curCustomEventBannerListener;

    /**
     * Clears the listener and destroys the view; the next request, finding bannerView null,
     * creates a new AdView from its own id and size.
     */
    @Override
    public void onDestroy() {
        curCustomEventBannerListener = null;
        if(bannerView != null){
            bannerView.destroy();
            bannerView = null;
        }
    }

    /**
     * Has an effect only once a request has created the view; before that and after onDestroy it
     * just logs.
     */
    @Override
    public void onPause() {
        Log.i("BSVP BannerCE" , "bannerView onPause");
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    @Override
    public void onResume() {
        Log.i("BSVP BannerCE" , "bannerView onResume");
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    @Override
    public void requestBannerAd(@NonNull final Context context, @NonNull final CustomEventBannerListener customEventBannerListener,
                                 @Nullable String serverParameter, @NonNull AdSize adSize, @NonNull MediationAdRequest mediationAdRequest,
                                 @Nullable Bundle customEventExtras) {

        Log.e("BSVP BannerCE", "ACE request Banner: " + serverParameter);

        // Parameters without "ca-app-pub" fail the request.
        if(serverParameter == null || serverParameter.isEmpty() || !serverParameter.contains("ca-app-pub")) {
            customEventBannerListener.onAdFailedToLoad(new AdError(1, "invalid ad unit id", ""));
            return;
        }

        curCustomEventBannerListener =  customEventBannerListener;

        // The ad unit id and size are set only here, so later requests with a different id or size
        // still load the first ones; for example, a first 728x90 request keeps the view at 728x90.
        if(bannerView == null){
            Log.e("BSVP BannerCE", "bannerView is Null");
            bannerView = new AdView(context);
            bannerView.setAdUnitId(serverParameter);
            // Only the requested width and height in dp are copied into the new AdSize.
            bannerView.setAdSize(new AdSize(adSize.getWidth() , adSize.getHeight()));
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.loadAd(adRequest);

        AdListener adListener =  new AdListener() {

            @Override
            public void onAdClicked() {
                curCustomEventBannerListener.onAdClicked();
            }
            public void onAdClosed() {
                curCustomEventBannerListener.onAdClosed();
            }
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                Log.i("BSVP BannerCE" , "bannerView onAdFailedToLoad" + adError.getMessage());
                curCustomEventBannerListener.onAdFailedToLoad(adError);
            }

            public void onAdLoaded() {
                Log.i("BSVP BannerCE" , "bannerView onAdLoaded");
                // The loaded AdView is itself passed to the mediation layer to be displayed.
                curCustomEventBannerListener.onAdLoaded(bannerView);
            }

            public void onAdOpened() {
                curCustomEventBannerListener.onAdOpened();
            }
        };

        // Each request attaches a new relay, replacing the one set by the previous request.
        bannerView.setAdListener(adListener);

    }
}
