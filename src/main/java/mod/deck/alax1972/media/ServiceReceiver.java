/*
 * Decodes the five broadcast actions that BroadcastHub registers for and forwards each payload to
 * the matching static notifier in BroadcastHub. A state broadcast is first stored as the hub's
 * service state, and a NotAssigned state makes the receiver send the last saved track and position
 * back to the service before listeners hear about it. Any exception while decoding is logged and
 * dropped.
 */
package mod.deck.alax1972.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.MediaPlayer.enums.PlaybackState;
import mod.deck.alax1972.d.PlaybackControl;

final class ServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();

            // A null action throws here and ends in the catch block below.
            if (action.equals("mod.deck.alax1972.broadcasting.SERVICE_STATE")) {
                PlaybackState state = (PlaybackState) intent.getSerializableExtra("mod.deck.alax1972.KEY_SERVICE_STATE");
                // Stored before listeners are called, so getServiceState already returns the new
                // state inside their callbacks.
                BroadcastHub.setServiceState(state);

                // restore the last saved track and position in a freshly started service
                if (state == PlaybackState.NotAssigned) {
                    int orderId = PlaybackControl.getLastOrderId();
                    long musicId = PlaybackControl.getLastMusicId();

                    // A -1 from either getter means there is no saved track, so nothing is
                    // restored.
                    if (orderId != -1 && musicId != -1L) {
                        PlayerCommands.chooseTrack(orderId, musicId);

                        int trackPosition = PlaybackControl.getLastTrackPosition();
                        // Seeking is skipped for position 0, since a newly chosen track starts
                        // there.
                        if (trackPosition > 0) {
                            PlayerCommands.seekTo(trackPosition);
                        }
                    }
                }

                BroadcastHub.stateNotifier.notifyServiceState(state);

            } else if (action.equals("mod.deck.alax1972.broadcasting.SERVICE_SESSION_ID")) {
                // A missing extra yields -1, which is still passed to listeners.
                int sessionValue = intent.getIntExtra("mod.deck.alax1972.KEY_SERVICE_SESSION_ID", -1);

                BroadcastHub.sessionIdNotifier.notifySessionId(sessionValue);

            } else if (action.equals("mod.deck.alax1972.broadcasting.TRACK_INFO")) {
                SongInfo songInfo = intent.getParcelableExtra("mod.deck.alax1972.KEY_TRACK_INFO");

                // A broadcast without track info is dropped rather than passing null on.
                if (songInfo != null) {
                    BroadcastHub.trackInfoNotifier.notifyTrackInfo(songInfo);
                }

            } else if (action.equals("mod.deck.alax1972.broadcasting.TRACK_POSITION")) {
                // A missing extra yields 0 and is forwarded; only negative positions are dropped.
                int position = intent.getIntExtra("mod.deck.alax1972.KEY_TRACK_POSITION", 0);
                if (position >= 0) {
                    BroadcastHub.positionNotifier.notifyPosition(position);
                }

            } else if (action.equals("mod.deck.alax1972.broadcasting.TRACK_COMPLETED")) {
                BroadcastHub.completedNotifier.notifyTrackCompleted();
            }

        } catch (Exception e) {
            Log2.logException("ServiceReceiver", e);
        }
    }
}
