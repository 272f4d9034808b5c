package mod.deck.alax1972.MediaPlayer.helpers;

import android.content.Context;
import android.media.AudioManager;

import mod.deck.alax1972.MediaPlayer.PlaybackCallback;

/**
 * Requests and abandons the music audio focus and reports focus changes to the service.
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener
{
    private final AudioManager audioManager;
    private final PlaybackCallback callback;

    public AudioFocusHelper(Context context, PlaybackCallback callback)
    {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.callback = callback;
    }

    /**
     * Requests the focus; true when it was granted.
     */
    public boolean requestFocus()
    {
        // This object is the listener, so later changes reach onAudioFocusChange.
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Abandons the focus; true when the request succeeded.
     */
    public boolean abandonFocus()
    {
        // Must be given the same listener as requestFocus, which is this object.
        return audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * A gain refreshes playback; a duckable loss reports true (play on quietly), any other loss
     * reports false (pause).
     */
    @Override
    public void onAudioFocusChange(int change)
    {
        switch (change)
        {
            case AudioManager.AUDIOFOCUS_GAIN:
                callback.onFocusGained();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                callback.onFocusLost(true);
                break;
            // A permanent and a transient loss both report false; the callback cannot tell them
            // apart.
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                callback.onFocusLost(false);
                break;
            // Other changes, such as a transient gain, are ignored.
            default:
                break;
        }
    }
}
