/*
 * Loads one AdMob native ad and shows it full screen through NativeActivity, reporting each stage
 * to an InterstitialListener_Admob. loadAd starts an asynchronous request: on success the ad is
 * stored in curNativeAd, and on failure an error is reported unless an ad is already held. show
 * then passes curNativeAd, the saved ad unit id and a relay callback to NativeActivity through
 * static fields, and starts that activity. The getters read response metadata from the held ad,
 * and destroy releases it, so show and the getters only yield ad data between a successful load
 * and destroy.
 */
package belvirex.pop.bubblegames.customads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class Interstitial_Native_Admob {

    /**
     * Serves as the Context for the AdLoader and for launching NativeActivity; show reports a
     * failure when it is null.
     */
    private Activity activity;
    private InterstitialListener_Admob callback;
    /**
     * The most recently loaded ad, read by show and by every getter; null before the first load
     * and after destroy.
     */
    private NativeAd curNativeAd;
    /**
     * Saved by loadAd so ShowNativeAd can give NativeActivity the same unit id that was requested.
     */
    private String adUnitId;

    public Interstitial_Native_Admob(Activity a, InterstitialListener_Admob callback){
        this.activity = a;
        this.callback = callback;
    }

    /**
     * Returns at once; the outcome arrives later through callback.onAdLoaded or
     * callback.onAdFailedToLoad, so show is meant to be called only after onAdLoaded.
     */
    public void loadAd(String adUnitID){

        Log.i("NativeAds_Admob" ,"Native start load::"+adUnitID);

        adUnitId = adUnitID;
        AdLoader.Builder builder = new AdLoader.Builder(this.activity, adUnitID);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                if(nativeAd == null){
                    Log.i("NativeAds_Admob" ,"loadAd Native fail！== nativeAd is null.");
                    // A null ad is reported as a load failure with code 1 and an empty domain.
                    callback.onAdFailedToLoad(new AdError(1, "nativeAd is Null", ""));
                }
                else{
                    // The new ad replaces the field's earlier value and becomes the one that show
                    // and the getters use.
                    curNativeAd = nativeAd;
                    curNativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(@NonNull AdValue adValue) {
                            // The value is forwarded in micros, millionths of a currency unit, so
                            // 1500 micros with code USD means 0.0015 dollars.
                            callback.onPaidEvent(adValue.getPrecisionType() , adValue.getValueMicros()  , adValue.getCurrencyCode());
                        }
                    });
                    Log.i("NativeAds_Admob" ,"loadAd Native success");
                    callback.onAdLoaded();
                }
            }
        });
        // Video assets start muted, and the AdChoices icon is placed in the top-left corner of the
        // ad.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {

                // If an ad from an earlier load is still held, the failure is not reported and the
                // held ad stays available to show.
                if(curNativeAd != null)
                    return;

                Log.i("NativeAds_Admob" ,"Native onAdFailedToLoad " + adError.getMessage());
                curNativeAd = null;
                // The LoadAdError is narrowed to a plain AdError carrying the same code, message
                // and domain.
                callback.onAdFailedToLoad(new AdError(adError.getCode() , adError.getMessage() , adError.getDomain()));
            }

            @Override
            public void onAdOpened() {
                Log.i("NativeAds_Admob" ,"Native onAdOpened");
                callback.onAdOpened();
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Needs both an activity and a loaded ad. Otherwise it reports onAdFailedToShow with code 0,
     * naming the missing activity first when both are absent, and does not try to load.
     */
    public void show(){

        if(activity != null && curNativeAd != null)
        {
            Log.d("NativeAds_Admob" ,"ad unit id " + (curNativeAd != null));
            ShowNativeAd(activity);
        }
        else
        {
            if(activity == null)
            {
                Log.e("NativeAds_Admob Interstitial" ,"activity is Null!!");
                callback.onAdFailedToShow(new AdError(0 , "activity is null" , ""));
            }
            else
            {
                Log.e("NativeAds_Admob Interstitial" ,"curNativeAd is Null!!");
                callback.onAdFailedToShow(new AdError(0 , "ad is null" , ""));
            }
        }
    }

    /**
     * Hands the ad to NativeActivity through its static fields and then starts it. The fields are
     * set before startActivity so the activity finds them when it opens. The work runs on a new
     * thread, so show returns before the activity is launched.
     */
    private void ShowNativeAd(Context context)
    {

        Log.i("NativeAds_Admob" ,"ShowNativeAd111");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i("NativeAds_Admob" ,"ShowNativeAd222");
                NativeActivity.curNativeAd = curNativeAd;

                // Relays the close, open and reward events from NativeActivity to this object's
                // callback.
                NativeActivity.mediationAdCallback = new NativeActivityCallBack() {
                    @Override
                    public void onAdClosed() {
                        callback.onAdClosed();
                    }

                    @Override
                    public void onAdOpened() {
                        callback.onAdOpened();
                    }

                    @Override
                    public void onUserEarnedReward() {
                        callback.onUserEarnedReward();
                    }
                };

                NativeActivity.adsId = adUnitId;
                NativeActivity.isRV = false;
                NativeActivity.isSelfDestroy = true;

                Log.i("NativeAds_Admob" ,"ShowNativeAd333");

                Intent intent = new Intent(context, NativeActivity.class);

                context.startActivity(intent);

                Log.i("NativeAds_Admob" ,"ShowNativeAd444");
            }
        });

        thread.start();
    }

    /**
     * After this, show reports "ad is null" until a later load succeeds; a second call does
     * nothing.
     */
    public void destroy(){
        if(curNativeAd != null){
            curNativeAd.destroy();
            curNativeAd = null;
        }
    }

    /**
     * Despite its name, this returns the response id from the ad's ResponseInfo, not the unit id
     * given to loadAd, and null when there is no ad or no response info.
     */
    public String getAdUnitId(){
        if(curNativeAd != null && curNativeAd.getResponseInfo() != null){
            return curNativeAd.getResponseInfo().getResponseId();
        }

        return null;
    }

    /**
     * Returns an empty string, not null, when there is no ad, no response info, or no loaded
     * adapter info.
     */
    public String getAdSourceId(){
        String adSourceId = "";
        if(curNativeAd != null && curNativeAd.getResponseInfo() != null){
            Log.i("Interstitial_Native_Admob", "getAdSourceId");
            AdapterResponseInfo adapterResponseInfo = curNativeAd.getResponseInfo().getLoadedAdapterResponseInfo();
            if(adapterResponseInfo != null)
                adSourceId = adapterResponseInfo.getAdSourceId();
        }

        return adSourceId;
    }

    /**
     * Reads the same loaded adapter info as getAdSourceId and falls back to an empty string in the
     * same cases.
     */
    public String getAdSourceInstanceId(){
        String adSourceId = "";
        if(curNativeAd != null && curNativeAd.getResponseInfo() != null){
            Log.i("Interstitial_Native_Admob", "getAdSourceInstanceId");
            AdapterResponseInfo adapterResponseInfo = curNativeAd.getResponseInfo().getLoadedAdapterResponseInfo();
            if(adapterResponseInfo != null)
                adSourceId = adapterResponseInfo.getAdSourceInstanceId();
        }

        return adSourceId;
    }

    /**
     * Same lookup and empty-string fallback as getAdSourceId, returning the instance name.
     */
    public String getAdSourceInstanceName(){
        String adSourceId = "";
        if(curNativeAd != null && curNativeAd.getResponseInfo() != null){
            Log.i("Interstitial_Native_Admob", "getAdSourceInstanceName");
            AdapterResponseInfo adapterResponseInfo = curNativeAd.getResponseInfo().getLoadedAdapterResponseInfo();
            if(adapterResponseInfo != null)
                adSourceId = adapterResponseInfo.getAdSourceInstanceName();
        }

        return adSourceId;
    }

    /**
     * Same lookup and empty-string fallback as getAdSourceId, returning the source name.
     */
    public String getAdSourceName(){
        String adSourceId = "";
        if(curNativeAd != null && curNativeAd.getResponseInfo() != null){
            Log.i("Interstitial_Native_Admob", "getAdSourceName");
            AdapterResponseInfo adapterResponseInfo = curNativeAd.getResponseInfo().getLoadedAdapterResponseInfo();
            if(adapterResponseInfo != null)
                adSourceId = adapterResponseInfo.getAdSourceName();
        }

        return adSourceId;
    }

    /**
     * Looks up key in the response extras Bundle. The result is an empty string only when no ad is
     * held; a key missing from the Bundle gives getString's null.
     */
    public String getMediationValueByKey(String key){
        String adSourceId = "";
        if(curNativeAd != null && curNativeAd.getResponseInfo() != null){
            Log.i("Interstitial_Native_Admob", "getMediationValueByKey::" + key);
            ResponseInfo responseInfo = curNativeAd.getResponseInfo();
            Bundle responseInfoExtras = responseInfo.getResponseExtras();
            adSourceId = responseInfoExtras.getString(key);
        }

        return adSourceId;
    }

    /**
     * Returns the adapter class name from the response info, or null when no ad or response info
     * is held.
     */
    public String getMediationAdapterClassName(){
        Log.i("NativeAds_Admob" , "getMediationAdapterClassName1111");
        if(curNativeAd != null && curNativeAd.getResponseInfo() != null){
            Log.i("NativeAds_Admob" , "getMediationAdapterClassName2222");
            return curNativeAd.getResponseInfo().getMediationAdapterClassName();
        }

        return null;
    }

}
