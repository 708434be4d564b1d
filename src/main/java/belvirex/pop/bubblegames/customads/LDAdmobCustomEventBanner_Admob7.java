/*
 * Serves banner ads through Google Mobile Ads custom-event mediation by wrapping one AdView.
 * requestBannerAd builds that view on the first accepted request, starts a load, and relays each
 * AdView event to the listener it was handed. onPause, onResume and onDestroy pass the host's
 * lifecycle on to the same view. The view and the current listener are the only shared state, and
 * onDestroy clears both so that a later request builds a fresh view.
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

public class LDAdmobCustomEventBanner_Admob7 implements CustomEventBanner {
    /**
     * Reused across requests until onDestroy sets it to null; while it is null, pause and resume
     * only log.
     */
    private AdView bannerView;
    /**
     * Each accepted request overwrites this field, and the relayed callbacks read it when an event
     * fires, so they report to the latest caller.
     */
    private CustomEventBannerListener curCustomEventBannerListener;


    @Override
    public void onDestroy(){
        curCustomEventBannerListener = null;
        if(bannerView!=null){
            bannerView.destroy();
            bannerView=null;
        }
    }

    @Override
    public void onPause(){
        Log.i("BSVP BannerCE", "bannerView onPause");

        if(bannerView!=null){
            bannerView.pause();
        }
    }

    @Override
    public void onResume(){
        Log.i("BSVP BannerCE", "bannerView onResume");

        if(bannerView!=null){
            bannerView.resume();
        }
    }


    @Override
    public void requestBannerAd(Context context,
                                CustomEventBannerListener customEventBannerListener,
                                String serverParameter,
                                AdSize adSize,
                                MediationAdRequest mediationAdRequest,
                                Bundle bundle) {
        Log.e("BSVP BannerCE", "ACE request Banner: " + serverParameter);
        // Only a parameter containing "ca-app-pub" is used; any other value, or none, fails the
        // request without loading.
        if(serverParameter != null && !serverParameter.isEmpty() && serverParameter.contains("ca-app-pub")){
            curCustomEventBannerListener = customEventBannerListener;

            if(bannerView == null) {
                Log.e("BSVP BannerCE", "bannerView is Null");

                bannerView=new AdView(context);
                bannerView.setAdUnitId(serverParameter);
                // Only the width and height are copied, so a 320 by 50 request gives a 320 by 50
                // view; a reused view keeps the unit id and size it was first built with.
                bannerView.setAdSize(new AdSize(adSize.getWidth(), adSize.getHeight()));
            }
            // The AdRequest is a default one; the mediation request and the bundle are not read.
            bannerView.loadAd(new AdRequest.Builder().build());

            AdListener adListener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    Log.i("BSVP BannerCE", "bannerView onAdLoaded");
                    curCustomEventBannerListener.onAdLoaded(bannerView);

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i("BSVP BannerCE", "bannerView onAdFailedToLoad"+loadAdError.getMessage());
                    curCustomEventBannerListener.onAdFailedToLoad(loadAdError);
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    curCustomEventBannerListener.onAdOpened();
                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    curCustomEventBannerListener.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    curCustomEventBannerListener.onAdClosed();
                }
            };


            // Replaces the listener that an earlier request attached, so a reused view reports
            // through only the newest one.
            bannerView.setAdListener(adListener);

        }
        else {
            // The failure goes to the listener argument and leaves the field as it was; the error
            // carries code 1.
            customEventBannerListener.onAdFailedToLoad(new AdError(1, "invalid ad unit id", ""));
        }

    }

}
