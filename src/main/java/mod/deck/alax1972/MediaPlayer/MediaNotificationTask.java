/*
 * Builds the service's ongoing playback notification off the main thread, then puts the service in
 * the foreground with it. doInBackground passes its first argument, the notification text, to
 * prepareNotification. That method creates a fresh builder and adds transport actions, a large
 * icon and, where the platform supports it, a media style tied to a MediaSession. onPostExecute
 * hands the outcome to handleResult, which calls startForeground or logs the captured error. The
 * builder field carries the prepared notification from the background step to the main-thread
 * step, and the static session is shared by all tasks.
 */
package mod.deck.alax1972.MediaPlayer;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import mod.deck.alax1972.Activities.ShowcaseActivity;
import mod.deck.alax1972.App;
import mod.deck.alax1972.Log2;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.R;
import mod.deck.alax1972.media.ArtLoader;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.media.AsyncResult;

public class MediaNotificationTask extends AsyncTask {
    private Service service;
    private Notification.Builder builder;
    private int notificationId;
    private SongInfo songInfo;
    // The session of the last notification; each new one releases it.
    private static MediaSession session;

    public MediaNotificationTask(Service service, Notification.Builder builder, int notificationId, SongInfo songInfo) {
        this.service = service;
        this.builder = builder;
        this.notificationId = notificationId;
        this.songInfo = songInfo;
    }

    /**
     * Returns a color resource id, not a color: black for the Carbon and Dark themes and light
     * grey for any other theme; attachMediaStyle resolves it with getColor.
     */
    private int getThemeColor() {
        switch (Settings.getTheme()) {
            case Carbon:
            case Dark:
                return R.color.md_black_1000;
            default:
                return R.color.md_grey_50;
        }
    }

