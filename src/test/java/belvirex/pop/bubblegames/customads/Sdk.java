package belvirex.pop.bubblegames.customads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationConfiguration;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Plays the Mobile Ads SDK's part as it runs this library: it creates adapters by class name, hands
 * them the server parameter "parameter", and delivers what is posted to the main looper.
 */
public final class Sdk {
    public static final String PACKAGE = "belvirex.pop.bubblegames.customads.";
    public static final String ADMOB_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String AD_MANAGER_ID = "/6499/example/ad";

    private Sdk() {
    }

    public static Object create(String simpleName) throws ReflectiveOperationException {
        // The class must be in PACKAGE and have an accessible no-argument constructor, or a
        // ReflectiveOperationException is thrown.
        return Class.forName(PACKAGE + simpleName).getDeclaredConstructor().newInstance();
    }

    public static Bundle parameter(String adUnitId) {
        Bundle serverParameters = new Bundle();
        serverParameters.putString("parameter", adUnitId);
        return serverParameters;
    }

    public static List<MediationConfiguration> configurations(AdFormat format, String adUnitId) {
        return Collections.singletonList(new MediationConfiguration(format, parameter(adUnitId)));
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        // Runs only tasks already due; delayed ones wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(Duration duration) {
        // Advances the looper clock and runs delayed tasks as they fall due, such as a countdown
        // tick 1 s ahead.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * initialize fails for a context that is not an Activity and for configurations without the
     * adapter's format, and succeeds with one of them.
     */
    public static void assertInitialize(Adapter adapter, Activity activity, AdFormat format, AdFormat other) {
        Recorder recorder = new Recorder();
        Application application = RuntimeEnvironment.getApplication();
        adapter.initialize(application, recorder, configurations(format, ADMOB_ID));
        adapter.initialize(activity, recorder, configurations(other, ADMOB_ID));
        adapter.initialize(activity, recorder, configurations(format, ADMOB_ID));
        // The recorded list must match the three calls above one for one, in order; the class name
        // labels a failure.
        assertEquals(adapter.getClass().getSimpleName(),
                Arrays.asList("onInitializationFailed", "onInitializationFailed", "onInitializationSucceeded"), recorder.take());
    }

    /** The Intent that a wrapper started from its background thread, waited for up to 5 s. */
    public static Intent nextStartedActivity(Activity activity) throws InterruptedException {
        // Polls every 10 ms for up to 5000 ms, and returns null if nothing has started by then.
        long until = System.currentTimeMillis() + 5000;
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent == null && System.currentTimeMillis() < until) {
            Thread.sleep(10);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }
}
