/*
 * Runs the library end to end as a demo rather than a check: it asserts nothing and only prints,
 * with Android log output sent to standard output so the library's own log lines interleave with
 * the printed steps. Each adapter class is loaded by name through ExampleActivity, the main looper
 * is idled so its load callbacks arrive, and then the result is shown. The three game-facing
 * wrappers are then each loaded, idled and shown in the same way. The two native wrappers start a
 * NativeActivity, which watchNativeActivity builds from the captured Intent and drives through its
 * countdown to the back button.
 */
package belvirex.pop.bubblegames.customads;

import android.content.Intent;

import com.google.android.gms.ads.AdFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The example, started by `mvn -q test -Dtest=RunExample`: every ad of the library, loaded and
 * shown as the Mobile Ads SDK and the game do it, under Robolectric, printing each step.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    private ExampleActivity game;

    @Test
    public void run() throws Exception {
        // Set before the Activity is built, so that logging during its setup is printed too.
        ShadowLog.stream = System.out;
        game = Robolectric.buildActivity(ExampleActivity.class).setup().get();

        // Each row holds the adapter's simple class name, its ad format and an ad unit id. The
        // AdMob and Ad Manager variants of a format differ only in which of Sdk's two ids they
        // get.
        Object[][] adapters = {
                {"LDAdmobCustomEventBanner_Admob", AdFormat.BANNER, Sdk.ADMOB_ID},
                {"LDAdmobCustomEventBanner_GAM", AdFormat.BANNER, Sdk.AD_MANAGER_ID},
                {"LDAdmobCustomEventInterstitial_Admob", AdFormat.INTERSTITIAL, Sdk.ADMOB_ID},
                {"LDAdmobCustomEventInterstitial_GAM", AdFormat.INTERSTITIAL, Sdk.AD_MANAGER_ID},
                {"LDAdmobCustomEventRewardedVideo_Admob", AdFormat.REWARDED, Sdk.ADMOB_ID},
                {"LDAdmobCustomEventRewardedVideo_GAM", AdFormat.REWARDED, Sdk.AD_MANAGER_ID}};
        for (Object[] adapter : adapters) {
            Object loaded = game.loadAdapter((String) adapter[0], (AdFormat) adapter[1], (String) adapter[2]);
            // Delivers the callbacks that the load posted to the main looper, so show runs only
            // after the load has answered.
            Sdk.idle();
            game.show(loaded);
        }

        System.out.println("Game loads and shows Rewardad_Admob");
        Rewardad_Admob rewardad = new Rewardad_Admob(game, game.events);
        rewardad.loadAd(Sdk.ADMOB_ID, "custom_event", "user_group", "vip");
        Sdk.idle();
        rewardad.show();

        System.out.println("Game loads and shows Interstitial_Native_Admob");
        Interstitial_Native_Admob interstitial = new Interstitial_Native_Admob(game, game.events);
        interstitial.loadAd(Sdk.ADMOB_ID);
        Sdk.idle();
        interstitial.show();
        watchNativeActivity();

        System.out.println("Game loads and shows Reward_Native_Admob");
        Reward_Native_Admob rewarded = new Reward_Native_Admob(game, game.events);
        rewarded.loadAd(Sdk.ADMOB_ID);
        Sdk.idle();
        rewarded.show();
        watchNativeActivity();
    }

    /** Runs the NativeActivity that show() started, counts down and presses its back button. */
    private void watchNativeActivity() throws InterruptedException {
        // Polls for up to 5 s because the wrapper starts NativeActivity from a background thread,
        // so the Intent may not be recorded yet when show returns.
        Intent intent = Sdk.nextStartedActivity(game);
        NativeActivity activity = Robolectric.buildActivity(NativeActivity.class, intent).setup().get();
        PopTemplateViewMaxIconTop template = activity.findViewById(R.id.pop_template_max_icon_top);
        // One pass per whole second of delayTime. Each pass prints the current countdown text,
        // then advances the main looper clock by one second so the template's delayed work for
        // that second can run. The back button is clicked only after the last pass.
        for (long left = PopTemplateViewMaxIconTop.delayTime / 1000; left > 0; left--) {
            System.out.println("  NativeActivity counts down: " + template.delayText.getText());
            Sdk.idleFor(Duration.ofSeconds(1));
        }
        System.out.println("  NativeActivity shows its back button \"" + template.backBtnText.getText() + "\": pressed");
        template.backBtn.performClick();
        System.out.println("  NativeActivity finishing: " + activity.isFinishing());
    }
}
