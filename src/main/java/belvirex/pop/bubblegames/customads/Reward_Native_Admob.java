/*
 * Loads an AdMob native ad and presents it as a rewarded placement by launching NativeActivity,
 * passing load, open, close, reward and paid events on to an InterstitialListener_Admob. loadAd
 * stores the loaded ad in curNativeAd, which show, destroy and the mediation getters all read.
 * show only works after onAdLoaded has fired for a load, and destroy releases the ad so later
 * calls see the empty state. Display is handed off through static fields of NativeActivity, which
 * ShowNativeAd fills just before starting it.
 */
package belvirex.pop.bubblegames.customads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class Reward_Native_Admob {
    /**
     * Serves both as the AdLoader context and as the context that starts NativeActivity; show
     * refuses to run while it is null.
     */
    private Activity activity;
    private InterstitialListener_Admob callback;

    // ad id
    private String adUnitId;

    //cur nativeAd
    private NativeAd curNativeAd;

    public Reward_Native_Admob(Activity    activity, InterstitialListener_Admob callback) {
        this.activity   = activity;
        this.callback   = callback;
    }


    /**
     * Fills every static field of NativeActivity first and only then starts it, so the fields
     * already hold this ad, the wrapped callbacks and the flags when the start request is made.
     * The fields are class-wide, so a show from another instance overwrites what an earlier one
     * set.
     */
    private void ShowNativeAd(Context context) {
        Log.i("NativeAds_Admob RV", "ShowNativeAd111");
        // 创建一个新线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i("NativeAds_Admob RV", "ShowNativeAd222");
                NativeActivity.curNativeAd          = curNativeAd;
                // Wraps the listener so that close, open and reward events from the displayed ad
                // reach the caller.
                NativeActivity.mediationAdCallback  = new NativeActivityCallBack() {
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
                NativeActivity.adsId        = adUnitId;
                NativeActivity.isRV         = true;
                NativeActivity.isSelfDestroy= true;

                Log.i("NativeAds_Admob RV", "ShowNativeAd333");

                final Intent intent = new Intent(context, NativeActivity.class);
                context.startActivity(intent);

                Log.i("NativeAds_Admob RV", "ShowNativeAd444");
            }
        }).start();
    }


    /**
     * Calls the SDK's destroy on the ad and drops the reference. Afterwards the getters return
     * their empty values, and show reports ad is Null until a new load succeeds. Calling it again
     * with nothing loaded does nothing.
     */
    public void destroy() {
        if (curNativeAd != null) {
            curNativeAd.destroy();
            curNativeAd = null;
        }
    }

    // gets the ad source id of the mediated ad network SDK
    public String getAdSourceId(){
        if(this.curNativeAd!=null && this.curNativeAd.getResponseInfo() != null)
        {
            Log.i("Reward_Native_Admob", "getAdSourceId");
            AdapterResponseInfo loadedAdapterResponseInfo = this.curNativeAd.getResponseInfo().getLoadedAdapterResponseInfo();
            if(loadedAdapterResponseInfo != null)
                return loadedAdapterResponseInfo.getAdSourceId();
        }
        return "";
    }

    // get the instance ID of the mediated ad network's SDK
    public String getAdSourceInstanceId(){
        if(this.curNativeAd!=null && this.curNativeAd.getResponseInfo() != null)
        {
            Log.i("Reward_Native_Admob", "getAdSourceInstanceId");
            AdapterResponseInfo loadedAdapterResponseInfo = this.curNativeAd.getResponseInfo().getLoadedAdapterResponseInfo();
            if(loadedAdapterResponseInfo != null)
                return loadedAdapterResponseInfo.getAdSourceInstanceId();
        }
        return "";
    }

    // get the name of the mediated instance of the AdMob SDK
    public String getAdSourceInstanceName(){
        if(this.curNativeAd!=null && this.curNativeAd.getResponseInfo() != null)
        {
            Log.i("Reward_Native_Admob", "getAdSourceInstanceName");
            AdapterResponseInfo loadedAdapterResponseInfo = this.curNativeAd.getResponseInfo().getLoadedAdapterResponseInfo();
            if(loadedAdapterResponseInfo != null)
                return loadedAdapterResponseInfo.getAdSourceInstanceName();
        }
        return "";
    }

    // obtains the name of the mediated ad network SDK
    public String getAdSourceName(){
        if(this.curNativeAd!=null && this.curNativeAd.getResponseInfo() != null)
        {
            Log.i("Reward_Native_Admob", "getAdSourceName");
            AdapterResponseInfo loadedAdapterResponseInfo = this.curNativeAd.getResponseInfo().getLoadedAdapterResponseInfo();
            if(loadedAdapterResponseInfo != null)
                return loadedAdapterResponseInfo.getAdSourceName();
        }
        return "";
    }

    // get Ad unit id of nativeAd
    public String getAdUnitId(){
        // Returns the response ID from the ad's response info, not the adUnitId passed to loadAd,
        // and null rather than an empty string when no ad is held.
        if(this.curNativeAd!=null && this.curNativeAd.getResponseInfo() != null)
        {
            return this.curNativeAd.getResponseInfo().getResponseId();
        }
        return null;
    }

    // get the class name of the mediated ad network adapter
    public String getMediationAdapterClassName(){

        Log.i("NativeAds_Admob RV", "getMediationAdapterClassName1111");

        // Like getAdUnitId, this yields null instead of an empty string when nothing is loaded.
        if(this.curNativeAd!=null && this.curNativeAd.getResponseInfo() != null)
        {
            Log.i("NativeAds_Admob RV", "getMediationAdapterClassName2222");
            return this.curNativeAd.getResponseInfo().getMediationAdapterClassName();
        }
        return null;
    }

    //Get the value added by the Mediation Group
    public String getMediationValueByKey(String key){
        if(this.curNativeAd!=null && this.curNativeAd.getResponseInfo() != null)
        {
            Log.i("Reward_Native_Admob", "getMediationValueByKey::" + key);
            // Bundle.getString gives null when the key is absent from the response extras, so
            // callers may get null here as well as the empty string below.
            return this.curNativeAd.getResponseInfo().getResponseExtras().getString(key);
        }
        return "";
    }

    public void loadAd(String adUnitId) {

        Log.i("NativeAds_Admob RV", "Native rv start loadad：：" + adUnitId);
        // Kept so that ShowNativeAd can pass it to NativeActivity.
        this.adUnitId = adUnitId;
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(final NativeAd ad) {
                        // A null ad is reported as a load failure with code 1, and nothing is
                        // stored.
                        if (ad == null) {
                            Log.i("NativeAds_Admob RV", "loadAd Native fail！== nativeAd is null.");
                            callback.onAdFailedToLoad(new AdError(1, "nativeAd is Null", ""));
                        }
                        else {
                            // Replaces any ad from an earlier load without destroying it.
                            curNativeAd = ad;

                            // Paid events carry the precision type, the value in micros and the
                            // currency code; for example, 1500 micros is 0.0015 in that currency.
                            curNativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                                @Override
                                public void onPaidEvent(AdValue adValue) {
                                    callback.onPaidEvent(adValue.getPrecisionType(), adValue.getValueMicros(), adValue.getCurrencyCode());
                                }
                            });

                            Log.i("NativeAds_Admob RV", "loadAd Native success");
                            callback.onAdLoaded();
                        }
                    }
                });

        // Video assets start muted, and the AdChoices icon is placed top-left.
        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().setAdChoicesPlacement(
                        NativeAdOptions.ADCHOICES_TOP_LEFT).setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader =
                    builder
                        .withAdListener(
                            new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // When an ad from an earlier load is still held, the failure
                                    // is swallowed: no callback fires and the held ad stays
                                    // showable.
                                    if (curNativeAd != null) {

                                    }
                                    else {
                                        Log.i("NativeAds_Admob RV", "Native onAdFailedToLoad " + loadAdError.getMessage());
                                        curNativeAd = null;
                                        // The LoadAdError is rewrapped as a plain AdError with the
                                        // same code, message and domain.
                                        callback.onAdFailedToLoad(new AdError(loadAdError.getCode(), loadAdError.getMessage(), loadAdError.getDomain()));
                                    }
                                }

                                @Override
                                public void onAdOpened() {
                                    Log.i("NativeAds_Admob RV", "Native onAdOpened");
                                    callback.onAdOpened();
                                }
                            })
                        .build();
            adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void show() {

        // 判断curNativeAd 不为null并且 activity不为空
        if (activity != null && curNativeAd != null) {
            Log.d("NativeAds_Admob RV", "ad unit id " + (curNativeAd != null));
            ShowNativeAd(activity);
        } else {
            if (activity == null) {
                Log.e("NativeAds_Admob RV", "activity is Null!!");
                callback.onAdFailedToShow(new AdError(0, "activity is Null", ""));
            } else {
                Log.e("NativeAds_Admob RV", "curNativeAd is Null!!");
                callback.onAdFailedToShow(new AdError(0, "ad is Null", ""));
            }
        }
    }
}
