/*
 * Forwards change notifications from a watched cursor to its MediaStoreWatcher, and drops them
 * once that watcher has been stopped.
 */
package mod.deck.alax1972.MediaPlayer;

import android.database.ContentObserver;
import android.os.Handler;

class CursorChangeObserver  extends ContentObserver {

    final MediaStoreWatcher watcher;

    public CursorChangeObserver(MediaStoreWatcher watcher) {
        // The Handler with no arguments binds to the Looper of the thread that builds this
        // observer, so onChange runs on that thread.
        super(new Handler());
        this.watcher = watcher;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (watcher.active) {
            watcher.onContentChanged();
        }
    }
}
