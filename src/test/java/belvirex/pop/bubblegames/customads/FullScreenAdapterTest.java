/*
 * Loads and shows the four families of interstitial and rewarded adapters, AdMob and Ad Manager,
 * each family built by family() from a base name and numbered suffixes. loadsAndShows covers the
 * success path, including a reload while an ad is held. fails covers a failed request, ids refused
 * before any request, and a show on a finishing Activity. Both load overloads route to
 * loadRewardedAd or loadInterstitialAd by the rewarded flag and end with Sdk.idle(), so the
 * assertions see the callbacks already delivered.
 */
package belvirex.pop.bubblegames.customads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Jobs 3 to 6: the interstitial and rewarded adapters of AdMob and Ad Manager, each class created by
 * name as the Mobile Ads SDK creates it.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAdapterTest {
    /**
     * The order a rewarded show must report: opened, video start, a reward of amount 1 and type
     * "Reward", video complete, closed.
     */
    private static final List<String> REWARDED_EVENTS = Arrays.asList(
            "onAdOpened", "onVideoStart", "onUserEarnedReward(1 Reward)", "onVideoComplete", "onAdClosed");

    private Activity activity;
    private Recorder host;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new Recorder();
    }

    /** The family's classes: base, then 1 to count. */
    private static List<String> family(String base, int count) {
        // For example, family("X", 6) gives X, X1 through X6, seven names.
        List<String> names = new ArrayList<>();
        names.add(base);
        for (int i = 1; i <= count; i++) {
            names.add(base + i);
        }
        return names;
    }

    private Adapter load(String name, String adUnitId, boolean rewarded) throws ReflectiveOperationException {
        Adapter adapter = (Adapter) Sdk.create(name);
        load(adapter, Sdk.parameter(adUnitId), rewarded, host);
        return adapter;
    }

    /**
     * Takes the Recorder as an argument, so a reload can report to a second Recorder instead of
     * the test's host.
     */
    private void load(Adapter adapter, Bundle serverParameters, boolean rewarded, Recorder to) {
        if (rewarded) {
            adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, serverParameters), to);
        } else {
            adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(activity, serverParameters), to);
        }
        Sdk.idle();
    }

    private static void show(Adapter adapter, Activity on) {
        // Picks the interface by instanceof: any adapter that is not a MediationRewardedAd is cast
        // to MediationInterstitialAd.
        if (adapter instanceof MediationRewardedAd) {
            ((MediationRewardedAd) adapter).showAd(on);
        } else {
            ((MediationInterstitialAd) adapter).showAd(on);
        }
    }

    private void loadsAndShows(List<String> names, String adUnitId, boolean rewarded, List<String> shown)
            throws ReflectiveOperationException {
        for (String name : names) {
            Sdk.assertInitialize((Adapter) Sdk.create(name), activity,
                    rewarded ? AdFormat.REWARDED : AdFormat.INTERSTITIAL, AdFormat.BANNER);

            Adapter adapter = load(name, adUnitId, rewarded);
            assertEquals(name, Collections.singletonList("onSuccess"), host.take());
            assertSame(name, adapter, host.loadedAd);

            // A second load while the ad is held gets that ad, and its show reports to the new request.
            Recorder again = new Recorder();
            // A reload of the same adapter with a new Recorder must succeed. The show that follows
            // must report only to that newer Recorder, and the first host must hear nothing.
            load(adapter, Sdk.parameter(adUnitId), rewarded, again);
            assertEquals(name, Collections.singletonList("onSuccess"), again.take());
            show(adapter, activity);
            assertEquals(name, shown, again.take());
            assertTrue(name, host.take().isEmpty());
        }
    }

    private void fails(List<String> names, String goodId, String badId, boolean rewarded, String... refusedIds)
            throws ReflectiveOperationException {
        for (String name : names) {
            // A request with a well-formed but bad id reaches the network and fails with error
            // code 1.
            load(name, badId, rewarded);
            assertEquals(name, Collections.singletonList("onFailure"), host.take());
            assertEquals(name, 1, host.error.getCode());

            // An id that is not the network's, an empty one or none fails at once.
            Adapter adapter = (Adapter) Sdk.create(name);
            // Each refused id, plus the empty Bundle, adds one onFailure, so two refused ids
            // expect three failures.
            for (String id : refusedIds) {
                load(adapter, Sdk.parameter(id), rewarded, host);
            }
            load(adapter, new Bundle(), rewarded, host);
            assertEquals(name, Collections.nCopies(refusedIds.length + 1, "onFailure"), host.take());

            adapter = load(name, goodId, rewarded);
            // The successful load's onSuccess is dropped, so only the show's event is compared.
            host.take();
            // A show on an Activity that is already finishing must report onAdFailedToShow instead
            // of opening.
            Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
            finishing.finish();
            show(adapter, finishing);
            assertEquals(name, Collections.singletonList("onAdFailedToShow"), host.take());
        }
    }

    @Test
    public void admobInterstitialLoadsAndShows() throws ReflectiveOperationException {
        loadsAndShows(family("LDAdmobCustomEventInterstitial_Admob", 10), Sdk.ADMOB_ID, false,
                Arrays.asList("onAdOpened", "onAdClosed"));
    }

    @Test
    public void adManagerInterstitialLoadsAndShows() throws ReflectiveOperationException {
        loadsAndShows(family("LDAdmobCustomEventInterstitial_GAM", 6), Sdk.AD_MANAGER_ID, false,
                Arrays.asList("onAdOpened", "onAdClosed"));
    }

    @Test
    public void admobRewardedLoadsAndShows() throws ReflectiveOperationException {
        loadsAndShows(family("LDAdmobCustomEventRewardedVideo_Admob", 10), Sdk.ADMOB_ID, true, REWARDED_EVENTS);
    }

    @Test
    public void adManagerRewardedLoadsAndShows() throws ReflectiveOperationException {
        loadsAndShows(family("LDAdmobCustomEventRewardedVideo_GAM", 6), Sdk.AD_MANAGER_ID, true, REWARDED_EVENTS);
    }

    @Test
    public void failedLoadsAndShowsAreReported() throws ReflectiveOperationException {
        // The AdMob families also refuse the Ad Manager id, so they expect three failures from the
        // refused-id step. The GAM families refuse only the empty id and expect two.
        fails(family("LDAdmobCustomEventInterstitial_Admob", 10), Sdk.ADMOB_ID, "ca-app-pub-bad", false, Sdk.AD_MANAGER_ID, "");
        fails(family("LDAdmobCustomEventInterstitial_GAM", 6), Sdk.AD_MANAGER_ID, "bad-id", false, "");
        fails(family("LDAdmobCustomEventRewardedVideo_Admob", 10), Sdk.ADMOB_ID, "ca-app-pub-bad", true, Sdk.AD_MANAGER_ID, "");
        fails(family("LDAdmobCustomEventRewardedVideo_GAM", 6), Sdk.AD_MANAGER_ID, "bad-id", true, "");
    }
}
