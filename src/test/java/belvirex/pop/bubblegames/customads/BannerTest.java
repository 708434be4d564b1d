/*
 * Checks every custom-event banner class and every banner adapter class by creating each from its
 * simple name with Sdk.create and driving it against a Recorder that plays the SDK's listener.
 * Each test loops over one of the two name lists built in the static block and passes the class
 * name as the assertion message, so a failure names the class. Requests call Sdk.idle() before
 * anything is read. Each check empties the Recorder with take(), so events from one class cannot
 * satisfy the checks for the next. Every test starts from a fresh Robolectric Activity and
 * Recorder.
 */
package belvirex.pop.bubblegames.customads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Jobs 1 and 2: the custom-event banners and the banner adapters, each class created by name as the
 * Mobile Ads SDK creates it.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /**
     * Twelve names are driven through requestBannerAd: the bare name, that name with the suffixes
     * 1 to 10, and the Old_ variant.
     */
    private static final List<String> CUSTOM_EVENT_BANNERS = new ArrayList<>();
    /**
     * Eight names are driven as Adapter and MediationBannerAd through loadBannerAd: the bare GAM
     * name, suffixes 1 to 6, and the New_ variant.
     */
    private static final List<String> BANNER_ADAPTERS = new ArrayList<>();

    static {
        CUSTOM_EVENT_BANNERS.add("LDAdmobCustomEventBanner_Admob");
        for (int i = 1; i <= 10; i++) {
            CUSTOM_EVENT_BANNERS.add("LDAdmobCustomEventBanner_Admob" + i);
        }
        CUSTOM_EVENT_BANNERS.add("Old_LDAdmobCustomEventBanner_Admob");
        BANNER_ADAPTERS.add("LDAdmobCustomEventBanner_GAM");
        for (int i = 1; i <= 6; i++) {
            BANNER_ADAPTERS.add("LDAdmobCustomEventBanner_GAM" + i);
        }
        BANNER_ADAPTERS.add("New_LDAdmobCustomEventBanner_Admob");
    }

    private Activity activity;
    private Recorder host;

    @Before
    public void setUp() {
        // setup() takes the Activity through creation to a resumed, visible state, so it can serve
        // as the Context for requests and later host a banner view.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new Recorder();
    }

    /**
     * Requests a 320 by 50 banner with serverParameter as the id and null for the last two
     * arguments. The Recorder's events are read only after Sdk.idle() returns, and the banner is
     * returned so that callers can pause, resume or destroy it.
     */
    private CustomEventBanner request(String name, String serverParameter) throws ReflectiveOperationException {
        CustomEventBanner banner = (CustomEventBanner) Sdk.create(name);
        banner.requestBannerAd(activity, host, serverParameter, new AdSize(320, 50), null, null);
        Sdk.idle();
        return banner;
    }

    /**
     * Matches one whole message among the "Ads" tag's logs. ShadowLog keeps entries until it is
     * cleared, so callers clear it first when only new entries should count.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void customEventBannerLoadsAndRelaysItsEvents() throws ReflectiveOperationException {
        for (String name : CUSTOM_EVENT_BANNERS) {
            CustomEventBanner banner = request(name, Sdk.ADMOB_ID);
            assertEquals(name, Collections.singletonList("onAdLoaded(view)"), host.take());
            BaseAdView view = (BaseAdView) host.bannerView;
            assertEquals(name, 320, view.getAdSize().getWidth());

            // One click on the loaded view must produce clicked, opened and closed, in that order.
            view.performClick();
            assertEquals(name, Arrays.asList("onAdClicked", "onAdOpened", "onAdClosed"), host.take());

            // Earlier logs are cleared here, so the pause, resume and destroy checks see only
            // messages from this banner.
            ShadowLog.clear();
            banner.onPause();
            banner.onResume();
            assertTrue(name, logged("banner paused: " + Sdk.ADMOB_ID) && logged("banner resumed: " + Sdk.ADMOB_ID));
            banner.onDestroy();
            assertTrue(name, logged("banner destroyed: " + Sdk.ADMOB_ID));
            // After onDestroy the same view is clicked again, and the listener must hear nothing.
            view.performClick();
            assertTrue(name, host.take().isEmpty());
        }
    }

    @Test
    public void customEventBannerFailsOnAMalformedMissingOrOtherId() throws ReflectiveOperationException {
        for (String name : CUSTOM_EVENT_BANNERS) {
            // A malformed AdMob-style id must fail with error code 1. The banner is destroyed at
            // once, so no live banner carries over into the next name.
            request(name, "ca-app-pub-123").onDestroy();
            assertEquals(name, Collections.singletonList("onAdFailedToLoad"), host.take());
            assertEquals(name, 1, host.error.getCode());

            // An Ad Manager-style path, an empty string and null must each fail with one
            // onAdFailedToLoad. Only the count of events is checked here, not their error code.
            for (String other : new String[]{"/6499/example/banner", "", null}) {
                request(name, other).onDestroy();
                assertEquals(name + " " + other, Collections.singletonList("onAdFailedToLoad"), host.take());
            }
        }
    }

    @Test
    public void oldBannerGivesEachInstanceItsOwnIdAndSize() throws ReflectiveOperationException {
        // Two instances of the Old_ class get different ids and sizes. The second view must be a
        // new object that keeps its own id and its 250 height, so nothing from the first request
        // carries over.
        request("Old_LDAdmobCustomEventBanner_Admob", Sdk.ADMOB_ID);
        View first = host.bannerView;
        String otherId = "ca-app-pub-3940256099942544/1033173712";
        CustomEventBanner second = (CustomEventBanner) Sdk.create("Old_LDAdmobCustomEventBanner_Admob");
        second.requestBannerAd(activity, host, otherId, new AdSize(300, 250), null, null);
        Sdk.idle();
        BaseAdView view = (BaseAdView) host.bannerView;
        assertNotSame(first, view);
        assertEquals(otherId, view.getAdUnitId());
        assertEquals(250, view.getAdSize().getHeight());
    }

    @Test
    public void bannerAdapterLoadsAndGivesItsView() throws ReflectiveOperationException {
        for (String name : BANNER_ADAPTERS) {
            Adapter adapter = (Adapter) Sdk.create(name);
            Sdk.assertInitialize(adapter, activity, AdFormat.BANNER, AdFormat.INTERSTITIAL);

            adapter.loadBannerAd(new MediationBannerAdConfiguration(activity, Sdk.parameter(Sdk.ADMOB_ID)), host);
            Sdk.idle();
            assertEquals(name, Collections.singletonList("onSuccess"), host.take());
            // The load callback receives the adapter itself, so the same object serves as the
            // MediationBannerAd whose view is read next.
            assertSame(name, adapter, host.loadedAd);
            View view = ((MediationBannerAd) adapter).getView();
            assertTrue(name, view instanceof BaseAdView);
            assertEquals(name, Sdk.ADMOB_ID, ((BaseAdView) view).getAdUnitId());
            // The adaptive size spans the screen: 320dp on Robolectric's default screen.
            assertEquals(name, 320, ((BaseAdView) view).getAdSize().getWidth());

            // Shown on screen, then clicked: mediation hears of both.
            activity.setContentView(view);
            view.performClick();
            // Attaching the view reports an impression. The click then adds clicked, opened and
            // closed, so four events arrive in this order.
            assertEquals(name, Arrays.asList("reportAdImpression", "reportAdClicked", "onAdOpened", "onAdClosed"), host.take());

            // onDestroy is reached by reflection because the Adapter type does not declare it;
            // afterwards getView must return null.
            adapter.getClass().getMethod("onDestroy").invoke(adapter);
            assertNull(name, ((MediationBannerAd) adapter).getView());
        }
    }

    @Test
    public void bannerAdapterFailsOnAnEmptyMissingOrInvalidId() throws ReflectiveOperationException {
        for (String name : BANNER_ADAPTERS) {
            Adapter adapter = (Adapter) Sdk.create(name);
            // Both an empty id and a Bundle without any parameter fail, giving two onFailure
            // events and no view.
            adapter.loadBannerAd(new MediationBannerAdConfiguration(activity, Sdk.parameter("")), host);
            adapter.loadBannerAd(new MediationBannerAdConfiguration(activity, new Bundle()), host);
            Sdk.idle();
            assertNull(name, ((MediationBannerAd) adapter).getView());
            assertEquals(name, Arrays.asList("onFailure", "onFailure"), host.take());

            // An id of the wrong form fails with error code 1, like the custom-event banners.
            adapter.loadBannerAd(new MediationBannerAdConfiguration(activity, Sdk.parameter("bad-id")), host);
            Sdk.idle();
            assertEquals(name, Collections.singletonList("onFailure"), host.take());
            assertEquals(name, 1, host.error.getCode());
            adapter.getClass().getMethod("onDestroy").invoke(adapter);
        }
    }
}
