package mod.deck.alax1972.MediaPlayer;

/**
 * Idle check for MediaStoreWatcher. It must run on the watcher's handler thread, since the fields
 * are unsynchronized.
 */
class WatcherIdleTask implements Runnable {

    final MediaStoreWatcher watcher;

    WatcherIdleTask(MediaStoreWatcher watcher) {
        this.watcher = watcher;
    }

    // Notifies the listener once no changes arrived for 15 s, otherwise checks again in 5 s.
    @Override
    public void run() {
        long sinceChange = System.currentTimeMillis() - watcher.lastChangeTime;
        if (sinceChange > 15000L) {
            if (watcher.listener != null)
                watcher.listener.onTimeout();
            // Reset so the next burst starts again with the 15 s initial delay.
            watcher.eventCount = 0;
            watcher.scheduled = false;
        } else {
            watcher.handler.postDelayed(watcher.idleCheck, 5000L);
        }
    }
}
