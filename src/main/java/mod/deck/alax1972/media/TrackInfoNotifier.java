/*
 * Hands a SongInfo, which ServiceReceiver passes only when non-null, to every TrackInfoListener in
 * the inherited callbacks list, in order; a null list means no calls.
 */
package mod.deck.alax1972.media;

import java.util.ArrayList;

import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.common.CallbackNotifier;

public class TrackInfoNotifier extends CallbackNotifier {

    public TrackInfoNotifier() {
    }

    public void notifyTrackInfo(SongInfo songInfo) {
        if (callbacks != null) {
            for (TrackInfoListener l : (ArrayList<TrackInfoListener>) callbacks) {
                l.onTrackInfo(songInfo);
            }
        }
    }
}
