/*
 * Routes the media service's local broadcasts to in-app listeners. register builds a filter for
 * five actions and attaches a ServiceReceiver through LocalBroadcastManager. That receiver decodes
 * each intent and calls one of the five static notifiers held here, and it stores the latest
 * playback state for getServiceState. unregister detaches the receiver, so register must run again
 * before any further broadcasts are seen.
 */
package mod.deck.alax1972.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import mod.deck.alax1972.App;
import mod.deck.alax1972.MediaPlayer.enums.PlaybackState;

public class BroadcastHub {

    /**
     * Set by register and cleared by unregister, so unregister reaches the same
     * LocalBroadcastManager instance the receiver was registered with.
     */
    private static Context appContext;

    /**
     * Last state decoded from a SERVICE_STATE broadcast; null until the first arrives, and not
     * cleared by unregister.
     */
    private static PlaybackState serviceState;
    private static android.content.BroadcastReceiver serviceReceiver;

    public static ServiceStateNotifier stateNotifier = new ServiceStateNotifier();
    public static SessionIdNotifier sessionIdNotifier = new SessionIdNotifier();
    public static TrackInfoNotifier trackInfoNotifier = new TrackInfoNotifier();
    public static PositionNotifier positionNotifier = new PositionNotifier();
    public static TrackCompletedNotifier completedNotifier = new TrackCompletedNotifier();

    public static PlaybackState getServiceState() {
        return serviceState;
    }

    public static void setServiceState(PlaybackState value) {
        serviceState = value;
    }

    public static void register() {

        appContext = App.getAppContext();

        IntentFilter serviceIntentFilter = new IntentFilter();
        serviceIntentFilter.addAction("mod.deck.alax1972.broadcasting.SERVICE_STATE");
        serviceIntentFilter.addAction("mod.deck.alax1972.broadcasting.SERVICE_SESSION_ID");
        serviceIntentFilter.addAction("mod.deck.alax1972.broadcasting.TRACK_INFO");
        serviceIntentFilter.addAction("mod.deck.alax1972.broadcasting.TRACK_POSITION");
        serviceIntentFilter.addAction("mod.deck.alax1972.broadcasting.TRACK_COMPLETED");

        // Kept in a field because unregisterReceiver needs the very instance that was registered.
        serviceReceiver = createReceiver();
        LocalBroadcastManager
                .getInstance(appContext)
                .registerReceiver(serviceReceiver, serviceIntentFilter);
    }

    public static void unregister() {
        // The guard makes unregister harmless before any register call or when called twice.
        if (appContext != null && serviceReceiver != null) {
            LocalBroadcastManager
                    .getInstance(appContext)
                    .unregisterReceiver(serviceReceiver);
        }

        serviceReceiver = null;
        appContext = null;
    }

    private static BroadcastReceiver createReceiver() {
        return new ServiceReceiver();
    }
}
