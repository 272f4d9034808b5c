/*
 * Static helpers that publish player state from MediaPlayerService as in-process broadcasts
 * through LocalBroadcastManager, so only receivers registered with that manager in this app get
 * them. Each helper builds an intent with a fixed action and at most one extra under a fixed key,
 * and receivers must use the same action and key strings.
 */
package mod.deck.alax1972.MediaPlayer;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.MediaPlayer.enums.PlaybackState;

public class PlayerBroadcasts {
    /**
     * The position is sent as an int extra, so receivers read it with getIntExtra.
     */
    public static void sendTrackPosition(MediaPlayerService service, int newPosition) {
        Intent intent = new Intent("mod.deck.alax1972.broadcasting.TRACK_POSITION");
        intent.putExtra("mod.deck.alax1972.KEY_TRACK_POSITION", newPosition);
        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }

    /**
     * The caller supplies the action, and no extra is attached.
     */
    public static void sendAction(MediaPlayerService service, String action) {
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }

    public static void sendTrackInfo(MediaPlayerService service, SongInfo newInfo) {
        Intent intent = new Intent("mod.deck.alax1972.broadcasting.TRACK_INFO");
        intent.putExtra("mod.deck.alax1972.KEY_TRACK_INFO", newInfo);
        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }

    public static void sendState(MediaPlayerService service, PlaybackState state) {
        Intent intent = new Intent("mod.deck.alax1972.broadcasting.SERVICE_STATE");
        intent.putExtra("mod.deck.alax1972.KEY_SERVICE_STATE", state);
        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }

    /**
     * The session id travels as an int extra under its own key.
     */
    public static void sendSessionId(MediaPlayerService service, int sessionId) {
        Intent intent = new Intent("mod.deck.alax1972.broadcasting.SERVICE_SESSION_ID");
        intent.putExtra("mod.deck.alax1972.KEY_SERVICE_SESSION_ID", sessionId);
        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }
}
