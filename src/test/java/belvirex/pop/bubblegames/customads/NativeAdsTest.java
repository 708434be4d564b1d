/*
 * Drives Interstitial_Native_Admob and Reward_Native_Admob from a plain game Activity: load, show,
 * then run the NativeActivity that show() started through its countdown until it closes.
 * NativeActivity reads static fields that the wrappers set before starting it, so the test builds
 * it from the captured Intent and checks NativeActivity.isRV against the wrapper's kind. Other
 * tests cover a show without an ad, failed loads, and the response getters of three wrappers. All
 * events are compared in order from one Recorder.
 */
package belvirex.pop.bubblegames.customads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * Jobs 8 and 9: the native ad shown as an interstitial and as a rewarded ad through NativeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    private Activity game;
    private Recorder listener;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        listener = new Recorder();
    }

    /** Runs the NativeActivity that show() started, through its countdown, and closes it. */
    private NativeActivity showAndClose(Runnable show, boolean isRV) throws InterruptedException {
        // Robolectric only records the Intent that show() starts, so the activity is built from
        // that Intent by hand.
        show.run();
        Intent intent = Sdk.nextStartedActivity(game);
        assertEquals(NativeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(isRV, NativeActivity.isRV);

        ActivityController<NativeActivity> controller = Robolectric.buildActivity(NativeActivity.class, intent).setup();
        NativeActivity activity = controller.get();
        // Opening the activity reports the paid event before onAdOpened; 1000 valueMicros is 0.001
        // USD.
        assertEquals(Arrays.asList("onPaidEvent(1000 USD)", "onAdOpened"), listener.take());

        PopTemplateViewMaxIconTop template = activity.findViewById(R.id.pop_template_max_icon_top);
        // The first tick shows 5, so the countdown starts at 5 seconds and the back button stays
        // hidden.
        assertEquals("5", template.delayText.getText().toString());
        assertEquals(View.GONE, template.backBtn.getVisibility());
        // Back before the countdown ends must do nothing, since onBackPressed closes only when the
        // button is visible.
        activity.onBackPressed();
        // Four more seconds run the ticks 4, 3, 2 and 1; the text reads 1 and no event has been
        // reported.
        Sdk.idleFor(Duration.ofSeconds(4));
        assertEquals("1", template.delayText.getText().toString());
        assertEquals(View.GONE, template.backBtn.getVisibility());
        assertTrue(listener.take().isEmpty());

        // At the fifth second secondsLeft is 0, so the text hides and the back button appears.
        Sdk.idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, template.backBtn.getVisibility());
        assertEquals("Close", template.backBtnText.getText().toString());
        // The click goes through CloseAd, which reports to the wrapper and finishes the activity.
        template.backBtn.performClick();
        assertTrue(activity.isFinishing());
        // isSelfDestroy: the ad is destroyed on closing.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.startsWith("native ad destroyed")));
        return activity;
    }

    @Test
    public void interstitialShowsInNativeActivityAndCloses() throws InterruptedException {
        final Interstitial_Native_Admob ad = new Interstitial_Native_Admob(game, listener);
        ad.loadAd(Sdk.ADMOB_ID);
        Sdk.idle();
        assertEquals(Collections.singletonList("onAdLoaded"), listener.take());

        showAndClose(ad::show, false);
        // For the interstitial isRV is false, so closing reports only onAdClosed.
        assertEquals(Collections.singletonList("onAdClosed"), listener.take());
    }

    @Test
    public void rewardedReportsTheRewardBeforeClosing() throws InterruptedException {
        final Reward_Native_Admob ad = new Reward_Native_Admob(game, listener);
        ad.loadAd(Sdk.ADMOB_ID);
        Sdk.idle();
        assertEquals(Collections.singletonList("onAdLoaded"), listener.take());

        showAndClose(ad::show, true);
        // The rewarded close reports the reward before onAdClosed, in CloseAd's order.
        assertEquals(Arrays.asList("onUserEarnedReward", "onAdClosed"), listener.take());
    }

    @Test
    public void showWithoutAnAdAndFailedLoadsReportAsWritten() {
        Interstitial_Native_Admob interstitial = new Interstitial_Native_Admob(game, listener);
        interstitial.show();
        // A show with nothing loaded fails with "ad is null". With a null Activity it fails with
        // "activity is null" instead.
        assertEquals("ad is null", listener.error.getMessage());
        new Interstitial_Native_Admob(null, listener).show();
        assertEquals("activity is null", listener.error.getMessage());
        interstitial.loadAd("not-an-ad-unit");
        Sdk.idle();
        // The two failed shows come first, then the failed load, whose error code is 1.
        assertEquals(Arrays.asList("onAdFailedToShow", "onAdFailedToShow", "onAdFailedToLoad"), listener.take());
        assertEquals(1, listener.error.getCode());

        Reward_Native_Admob rewarded = new Reward_Native_Admob(game, listener);
        rewarded.show();
        // The rewarded wrapper's message is compared exactly, capital N included.
        assertEquals("ad is Null", listener.error.getMessage());
        rewarded.loadAd("not-an-ad-unit");
        Sdk.idle();
        assertEquals(Arrays.asList("onAdFailedToShow", "onAdFailedToLoad"), listener.take());

        // A failed load while an ad is held is not reported.
        interstitial.loadAd(Sdk.ADMOB_ID);
        rewarded.loadAd(Sdk.ADMOB_ID);
        Sdk.idle();
        interstitial.loadAd("not-an-ad-unit");
        rewarded.loadAd("not-an-ad-unit");
        Sdk.idle();
        assertEquals(Arrays.asList("onAdLoaded", "onAdLoaded"), listener.take());
    }

    @Test
    public void gettersReadTheLoadedAdAndAreEmptyWithoutOne() throws ReflectiveOperationException {
        // Before any load, the id and adapter class name are null, while the ad source getters and
        // the mediation value return empty strings.
        Object[] wrappers = {new Interstitial_Native_Admob(game, listener), new Reward_Native_Admob(game, listener),
                new Rewardad_Admob(game, listener)};
        for (Object wrapper : wrappers) {
            assertNull(get(wrapper, "getAdUnitId"));
            assertNull(get(wrapper, "getMediationAdapterClassName"));
            assertEquals("", get(wrapper, "getAdSourceId"));
            assertEquals("", get(wrapper, "getAdSourceInstanceId"));
            assertEquals("", get(wrapper, "getAdSourceInstanceName"));
            assertEquals("", get(wrapper, "getAdSourceName"));
            assertEquals("", wrapper.getClass().getMethod("getMediationValueByKey", String.class).invoke(wrapper, "mediation_group_name"));
        }
        ((Interstitial_Native_Admob) wrappers[0]).loadAd(Sdk.ADMOB_ID);
        ((Reward_Native_Admob) wrappers[1]).loadAd(Sdk.ADMOB_ID);
        ((Rewardad_Admob) wrappers[2]).loadAd(Sdk.ADMOB_ID, "", "", "");
        Sdk.idle();
        // Each wrapper's getAdUnitId must be non-null and differ from the previous wrapper's; the
        // first is compared with null.
        String firstResponseId = null;
        for (Object wrapper : wrappers) {
            String responseId = (String) get(wrapper, "getAdUnitId");
            assertNotNull(responseId);
            assertNotEquals(firstResponseId, responseId);
            firstResponseId = responseId;
            assertEquals(AdMobAdapter.class.getName(), get(wrapper, "getMediationAdapterClassName"));
            assertEquals("admob", get(wrapper, "getAdSourceId"));
            assertEquals(Sdk.ADMOB_ID, get(wrapper, "getAdSourceInstanceId"));
            assertEquals("AdMob (default)", get(wrapper, "getAdSourceInstanceName"));
            assertEquals("AdMob Network", get(wrapper, "getAdSourceName"));
            assertEquals("Default", wrapper.getClass().getMethod("getMediationValueByKey", String.class).invoke(wrapper, "mediation_group_name"));
            // After a load an unknown mediation key gives null, unlike the empty string before
            // loading.
            assertNull(wrapper.getClass().getMethod("getMediationValueByKey", String.class).invoke(wrapper, "absent"));
            // destroy drops the loaded ad, so getAdUnitId is null again.
            wrapper.getClass().getMethod("destroy").invoke(wrapper);
            assertNull(get(wrapper, "getAdUnitId"));
        }
    }

    /**
     * Reflection is used because the three wrappers share no type that declares these getters.
     */
    private static Object get(Object wrapper, String getter) throws ReflectiveOperationException {
        return wrapper.getClass().getMethod(getter).invoke(wrapper);
    }
}
