/*
 * Legacy custom-event banner that loads an AdView and reports to the mediation layer through
 * CustomEventBannerListener. requestBannerAd checks the id, creates the view on first use, starts
 * a load and attaches a listener that forwards loaded, failed, opened, closed and clicked events.
 * onPause, onResume and onDestroy pass the lifecycle on to the view when one exists.
 */
package belvirex.pop.bubblegames.customads;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

/**
 * Legacy custom-event banner. Each instance holds its own AdView.
 */
public class Old_LDAdmobCustomEventBanner_Admob implements CustomEventBanner {
    /**
     * Created on the first valid request; onDestroy nulls it so a later request creates a fresh
     * one.
     */
    private AdView bannerView;
    /**
     * Replaced on each valid request, so the view's events reach the listener of the latest
     * request.
     */
    private CustomEventBannerListener curCustomEventBannerListener;

    @Override
    public void requestBannerAd(Context context, CustomEventBannerListener listener, String adUnitId, AdSize size, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {

        Log.e("BSVP BannerCE", "ACE request Banner: " + adUnitId);




        // Only ids containing "ca-app-pub" load anything. Any other id, or none, fails the request.
        if(adUnitId != null && !adUnitId.isEmpty()
                && adUnitId.contains("ca-app-pub")
        ){
            curCustomEventBannerListener = listener;

            // The id and size are fixed when the view is first created. Later requests to this
            // instance reuse that view.
            if(null == bannerView) {
                Log.e("BSVP BannerCE", "bannerView is Null");

                bannerView = new AdView(context);
                bannerView.setAdUnitId(adUnitId);
                // Builds a new AdSize from the requested width and height.
                bannerView.setAdSize(new AdSize(size.getWidth(), size.getHeight()));


            }

            // Removes any child views the AdView holds before the new load starts.
            bannerView.removeAllViews();
            AdRequest.Builder request = new AdRequest.Builder();
            AdRequest myadRequest = request.build();

            bannerView.loadAd(myadRequest);


            // onAdLoaded hands bannerView itself to the mediation layer as the view to display.
            AdListener curListener = new AdListener(){
                @Override
                public void onAdLoaded() {
                    curCustomEventBannerListener.onAdLoaded(bannerView);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Log.i("BSVP BannerCE", "bannerView onAdFailedToLoad"+adError.getMessage());
                    curCustomEventBannerListener.onAdFailedToLoad(adError);
                }

                @Override
                public void onAdOpened() {
                    curCustomEventBannerListener.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    curCustomEventBannerListener.onAdClosed();
                }

                @Override
                public void onAdClicked() {
                    curCustomEventBannerListener.onAdClicked();
                }
            };
            bannerView.setAdListener(curListener);
        }
        else {
            // Fails with code 1 through the listener passed in; the stored listener and view are
            // left unchanged.
            listener.onAdFailedToLoad(new AdError(1, "invalid ad unit id", ""));
        }
    }

    @Override
    public void onDestroy() {
        if (null != bannerView) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void onPause() {
        if (null != bannerView) {
            bannerView.pause();
        }
    }

    @Override
    public void onResume() {
        if (null != bannerView) {
            bannerView.resume();
        }
    }
}
