/*
 * Thin wrappers over android.util.Log that write at error level under tags prefixed with "CSP-",
 * so fromClass "App" logs under "CSP-App"; markStartTime stores the current wall-clock time in a
 * static field.
 */
package mod.deck.alax1972;

import android.util.Log;

public class Log2
{
    private static String tagPrefix = "CSP-";
    private static long startTime = 0;

    public static void markStartTime()
    {
        startTime = System.currentTimeMillis();
    }
    public static void logError(String fromClass, String message)
    {
        Log.e(tagPrefix + fromClass, message);
    }

    public static void logErrorWithThrowable(String fromClass, String message, Throwable throwable)
    {
        Log.e(tagPrefix + fromClass, message, throwable);
    }

    public static void logException(String fromClass, Throwable throwable)
    {
        Log.e(tagPrefix + fromClass, Log.getStackTraceString(throwable));
    }
}
