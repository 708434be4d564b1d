/*
 * Checks that each of the two service lookups in CoroutineServices yields exactly one provider:
 * the Android main-dispatcher factory and the Android exception pre-handler. The dispatcher test
 * also checks that the created dispatcher runs a block posted from another thread on the main
 * looper's thread. That check needs the main looper to be idled before the result is read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Job 12: the services that kotlinx.coroutines looks up.
 */
@RunWith(RobolectricTestRunner.class)
public class CoroutineServicesTest {
    @Test
    public void mainDispatcherFactoryRunsBlocksOnTheMainLooper() throws InterruptedException {
        Iterator<?> factories = CoroutineServices.loadDispatcherFactories();
        MainDispatcherFactory factory = (MainDispatcherFactory) factories.next();
        assertTrue(factory instanceof AndroidDispatcherFactory);
        assertFalse(factories.hasNext());

        // An empty list is passed as the full set of factories.
        MainCoroutineDispatcher dispatcher = factory.createDispatcher(Collections.<MainDispatcherFactory>emptyList());
        final AtomicReference<Thread> ranOn = new AtomicReference<>();
        // Dispatching from a separate thread shows that the block goes to the main looper rather
        // than running on the caller. ranOn is atomic because the block writes it on whichever
        // thread runs it and the test thread reads it.
        Thread worker = new Thread(() -> dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> ranOn.set(Thread.currentThread())));
        worker.start();
        // join makes sure the block is posted before the looper is idled. Robolectric's paused
        // main looper runs nothing until idle, so without that step ranOn would stay null.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), ranOn.get());
    }

    @Test
    public void exceptionHandlerIsTheAndroidPreHandler() {
        Iterator<?> handlers = CoroutineServices.loadExceptionHandlers();
        assertTrue(handlers.next() instanceof AndroidExceptionPreHandler);
        assertFalse(handlers.hasNext());
    }
}
