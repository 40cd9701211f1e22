/*
 * A Future that can also hand a listener to a given executor.
 */
package futureresults;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface FutureResult extends Future {
    void addListener(Runnable listener, Executor executor);
}
