package mod.deck.alax1972.listeners;

import android.view.View;

import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.MediaPlayer.enums.PlaybackState;

/**
 * The player page as the other parts see it: its song and state, refreshes, host lifecycle and
 * position changes made by its controls.
 */
public interface PlayerHost
{
    SongInfo getSongInfo();

    PlaybackState getPlayState();

    void refreshSongInfo();

    void refreshState();

    /**
     * onHostResume and onHostPause follow the lifecycle of the hosting screen.
     */
    void onHostResume();

    void onHostPause();

    void setPreviousState(PlaybackState playState);

    /**
     * sender is the control that moved; position is the new playback position.
     */
    void onPositionChanged(View sender, int position);
}
