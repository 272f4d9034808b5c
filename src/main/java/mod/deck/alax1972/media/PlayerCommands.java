/*
 * Sends commands to MediaPlayerService as explicit intents through startService. Each method
 * builds a fresh intent carrying an action string and at most two extras under fixed keys, and the
 * service reads them. None of the methods waits or returns a result; playback state is followed
 * instead through the broadcasts ServiceReceiver decodes.
 */
package mod.deck.alax1972.media;

import android.content.Intent;

import mod.deck.alax1972.App;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.MediaPlayer.MediaPlayerService;

public class PlayerCommands {

    // ===========================================================
    // Set volume
    // ===========================================================

    public static void setVolume(float volume) {
        // The application context names the target service; the application instance then starts
        // it, so the command works without an Activity.
        Intent intent = new Intent(App.getAppContext(), MediaPlayerService.class);
        intent.setAction("mod.deck.alax1972.SET_VOLUME");
        // The float goes out unchecked; any range limit is left to the service.
        intent.putExtra("mod.deck.alax1972.KEY_VOLUME", volume);
        App.getInstance().startService(intent);
    }

    // ===========================================================
    // Seek to
    // ===========================================================

    public static void seekTo(int trackPosition) {
        Intent intent = new Intent(App.getAppContext(), MediaPlayerService.class);
        intent.setAction("mod.deck.alax1972.SEEK_TO");
        // The position is passed as given; ServiceReceiver calls this with the saved position when
        // a fresh service has no track.
        intent.putExtra("mod.deck.alax1972.KEY_TRACK_POSITION", trackPosition);
        App.getInstance().startService(intent);
    }

    // ===========================================================
    // Choose item
    // ===========================================================

    public static void chooseTrack(int orderId, long musicId) {
        // Carries both the list order id and the MediaStore id of the track; ServiceReceiver also
        // uses this to restore the last saved track.
        Intent intent = new Intent(App.getAppContext(), MediaPlayerService.class);
        intent.setAction("mod.deck.alax1972.CHOOSE_TRACK");
        intent.putExtra("mod.deck.alax1972.KEY_TRACK_ORDER_ID", orderId);
        intent.putExtra("mod.deck.alax1972.KEY_TRACK_MUSIC_ID", musicId);
        App.getInstance().startService(intent);
    }

    // ===========================================================
    // Actions
    // ===========================================================

    public static void sendAction(String action) {
        Intent intent = new Intent(App.getAppContext(), MediaPlayerService.class);
        // The action string is used unchanged and no extras are added.
        intent.setAction(action);
        App.getInstance().startService(intent);
    }

    public static void sendActionSilently(String action, boolean silently) {
        Intent intent = new Intent(App.getAppContext(), MediaPlayerService.class);
        // The flag is always put, so the service sees an explicit false rather than a missing
        // extra.
        intent.putExtra("mod.deck.alax1972.KEY_DO_NOT_NOTIFY", silently);
        intent.setAction(action);
        App.getInstance().startService(intent);
    }

    // ===========================================================
    // Play specific track
    // ===========================================================

    public static void playTrack(SongInfo song) {
        // The order id is the list position MediaQueries assigned when it built the song list.
        PlayerCommands.chooseTrack(song.getOrderId(), song.getId());
    }

    // ===========================================================
    // Set shuffle
    // ===========================================================

    public static void setShuffle(boolean shuffle) {
        Intent intent = new Intent(App.getAppContext(), MediaPlayerService.class);
        intent.setAction("mod.deck.alax1972.SET_SHUFFLE");
        // Only the flag is sent; what shuffle changes is up to the service.
        intent.putExtra("mod.deck.alax1972.KEY_SHUFFLE", shuffle);
        App.getInstance().startService(intent);
    }

    // ===========================================================
    // Set continuous mode
    // ===========================================================

    public static void setContinuous(boolean continuous) {
        Intent intent = new Intent(App.getAppContext(), MediaPlayerService.class);
        intent.setAction("mod.deck.alax1972.SET_CONTINUOUS");
        // Only the flag is sent; the service applies continuous mode.
        intent.putExtra("mod.deck.alax1972.KEY_CONTINUOUS", continuous);
        App.getInstance().startService(intent);
    }

    // ===========================================================
    // Set volume mute
    // ===========================================================

    public static void setMute(boolean mute) {
        Intent intent = new Intent(App.getAppContext(), MediaPlayerService.class);
        intent.setAction("mod.deck.alax1972.SET_VOLUME_MUTE");
        // Only the mute flag is sent; the volume value set through setVolume is not touched here.
        intent.putExtra("mod.deck.alax1972.KEY_VOLUME_MUTE", mute);
        App.getInstance().startService(intent);
    }
}
