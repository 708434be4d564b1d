/*
 * Acts as an AdMob mediation custom event for banners, loading an AdMob banner for the ad unit id
 * passed as the server parameter. requestBannerAd checks the id, then creates or reuses one
 * AdView, loads it, and sets a listener that forwards the view's events to the mediation listener
 * stored for the newest request. The lifecycle methods onPause, onResume and onDestroy are applied
 * to that view.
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

public class LDAdmobCustomEventBanner_Admob1 implements CustomEventBanner {

    /**
     * Created by the first valid request and reused until onDestroy, so repeated requests reload
     * this one view.
     */
    private AdView bannerView;
    /**
     * The newest request's listener; the forwarding code reads the field when each event fires.
     */
    private CustomEventBannerListener curCustomEventBannerListener;

    /**
     * Drops the listener and destroys the view; with bannerView null, the following request
     * creates a new AdView using that request's id and size.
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
     * Does nothing beyond logging until a request has built the view, and again after onDestroy.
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

        // A missing or non-AdMob id fails the request.
        if(serverParameter == null || serverParameter.isEmpty() || !serverParameter.contains("ca-app-pub")) {
            customEventBannerListener.onAdFailedToLoad(new AdError(1, "invalid ad unit id", ""));
            return;
        }

        curCustomEventBannerListener =  customEventBannerListener;

        // Id and size are applied only at creation, so if a second request brings a different id
        // or size, the view keeps the first; for example, a first 300x250 request keeps it at
        // 300x250.
        if(bannerView == null){
            Log.e("BSVP BannerCE", "bannerView is Null");
            bannerView = new AdView(context);
            bannerView.setAdUnitId(serverParameter);
            // The new AdSize copies only the requested width and height in dp.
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
                // The mediation layer receives this AdView itself as the banner to show.
                curCustomEventBannerListener.onAdLoaded(bannerView);
            }

            public void onAdOpened() {
                curCustomEventBannerListener.onAdOpened();
            }
        };

        // Every request sets a new forwarding listener, replacing the previous one.
        bannerView.setAdListener(adListener);

    }
}