    /**
     * Returns a size-by-size album cover for the current song, or null when album art is disabled,
     * the query gives no cursor or no row, or the stored art cannot be decoded.
     */
    private Bitmap loadAlbumArt(int size) {
        Bitmap result = null;
        if (Settings.isShowAlbumArt()) {
            Uri albumArtUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
            String[] pColumns = {BaseColumns._ID, MediaStore.Audio.AlbumColumns.ALBUM_ART, MediaStore.Audio.AlbumColumns.ALBUM};
            String pSelection = MediaStore.Audio.AlbumColumns.ALBUM + "=?";
            // The album name is matched against the ALBUM column.
            String[] pSelectionArgs = {String.valueOf(songInfo.getAlbum())};
            // When several albums share the name, the first row by ALBUM_KEY is used.
            String orderBy = MediaStore.Audio.AlbumColumns.ALBUM_KEY;
            ContentResolver resolver = App.getInstance().getContentResolver();
            Cursor cursor = resolver.query(albumArtUri, pColumns, pSelection, pSelectionArgs, orderBy);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ALBUM_ART));
                    Bitmap bm = ArtLoader.decodeBitmap(path, size, size);
                    if (bm != null) {
                        // Scaling forces an exact size-by-size square whatever dimensions the
                        // decoder returned; createScaledBitmap returns the source itself when no
                        // resize is needed, and in that case the source must not be recycled.
                        result = Bitmap.createScaledBitmap(bm, size, size, false);
                        if (bm != result)
                            bm.recycle();
                    }
                }
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Adds previous, pause and next in that order, so they sit at action indexes 0, 1 and 2, the
     * indexes attachMediaStyle shows in the compact view.
     */
    private void addMediaActions(Notification.Builder pbuilder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Settings.isMediaControlsEnabled()) {
            Resources res = App.getInstance().getResources();
            pbuilder.addAction(android.R.drawable.ic_media_previous, res.getString(R.string.command_previous),
                    createServicePendingIntent("mod.deck.alax1972.PREV"));
            pbuilder.addAction(android.R.drawable.ic_media_pause, res.getString(R.string.command_pause),
                    createServicePendingIntent("mod.deck.alax1972.PAUSE"));
            pbuilder.addAction(android.R.drawable.ic_media_next, res.getString(R.string.command_next),
                    createServicePendingIntent("mod.deck.alax1972.NEXT"));
            pbuilder.setPriority(Notification.PRIORITY_MAX);
        }
    }

    /**
     * Fallback artwork for Lollipop and later when no cover is found, chosen by theme in the same
     * way as getThemeColor.
     */
    private int getDefaultArtResource() {
        switch (Settings.getTheme()) {
            case Carbon:
            case Dark:
                return R.drawable.notification_template_icon_low_bg_dark;
            default:
                return R.drawable.notification_template_icon_low_bg_light;
        }
    }

    /**
     * Requires Lollipop, both media settings and a song. Each call releases the stored session
     * before creating its replacement, so at most one session from these tasks stays alive.
     */
    private void attachMediaStyle(Notification.Builder pbuilder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Settings.isMediaControlsEnabled() && Settings.isMediaSessionEnabled() && songInfo != null) {
            if (session != null)
                session.release();
            session = new MediaSession(service, App.getInstance().getResources().getString(R.string.app_name) + " session");
            session.setMetadata(new MediaMetadata.Builder().build());
            session.setActive(true);
            pbuilder.setStyle(new Notification.MediaStyle()
                    .setMediaSession(session.getSessionToken())
                    .setShowActionsInCompactView(0, 1, 2));
            pbuilder.setSubText(songInfo.getAlbum());
            pbuilder.setColor(App.getInstance().getResources().getColor(getThemeColor()));
        }
    }

    /**
     * On Lollipop and later a 192-pixel cover is used, falling back to the theme's default bitmap.
     * Earlier versions size the art to the smaller system large-icon dimension and leave the icon
     * unset when no art is found.
     */
    private void attachLargeIcon(Notification.Builder pbuilder) {
        if (Settings.isShowAlbumArt()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Bitmap bm = loadAlbumArt(192);
                if (bm == null) {
                    BitmapDrawable drawable = (BitmapDrawable) App.getInstance().getResources()
                            .getDrawable(getDefaultArtResource());
                    if (drawable != null)
                        bm = drawable.getBitmap();
                }
                pbuilder.setLargeIcon(bm);
            } else {
                Resources res = App.getInstance().getResources();
                // The smaller of the two dimensions keeps the square cover inside the system's
                // large-icon box.
                int size = Math.min(
                        res.getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
                        res.getDimensionPixelSize(android.R.dimen.notification_large_icon_height));
                Bitmap bm = loadAlbumArt(size);
                if (bm != null) {
                    pbuilder.setLargeIcon(bm);
                }
            }
        }
    }

    /**
     * Notification.Builder.build() exists from Jelly Bean on; older versions use the equivalent
     * getNotification().
     */
    private Notification buildNotification(final Notification.Builder pbuilder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            return pbuilder.build();
        else
            return pbuilder.getNotification();
    }

    /**
     * Request code and flags are both 0, yet intents that differ only in action still give
     * distinct PendingIntents, because intent matching compares actions.
     */
    public PendingIntent createServicePendingIntent(String action) {
        Intent serviceIntent = new Intent(App.getAppContext(), MediaPlayerService.class);
        serviceIntent.setAction(action);
        return PendingIntent.getService(service, 0, serviceIntent, 0);
    }

    /**
     * Runs on the background thread. Any exception while building, including a missing params[0],
     * is captured in the AsyncResult instead of escaping the task.
     */
    protected AsyncResult prepareNotification(String... params) {
        AsyncResult result;
        try {
            String strNotificationText = params[0];

            Intent notificationIntent = new Intent(service, ShowcaseActivity.class);
            PendingIntent activityIntent = PendingIntent
                    .getActivity(service, 0, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

            // Replaces the builder passed to the constructor; handleResult later builds from this
            // field.
            builder = new Notification.Builder(App.getAppContext())
                    .setContentTitle(App.getInstance().getResources().getString(R.string.app_name))
                    .setContentText(strNotificationText)
                    .setTicker(strNotificationText)
                    .setContentIntent(activityIntent)
                    .setSmallIcon(R.mipmap.MT_Bin)
                    .setWhen(System.currentTimeMillis())
                    .setOngoing(true);

            addMediaActions(builder);
            attachLargeIcon(builder);
            attachMediaStyle(builder);

            result = new AsyncResult(true);
        } catch (Exception ex) {
            result = new AsyncResult(ex);
        }
        return result;
    }

    protected void handleResult(final AsyncResult result) {
        try {
            // Runs on the main thread; reusing the same notification id replaces the shown
            // foreground notification instead of adding another one.
            if (result.getError() == null)
                service.startForeground(notificationId, buildNotification(builder));
            else
                Log2.logException("MediaNotificationTask", result.getError());
        } catch (Exception ex) {
            Log2.logException("MediaNotificationTask", ex);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The task must be executed with a String as its first argument, or this cast throws
        // before prepareNotification can capture the error.
        return prepareNotification((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((AsyncResult) result);
    }
}
