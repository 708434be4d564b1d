package belvirex.pop.bubblegames.customads;

/**
 * What NativeActivity reports about the native ad it shows, to the wrapper that started it.
 */
public interface NativeActivityCallBack {
    /**
     * Called once the ad is closed. When isRV is set, it follows onUserEarnedReward.
     */
    void onAdClosed();

    void onAdOpened();

    void onUserEarnedReward();
}
