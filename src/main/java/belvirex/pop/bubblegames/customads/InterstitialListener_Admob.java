package belvirex.pop.bubblegames.customads;

import com.google.android.gms.ads.AdError;

/**
 * Implemented by the game and handed to Rewardad_Admob, Interstitial_Native_Admob and
 * Reward_Native_Admob, which report every event of their ad through it.
 */
public interface InterstitialListener_Admob {
    void onAdLoaded();

    void onAdFailedToLoad(AdError adError);

    void onAdOpened();

    void onAdClosed();

    void onAdFailedToShow(AdError adError);

    /**
     * Comes only from a rewarded native ad, and always just before onAdClosed, when the ad is
     * closed.
     */
    void onUserEarnedReward();

    /**
     * Revenue of one paid event: valueMicros is in millionths of currencyCode.
     */
    void onPaidEvent(int precisionType, long valueMicros, String currencyCode);
}
