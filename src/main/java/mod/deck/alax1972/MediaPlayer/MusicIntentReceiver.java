/*
 * Turns system audio broadcasts into player commands: becoming noisy pauses, a headset plug-in
 * resumes, and media buttons map to playback actions. Play/pause presses are counted under lock
 * together with MediaButtonTimeoutTask, which reads pressCount and clears awaitingTimeout when the
 * window ends. pressCount and both timestamps are static and shared by every receiver instance,
 * while lock, awaitingTimeout and the handler belong to one instance.
 */
package mod.deck.alax1972.MediaPlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.view.KeyEvent;

import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.media.PlayerCommands;

public class MusicIntentReceiver extends BroadcastReceiver {

    final Object lock = new Object();

    static int pressCount = 0;
    boolean awaitingTimeout = false;
    private static long lastMediaButtonTime = 0;
    private static long lastHeadsetPlugTime = 0;

    private Handler handler = new Handler();
    private final Runnable timeoutRunnable = new MediaButtonTimeoutTask(this);

    // First press toggles playback; further presses within the delay are counted
    // and handled by the timeout task (double press = next, triple press = previous).
    private void handlePlayPause()
    {
        synchronized (lock) {
            if (pressCount != 0) {
                long now = System.currentTimeMillis();
                // Integer division makes the allowed gap 425 ms after one press (850 × 0.5) and
                // 1275 ms after two or more presses (850 × 1.5).
                double timeThreshold = 850.0 * (0.5 + (pressCount / 2));
                // A gap at or above the threshold ends the sequence: the pending timeout is
                // removed and this press starts a fresh sequence.
                if ( (now - lastMediaButtonTime) >= timeThreshold) {
                    if (awaitingTimeout) {
                        handler.removeCallbacks(timeoutRunnable);
                    }
                    pressCount = 0;
                }
            }
            if (pressCount == 0) {
                PlayerCommands.sendAction("mod.deck.alax1972.TOGGLE_PLAYBACK");
            }
            lastMediaButtonTime = System.currentTimeMillis();
            pressCount++;
            // Each press posts the timeout task 850 ms ahead, and the task reads whatever
            // pressCount holds when it runs.
            handler.postDelayed(timeoutRunnable, 850L);
            awaitingTimeout = true;
        }
    }

    /**
     * Records a headset plug time; a plug-in broadcast within 500 ms of it does not resume
     * playback.
     */
    public void markHeadsetPlugTime()
    {
        lastHeadsetPlugTime = System.currentTimeMillis();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
            if (Settings.isPauseOnNoisy()) {
                PlayerCommands.sendAction("mod.deck.alax1972.PAUSE_BECOMING_NOISY");
            }
        } else if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            // Only state 1, plugged in, acts. 0 means unplugged, and every other value, including
            // the -1 default for a missing extra, is ignored.
            int state = intent.getIntExtra("state", -1);
            switch (state) {
                case 0:
                    break;
                case 1:
                    if (Settings.isResumeOnHeadsetPlug())
                    {
                        long timeSinceLast = System.currentTimeMillis() - lastHeadsetPlugTime, minInterval = 500;
                        if (timeSinceLast > minInterval)
                            PlayerCommands.sendAction("mod.deck.alax1972.HEADSET_PLUGGED");
                    }
                    break;
                case 2:
                    break;
                default:
                    break;
            }
        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            // Only key-down events act, so a press and its release do not trigger a command twice.
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    // The headset hook key is treated like play/pause, so single-button headsets
                    // get the same press counting.
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        handlePlayPause();
                        break;

                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        PlayerCommands.sendAction("mod.deck.alax1972.STOP");
                        break;

                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        PlayerCommands.sendAction("mod.deck.alax1972.NEXT");
                        break;

                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        PlayerCommands.sendAction("mod.deck.alax1972.PREV");
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        PlayerCommands.sendAction("mod.deck.alax1972.PLAY");
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        PlayerCommands.sendAction("mod.deck.alax1972.PAUSE");
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
