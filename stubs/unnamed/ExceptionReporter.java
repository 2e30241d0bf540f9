// Stand-in for the crash-reporting service: logs the throwable.
package unnamed;

import android.util.Log;

public class ExceptionReporter {
    public static void report(Throwable t) {
        Log.w("ExceptionReporter", "reported", t);
    }
}
