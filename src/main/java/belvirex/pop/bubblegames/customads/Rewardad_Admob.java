/*
 * Loads and shows an AdMob rewarded ad, passing load, open, close, show-failure, reward and paid
 * events on to an InterstitialListener_Admob. The single rewardedAd field is the shared state.
 * loadAd fills it on success, while dismissal, a reported show failure, an exception from show and
 * destroy all clear it, so each loaded ad is shown at most once. Loading, showing and destroy go
 * through runOnUiThread, and show only finds an ad after onAdLoaded has been delivered. The
 * getters read mediation details from the held ad's response info.
 */
package belvirex.pop.bubblegames.customads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class Rewardad_Admob {
    private Activity activity;
    private InterstitialListener_Admob callback;

    /**
     * Null means nothing is ready to show; every path that ends a display sets it back to null.
     */
    private RewardedAd rewardedAd;

    //请求广告所需的唯一广告ad的标识符
    private String adUnitId;

    public Rewardad_Admob(Activity    activity, InterstitialListener_Admob callback) {
        this.activity   = activity;
        this.callback   = callback;
    }

    /**
     * Only drops the reference on the UI thread; no SDK release call is made. When called from
     * another thread it is queued behind UI work posted earlier, so a show already queued still
     * runs first.
     */
    public void destroy() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("curRewardedAdAd", "destroy111");
                if (rewardedAd != null) {
                    rewardedAd = null;
                }
                Log.i("curRewardedAdAd", "destroy222");
            }
        });

    }

    /**
     * Each getAdSource method returns an empty string when there is no ad, no response info or no
     * loaded adapter info.
     */
    public String getAdSourceId(){
        if(this.rewardedAd!=null && this.rewardedAd.getResponseInfo() != null)
        {
            Log.i("Rewardad_Admob", "getAdSourceId");
            AdapterResponseInfo loadedAdapterResponseInfo = this.rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
            if(loadedAdapterResponseInfo != null)
                return loadedAdapterResponseInfo.getAdSourceId();
        }
        return "";
    }

    public String getAdSourceInstanceId(){
        if(this.rewardedAd!=null && this.rewardedAd.getResponseInfo() != null)
        {
            Log.i("Rewardad_Admob", "getAdSourceInstanceId");
            AdapterResponseInfo loadedAdapterResponseInfo = this.rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
            if(loadedAdapterResponseInfo != null)
                return loadedAdapterResponseInfo.getAdSourceInstanceId();
        }
        return "";
    }

    public String getAdSourceInstanceName(){
        if(this.rewardedAd!=null && this.rewardedAd.getResponseInfo() != null)
        {
            Log.i("Rewardad_Admob", "getAdSourceInstanceName");
            AdapterResponseInfo loadedAdapterResponseInfo = this.rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
            if(loadedAdapterResponseInfo != null)
                return loadedAdapterResponseInfo.getAdSourceInstanceName();
        }
        return "";
    }

    public String getAdSourceName(){
        if(this.rewardedAd!=null && this.rewardedAd.getResponseInfo() != null)
        {
            Log.i("Rewardad_Admob", "getAdSourceName");
            AdapterResponseInfo loadedAdapterResponseInfo = this.rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
            if(loadedAdapterResponseInfo != null)
                return loadedAdapterResponseInfo.getAdSourceName();
        }
        return "";
    }

    /**
     * Returns the response ID of the loaded ad, not the unit ID passed to loadAd, and null when no
     * ad is held.
     */
    public String getAdUnitId(){
        if(this.rewardedAd!=null && this.rewardedAd.getResponseInfo() != null)
        {
            return this.rewardedAd.getResponseInfo().getResponseId();
        }
        return null;
    }

    /**
     * Yields null, not an empty string, when nothing is loaded.
     */
    public String getMediationAdapterClassName(){

        Log.i("curRewardedAdAd", "getMediationAdapterClassName1111");

        if(this.rewardedAd!=null && this.rewardedAd.getResponseInfo() != null)
        {
            Log.i("curRewardedAdAd", "getMediationAdapterClassName2222");
            return this.rewardedAd.getResponseInfo().getMediationAdapterClassName();
        }
        return null;
    }

    public String getMediationValueByKey(String key){
        if(this.rewardedAd!=null && this.rewardedAd.getResponseInfo() != null)
        {
            Log.i("Rewardad_Admob", "getMediationValueByKey::" + key);
            // Bundle.getString returns null for a key the response extras lack, so null is
            // possible here besides the empty string.
            return this.rewardedAd.getResponseInfo().getResponseExtras().getString(key);
        }
        return "";
    }

    public void loadAd(final String adUnitId,final String bundleKey, final String userGroupKey, final String userGroupValue) {
        this.adUnitId = adUnitId;
        // The request is built and RewardedAd.load is started on the UI thread, whichever thread
        // calls loadAd.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = null;
                Log.e("curRewardedAdAd Data", "RewardedAd:adUnitId" + adUnitId + "  bundleKey:" + bundleKey + "  userGroupKey:" + userGroupKey + " userGroupValue:" + userGroupValue);
                // Targeting extras are added only when all three strings are non-empty; if any one
                // is null or empty, the request is sent plain.
                if (bundleKey == null || bundleKey.length() == 0 ||
                        userGroupKey == null || userGroupKey .length() == 0 ||
                        userGroupValue == null|| userGroupValue.length() == 0)
                {
                    adRequest = new AdRequest.Builder().build();
                }
                else {
                    // Nests the pair under bundleKey: with bundleKey b, userGroupKey g and
                    // userGroupValue v, the extras are {b: {g: v}}, attached for the AdMob
                    // adapter.
                    Bundle extras = new Bundle();
                    Bundle customEvent = new Bundle();
                    customEvent.putString(userGroupKey, userGroupValue);
                    extras.putBundle(bundleKey, customEvent);

                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                }

                RewardedAd.load(activity, adUnitId,
                        adRequest, new RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the error.
                                Log.e("curRewardedAdAd", "Load Fail!::" + "rewardedAd is Null::" + (rewardedAd == null ? "True" : "False"));

                                // If an ad from an earlier load is still held, the failure is
                                // ignored, so that ad remains showable and no failure callback
                                // fires.
                                if (rewardedAd != null) {
                                }
                                else {
                                    rewardedAd = null;
                                    callback.onAdFailedToLoad(loadAdError);
                                }

                            }
                            @Override
                            public void onAdLoaded(RewardedAd ad) {
                                Log.e("curRewardedAdAd", "Load Success!");
                                // Replaces any earlier unshown ad.
                                rewardedAd = ad;

                                callback.onAdLoaded();
                            }
                        });
            }
        });
    }

    public void show() {

        // 判断rewardedAd 不为null并且 activity不为空
        if (activity != null && rewardedAd != null) {

            Log.d("curRewardedAdAd", "ad unit id " + rewardedAd);
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread because destroy or a dismissal may have
                    // cleared the field between posting and running.
                    if (rewardedAd != null) {
                        Log.e("curRewardedAdAd", "Show Success!");

                        // Listeners are attached before show so that the opened and dismissed
                        // events of this display reach the callback. Clearing rewardedAd on
                        // dismissal or failure makes the next show report ad is Null until a new
                        // load succeeds.
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                callback.onAdClosed();
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                callback.onAdFailedToShow(adError);
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                callback.onAdOpened();
                            }
                        });

                        rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                // Paid values are reported as precision type, micros and currency
                                // code.
                                if (callback != null) {
                                    callback.onPaidEvent(adValue.getPrecisionType(), adValue.getValueMicros(), adValue.getCurrencyCode());
                                }
                            }
                        });

                        try {
                            // The reward is reported through this listener, separately from the
                            // close event raised on dismissal.
                            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    callback.onUserEarnedReward();
                                }
                            });
                        }
                        catch (Exception ex) {
                            Log.e("curRewardedAdAd", "RV show Fail:" + ex.getMessage());
                            callback.onAdFailedToShow(new AdError(0, "RV show Fail", ""));
                            rewardedAd = null;
                        }
                    }
                }
            });

        } else {
            if (activity == null) {
                Log.e("curRewardedAdAd", "activity is Null!!");
                callback.onAdFailedToShow(new AdError(0, "activity is Null", ""));
            } else {
                Log.e("curRewardedAdAd", "ad is Null!!");
                callback.onAdFailedToShow(new AdError(0, "ad is Null", ""));
            }
        }
    }
}
