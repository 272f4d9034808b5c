/*
 * Drives the sleep timer on one main-looper handler: apply posts endRunnable, end either starts a
 * fade or calls finish, and fadeStep reposts itself through fadeRunnable each second, sharing
 * fadeLevel and fadeVolume with end. finish stops playback, turns off Bluetooth and Wi-Fi when
 * those settings ask for it, and stores Disabled in both Settings and the app cache.
 */
package mod.deck.alax1972.data;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import mod.deck.alax1972.App;
import mod.deck.alax1972.Log2;
import mod.deck.alax1972.MediaPlayer.enums.PlaybackState;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.enums.SleepTimerOption;
import mod.deck.alax1972.media.BroadcastHub;
import mod.deck.alax1972.media.PlayerCommands;
import mod.deck.alax1972.utils.TimeFormat;

/**
 * The sleep timer. At its end the music fades out (when set and playing) and stops, Bluetooth and
 * Wi-Fi are turned off when set, and the option goes back to Disabled.
 */
public final class SleepTimerHelper
{
    /**
     * Posts run on the UI thread whichever thread calls apply.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable endRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            end();
        }
    };
    private static final Runnable fadeRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            fadeStep();
        }
    };
    /**
     * Written by end before the first fadeStep and read by each later step.
     */
    private static int fadeLevel;
    private static float fadeVolume;

    private SleepTimerHelper()
    {
    }

    /**
     * Cancels a pending end and, unless the option is Disabled, schedules the end after its
     * minutes.
     */
    public static void apply(SleepTimerOption option)
    {
        handler.removeCallbacks(endRunnable);
        // Cancelling fadeRunnable too means any new apply, Disabled included, halts a fade already
        // under way before it reaches finish.
        handler.removeCallbacks(fadeRunnable);

        // Example: Minutes15 posts after 15 * 60000L = 900000 ms. A null option only cancels.
        if (option != null && option != SleepTimerOption.Disabled)
            handler.postDelayed(endRunnable, option.getMinutes() * 60000L);
    }

    private static void end()
    {
        try
        {
            if (Settings.isSleepFadeOut() && BroadcastHub.getServiceState() == PlaybackState.Playing)
            {
                fadeVolume = TimeFormat.scaleVolume(Settings.getVolume());
                // The first step plays 90% of the captured volume, then one tenth less each
                // second; level 0 sets silence and calls finish, nine seconds after end.
                fadeLevel = 9;
                fadeStep();
            }
            else
                finish();
        }
        catch (Exception e)
        {
            Log2.logException("SleepTimerHelper", e);
        }
    }

    /**
     * Lowers the volume to fadeLevel tenths, one step a second from 9 down to 0, then finishes.
     */
    private static void fadeStep()
    {
        try
        {
            PlayerCommands.setVolume(fadeVolume * fadeLevel / 10f);
            if (fadeLevel > 0)
            {
                fadeLevel--;
                handler.postDelayed(fadeRunnable, 1000);
            }
            else
                finish();
        }
        catch (Exception e)
        {
            Log2.logException("SleepTimerHelper", e);
        }
    }

    private static void finish()
    {
        PlayerCommands.sendAction("mod.deck.alax1972.STOP");

        try
        {
            if (Settings.isSleepBluetoothOff())
            {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null)
                    adapter.disable();
            }
        }
        catch (Exception e)
        {
            Log2.logException("SleepTimerHelper", e);
        }

        // Each radio step has its own try, so a Bluetooth failure does not keep Wi-Fi on or skip
        // the reset below.
        try
        {
            if (Settings.isSleepWifiOff())
            {
                WifiManager wifi = (WifiManager) App.getAppContext().getSystemService(Context.WIFI_SERVICE);
                wifi.setWifiEnabled(false);
            }
        }
        catch (Exception e)
        {
            Log2.logException("SleepTimerHelper", e);
        }

        Settings.setSleepTimerOption(SleepTimerOption.Disabled);
        App.getInstance().getCache().setSleepTimerOption(SleepTimerOption.Disabled);
    }
}
