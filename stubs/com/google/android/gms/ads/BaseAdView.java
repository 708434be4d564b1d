// Stand-in of the Google Mobile Ads SDK (not served by any registry reachable here): only what this
// library calls, answering as described in README.md. It is not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A banner view. A load reports to the AdListener set when the answer arrives; a loaded banner
 * reports its impression once it is in a window, and a click on it reports clicked, opened and
 * closed. After destroy it reports nothing more.
 */
public abstract class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean loaded;
    private boolean impressed;
    private boolean destroyed;

    protected BaseAdView(Context context) {
        super(context);
        // Closed follows opened at once here; in the SDK it comes when the person returns to the
        // app.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && !destroyed && adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                    adListener.onAdClosed();
                }
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request and ad size go unread here.
     */
    public void loadAd(AdRequest adRequest) {
        StandInServer.load(adUnitId, new StandInServer.Answer() {
            @Override
            public void onLoaded(ResponseInfo responseInfo) {
                if (destroyed) {
                    return;
                }
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                recordImpression();
            }

            @Override
            public void onFailed(LoadAdError error) {
                if (!destroyed && adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        recordImpression();
    }

    private void recordImpression() {
        if (loaded && !destroyed && !impressed && isAttachedToWindow() && adListener != null) {
            impressed = true;
            adListener.onAdImpression();
        }
    }

    public void pause() {
        Log.i(StandInServer.TAG, "banner paused: " + adUnitId);
    }

    public void resume() {
        Log.i(StandInServer.TAG, "banner resumed: " + adUnitId);
    }

    public void destroy() {
        Log.i(StandInServer.TAG, "banner destroyed: " + adUnitId);
        destroyed = true;
        adListener = null;
    }
}
