/*
 * Debounces change notifications from a content query so that the listener fires once per burst,
 * after 15 seconds with no further change. CursorChangeObserver calls onContentChanged while
 * active, and WatcherIdleTask rechecks every 5 seconds, then resets eventCount and scheduled. stop
 * detaches the observer and closes the cursor.
 */
package mod.deck.alax1972.MediaPlayer;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import mod.deck.alax1972.Log2;

public class MediaStoreWatcher {
    private static String TAG = "MediaStoreObserver";

    final TimeoutListener listener;
    boolean active = true;

    private final ContentObserver observer;
    final private long initialDelayMs = 15000, repeatDelayMs = 5000;
    int eventCount = 0;
    long lastChangeTime = 0;
    /**
     * Stays true from the first change of a burst until the idle task notifies the listener, so
     * later changes in the burst only update lastChangeTime.
     */
    boolean scheduled = false;

    private final Cursor cursor;
    Handler handler = new Handler();
    final Runnable idleCheck = new WatcherIdleTask(this);

    public MediaStoreWatcher(final Cursor cursor, final TimeoutListener listener) {
        this.cursor = cursor;
        this.listener = listener;
        this.observer = new CursorChangeObserver(this);

        if (this.cursor != null)
            this.cursor.registerContentObserver(this.observer);
    }

    public static MediaStoreWatcher watch(ContentResolver resolver, Uri uri, TimeoutListener listener) {
        // Every column is requested; the cursor is used only to carry the content observer.
        Cursor cursor = resolver.query(uri, new String[]{"*"},
                null, null, null);
        return new MediaStoreWatcher(cursor, listener);
    }

    private void cancelScheduled() {
        if (scheduled && handler != null)
            handler.removeCallbacks(idleCheck);
    }

    public void stop() {
        if (this.cursor != null) {
            this.cursor.unregisterContentObserver(this.observer);
            this.cursor.close();
        }
        cancelScheduled();
        // Clearing active makes CursorChangeObserver ignore notifications still queued on its
        // handler.
        active = false;
    }

    public void onContentChanged() {
        try {
            lastChangeTime = System.currentTimeMillis();
            eventCount++;
            if (!scheduled) {
                scheduled = true;
                // Example: a change at 0 ms posts a check for 15000. A change at 10000 only moves
                // lastChangeTime, so the checks at 15000, 20000 and 25000 find 15000 ms or less
                // and repost. The check at 30000 sees 20000 ms and notifies.
                long delayMs = eventCount == 1 ? initialDelayMs : repeatDelayMs;
                handler.postDelayed(idleCheck, delayMs);
            }
        } catch (Exception ex) {
            Log2.logException(TAG, ex);
        }
    }
}
