package belvirex.pop.bubblegames.customads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * Job 7: the rewarded ad that the game loads and shows through Rewardad_Admob.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardadAdmobTest {
    private Activity game;
    private Recorder listener;
    private Rewardad_Admob rewardad;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        listener = new Recorder();
        rewardad = new Rewardad_Admob(game, listener);
    }

    @Test
    public void loadsWithOrWithoutTargetingAndShowsOnceWithItsReward() {
        rewardad.loadAd(Sdk.ADMOB_ID, "custom_event", "user_group", "vip");
        Sdk.idle();
        // take() empties the recorder, so each check sees only the callbacks since the previous
        // take.
        assertEquals(Collections.singletonList("onAdLoaded"), listener.take());
        rewardad.show();
        // One show gives the whole sequence at once, with the paid event and the reward between
        // opened and closed.
        assertEquals(Arrays.asList("onAdOpened", "onPaidEvent(1000 USD)", "onUserEarnedReward", "onAdClosed"),
                listener.take());

        // A closed ad is dropped: the next show has none.
        rewardad.show();
        assertEquals(Collections.singletonList("onAdFailedToShow"), listener.take());
        assertEquals("ad is Null", listener.error.getMessage());

        // An empty third argument still loads an ad.
        rewardad.loadAd(Sdk.ADMOB_ID, "custom_event", "", "vip");
        Sdk.idle();
        assertEquals(Collections.singletonList("onAdLoaded"), listener.take());
    }

    @Test
    public void failedLoadsAndShowsReportAsWritten() {
        rewardad.loadAd("ca-app-pub-malformed", null, null, null);
        Sdk.idle();
        assertEquals(Collections.singletonList("onAdFailedToLoad"), listener.take());
        assertEquals(1, listener.error.getCode());

        // A failed load while an ad is held is not reported, and the held ad still shows.
        rewardad.loadAd(Sdk.ADMOB_ID, null, null, null);
        Sdk.idle();
        rewardad.loadAd("ca-app-pub-malformed", null, null, null);
        Sdk.idle();
        assertEquals(Collections.singletonList("onAdLoaded"), listener.take());

        // A show on a finishing Activity fails, and the ad is dropped.
        game.finish();
        // finish() leaves the Activity finishing, and show must fail on that.
        rewardad.show();
        assertEquals(Collections.singletonList("onAdFailedToShow"), listener.take());
        rewardad.show();
        assertEquals("ad is Null", listener.error.getMessage());

        // With no Activity and no ad held, the missing Activity is what show reports.
        new Rewardad_Admob(null, listener).show();
        assertEquals("activity is Null", listener.error.getMessage());
    }
}
