package belvirex.pop.bubblegames.customads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Shows a native ad full screen in PopTemplateViewMaxIconTop. Interstitial_Native_Admob and
 * Reward_Native_Admob set the static fields before they start it. The back button shows once
 * PopTemplateViewMaxIconTop.delayTime has run out, and closes the ad.
 */
public class NativeActivity extends Activity {
    /**
     * Set these before NativeActivity starts: onCreate uses curNativeAd and mediationAdCallback
     * right away.
     */
    public static NativeAd curNativeAd;
    public static NativeActivityCallBack mediationAdCallback;
    public static String adsId;
    /**
     * true for a rewarded placement: closing reports onUserEarnedReward before onAdClosed.
     */
    public static boolean isRV;
    /**
     * true destroys curNativeAd when the ad is closed.
     */
    public static boolean isSelfDestroy;

    /**
     * Countdown steps run on the main thread, where the views are changed. onDestroy drops any
     * step still pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PopTemplateViewMaxIconTop template;
    private long secondsLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("NativeActivity", "onCreate adsId:" + adsId + " isRV:" + isRV);
        setContentView(R.layout.activity_native_big_max_icon_top);
        template = findViewById(R.id.pop_template_max_icon_top);
        template.setNativeAd(curNativeAd);
        // The button stays hidden until the countdown ends. onBackPressed goes by its visibility,
        // so the back key does nothing before then.
        template.backBtn.setVisibility(View.GONE);
        template.backBtnText.setVisibility(View.GONE);
        template.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseAd();
            }
        });
        mediationAdCallback.onAdOpened();

        // Whole seconds, rounded up, so 5000 ms counts 5, 4, 3, 2, 1.
        secondsLeft = (PopTemplateViewMaxIconTop.delayTime + 999) / 1000;
        CountDown();
    }

    /**
     * Shows secondsLeft, then runs again one second later. With delayTime 5000 it shows 5 down to
     * 1, and the back button appears after 5 s.
     */
    private void CountDown() {
        if (secondsLeft > 0) {
            template.delayText.setText(String.valueOf(secondsLeft));
            secondsLeft--;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CountDown();
                }
            }, 1000);
        } else {
            template.delayText.setVisibility(View.GONE);
            template.backBtn.setVisibility(View.VISIBLE);
            template.backBtnText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The system back key closes the ad only once the back button shows.
     */
    @Override
    public void onBackPressed() {
        if (template.backBtn.getVisibility() == View.VISIBLE) {
            CloseAd();
        }
    }

    /**
     * The reward comes before onAdClosed, so the game has it by the time it handles the close. The
     * ad is destroyed only after both calls.
     */
    private void CloseAd() {
        Log.i("NativeActivity", "CloseAd isRV:" + isRV + " isSelfDestroy:" + isSelfDestroy);
        if (isRV) {
            mediationAdCallback.onUserEarnedReward();
        }
        mediationAdCallback.onAdClosed();
        if (isSelfDestroy) {
            curNativeAd.destroy();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // null removes every pending post of this handler, so no countdown step touches the views
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
