/*
 * Supplies fixed lists of coroutine service implementations as iterators: one Android exception
 * pre-handler and one Android main-dispatcher factory. Each method builds a one-element array,
 * wraps it as a list iterator and turns any failure during construction into a
 * ServiceConfigurationError.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class CoroutineServices {
   /**
    * The raw Iterator yields exactly one element, and its element type is not checked for callers.
    */
   public static Iterator loadExceptionHandlers() {
      try {
         CoroutineExceptionHandler[] kExceptionHandlers = new CoroutineExceptionHandler[1];
         kExceptionHandlers[0] = new AndroidExceptionPreHandler();
         return Arrays.asList(kExceptionHandlers).iterator();
      } catch (Throwable e) {
         // The original Throwable stays attached as the cause, so callers only need to handle
         // ServiceConfigurationError.
         throw new ServiceConfigurationError(e.getMessage(), e);
      }
   }

   public static Iterator loadDispatcherFactories() {
      try {
         MainDispatcherFactory[] kDispatcherFactories = new MainDispatcherFactory[1];
         kDispatcherFactories[0] = new AndroidDispatcherFactory();
         return Arrays.asList(kDispatcherFactories).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }
   }
}
