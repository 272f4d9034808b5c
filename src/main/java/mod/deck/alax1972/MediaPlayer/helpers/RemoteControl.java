package mod.deck.alax1972.MediaPlayer.helpers;

import android.app.PendingIntent;
import android.media.RemoteControlClient;

/**
 * Wraps the RemoteControlClient that shows the song and transport controls on the lock screen.
 */
public class RemoteControl
{
    /**
     * Package-private so RemoteControlHelper can hand this client to the audio manager.
     */
    final RemoteControlClient client;

    public RemoteControl(PendingIntent mediaButtonIntent)
    {
        client = new RemoteControlClient(mediaButtonIntent);
    }

    /**
     * Sets the playback state (RemoteControlClient.PLAYSTATE_*).
     */
    public void setPlaybackState(int playState)
    {
        client.setPlaybackState(playState);
    }

    /**
     * Sets the transport control flags (RemoteControlClient.FLAG_KEY_MEDIA_*).
     */
    public void setTransportControlFlags(int flags)
    {
        client.setTransportControlFlags(flags);
    }

    /**
     * Starts a metadata edit; startEmpty drops the previous values.
     */
    public Editor editMetadata(boolean startEmpty)
    {
        // Each call wraps a new MetadataEditor; its values take effect only on apply().
        return new Editor(client.editMetadata(startEmpty));
    }

    /**
     * Chained metadata editor; apply() applies the values.
     */
    public static class Editor
    {
        private final RemoteControlClient.MetadataEditor editor;

        Editor(RemoteControlClient.MetadataEditor editor)
        {
            this.editor = editor;
        }

        /**
         * The overload is chosen by the value's type. Example: put(key, 200000L) goes to putLong,
         * a String to putString.
         */
        public Editor put(int key, String value)
        {
            editor.putString(key, value);
            return this;
        }

        public Editor put(int key, long value)
        {
            editor.putLong(key, value);
            return this;
        }

        public void apply()
        {
            editor.apply();
        }
    }
}
