// Stand-in of the Google Mobile Ads SDK (not served by any registry reachable here): only what this
// library calls, answering as described in README.md. It is not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Collections;
import java.util.List;

/**
 * Loads native ads. The stand-in's ad has a headline, body and call to action, a plain icon and one
 * plain image, no media content and no star rating.
 */
public final class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        onNativeAdLoadedListener = builder.onNativeAdLoadedListener;
        adListener = builder.adListener;
    }

    /**
     * In this stub the request is ignored, so targeting and network extras do not change what
     * loads. The real SDK sends them with the request.
     */
    public void loadAd(AdRequest adRequest) {
        StandInServer.load(adUnitId, new StandInServer.Answer() {
            @Override
            public void onLoaded(ResponseInfo responseInfo) {
                onNativeAdLoadedListener.onNativeAdLoaded(new LoadedNativeAd(adUnitId, responseInfo, adListener));
            }

            @Override
            public void onFailed(LoadAdError error) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }

    public static final class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;
        private AdListener adListener;

        /**
         * In this stub the context is dropped, while the real Builder uses it to load.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            onNativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * In this stub the options are discarded, unlike the SDK, which applies them to the loaded
         * native ad.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    private static final class PlainImage extends NativeAd.Image {
        private final int color;

        PlainImage(int color) {
            this.color = color;
        }

        @Override
        public Drawable getDrawable() {
            return new ColorDrawable(color);
        }
    }

    private static final class LoadedNativeAd extends NativeAd {
        private final String adUnitId;
        private final ResponseInfo responseInfo;
        private AdListener adListener;
        private OnPaidEventListener onPaidEventListener;
        private boolean destroyed;

        LoadedNativeAd(String adUnitId, ResponseInfo responseInfo, AdListener adListener) {
            this.adUnitId = adUnitId;
            this.responseInfo = responseInfo;
            this.adListener = adListener;
        }

        @Override
        public String getHeadline() {
            return "Ad for " + adUnitId;
        }

        @Override
        public String getBody() {
            return "An ad served for " + adUnitId;
        }

        @Override
        public String getCallToAction() {
            return "Install";
        }

        @Override
        public String getAdvertiser() {
            return null;
        }

        @Override
        public String getStore() {
            return null;
        }

        @Override
        public Double getStarRating() {
            return null;
        }

        @Override
        public Image getIcon() {
            return new PlainImage(Color.rgb(255, 152, 0));
        }

        @Override
        public List<Image> getImages() {
            return Collections.<Image>singletonList(new PlainImage(Color.rgb(33, 150, 243)));
        }

        @Override
        public MediaContent getMediaContent() {
            return null;
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }

        @Override
        public void setOnPaidEventListener(OnPaidEventListener listener) {
            onPaidEventListener = listener;
        }

        @Override
        public void destroy() {
            Log.i(StandInServer.TAG, "native ad destroyed: " + adUnitId);
            destroyed = true;
            adListener = null;
            onPaidEventListener = null;
        }

        @Override
        protected void onImpression() {
            Log.i(StandInServer.TAG, "native ad impression: " + adUnitId);
            if (!destroyed && onPaidEventListener != null) {
                onPaidEventListener.onPaidEvent(StandInServer.impressionValue());
            }
        }

        @Override
        protected void onCallToActionClicked() {
            if (!destroyed && adListener != null) {
                adListener.onAdClicked();
                adListener.onAdOpened();
            }
        }
    }
}
