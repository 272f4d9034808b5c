/*
 * Background service that plays songs from the playlist manager through one MediaPlayer, driven by
 * command intents and reporting through player broadcasts. Commands go from onStartCommand to
 * handleIntent, which queues them while a track is retrieving or preparing, or until the playlist
 * is loaded. It dispatches the rest to methods that change playbackState. Loading a song resets
 * the player and calls prepareAsync, and onPrepared then enters the requested state and replays
 * the queued commands. Audio focus decides whether the player plays, ducks or pauses. The players,
 * current song, queue and history are static and outlive one instance.
 */
package mod.deck.alax1972.MediaPlayer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import java.util.LinkedList;

import mod.deck.alax1972.App;
import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.Activities.ShowcaseActivity;
import mod.deck.alax1972.MediaPlayer.Entities.MediaGroup;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.MediaPlayer.helpers.AudioFocusHelper;
import mod.deck.alax1972.MediaPlayer.helpers.PlayHistory;
import mod.deck.alax1972.MediaPlayer.helpers.RemoteControl;
import mod.deck.alax1972.MediaPlayer.helpers.RemoteControlHelper;
import mod.deck.alax1972.MediaPlayer.helpers.RemoteControlRegistrar;
import mod.deck.alax1972.MediaPlayer.enums.AudioFocus;
import mod.deck.alax1972.MediaPlayer.enums.PlayReason;
import mod.deck.alax1972.MediaPlayer.enums.PlaybackState;
import mod.deck.alax1972.utils.TimeFormat;
import mod.deck.alax1972.d.PlaybackControl;
import mod.deck.alax1972.d.PlaylistManager;
import mod.deck.alax1972.d.Settings;

public class MediaPlayerService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, PlaybackCallback 
{		
	/**
	 * Static, so these survive between service instances; onDestroy releases or clears every one
	 * of them except stateAfterPrepare.
	 */
	private static MediaPlayer rewindPlayer;
	private static MediaPlayer mediaPlayer;
	private static SongInfo currentSong;
	private static LinkedList pendingIntents;
	private static PlayHistory playHistory;	
	/**
	 * State that onPrepared enters once the asynchronous prepare finishes, either Playing or
	 * Paused, as chosen by the caller of loadSong.
	 */
	private static PlaybackState stateAfterPrepare;
	
	private AudioManager audioManager;
	private ComponentName mediaButtonReceiver;
	private float volume;
	private boolean shuffle;
	private boolean continuous;	
	/**
	 * Written by setPlaybackState just before the state changes, so leaving Rewinding can return
	 * to the state held before rewinding began.
	 */
	private PlaybackState previousState;
	private PlaybackState playbackState;
	/**
	 * True only while dispatchAction handles an intent that carries the do-not-notify extra;
	 * setPlaybackState then skips its state broadcast.
	 */
	private boolean broadcastSuppressed;
	@SuppressWarnings("unused")
	private PlayReason stopReason = PlayReason.UserRequest;
	private WifiManager.WifiLock wifiLock;
	private Notification.Builder notificationBuilder;
	private NotificationManager notificationManager;	
	private final int notificationId = 1;	
	/**
	 * Becomes Focused only after a successful focus request, or at once in onCreate on platforms
	 * without a focus helper.
	 */
	private AudioFocus audioFocus = AudioFocus.NoFocusNoDuck;
	AudioFocusHelper audioFocusHelper = null;
	private boolean wantWifiLock = false;
	/**
	 * How many times the current repeat-once song has been replayed; reset on every prepare and on
	 * a normal completion.
	 */
	private int repeatCount = 0;
	private RemoteControl remoteControl;
	private boolean playlistLoaded = false;
	private boolean muted = false;
	private float volumeBeforeMute = 0f;

	private int getTrackOrderId(SongInfo song)
	{
		// -1 stands for no song and matches the -1 that the index lookups return when there is no
		// neighbouring track.
		return song != null ? song.getOrderId() : -1;
	}

	@SuppressWarnings("deprecation")
	private Notification buildNotification(Notification.Builder builder)
	{
		// Below Jelly Bean the builder has no build() method, so the older getNotification call is
		// used.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? builder.getNotification() : builder.build(); 
	}
	
	/**
	 * The value is always stored but reaches the player only while focused; updatePlayback applies
	 * it later when focus returns.
	 */
	private void setVolume(float volume)
	{
		this.volume = volume;
		
		if (audioFocus == AudioFocus.Focused)
			if (mediaPlayer != null)
				mediaPlayer.setVolume(this.volume, this.volume);
	}
	
	/**
	 * Switches only when the song at orderId still has the expected id, so a stale order id cannot
	 * load the wrong track. For example, orderId 3 with musicId 42 loads only if element 3 has id
	 * 42. The song is loaded paused.
	 */
	private void chooseTrack(int orderId, long musicId)
	{
		if (orderId != -1)
		{
			SongInfo song = getSongAt(orderId);
			if (song != null && song.getId() == musicId)
			{
				currentSong = song;
				loadSongPaused(currentSong);
			}
		}
	}	
		
	private void playSong(SongInfo song) 
	{		
		loadSong(song, PlaybackState.Playing);
	}
	
	private void loadSongPaused(SongInfo song) 
	{		
		loadSong(song, PlaybackState.Paused);
	}

	/**
	 * The state is set directly and not through setPlaybackState, so Stopped and Preparing are
	 * never broadcast. releasePlayers(false) drops foreground status and the wifi lock but keeps
	 * the player, which ensurePlayer then resets or creates.
	 */
	private void loadSong(SongInfo song, PlaybackState playbackStateAfterLoad) 
	{
		if (song == null)
			return;
		
		try 
		{				
			MediaPlayerService.stateAfterPrepare = playbackStateAfterLoad;
			playbackState = PlaybackState.Stopped;
			
			releasePlayers(false);

			ensurePlayer();
			
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);			
			mediaPlayer.setDataSource(getApplicationContext(), song.getContentUri());						
			
			// While Preparing, handleIntent queues new commands until onPrepared replays them.
			playbackState = PlaybackState.Preparing;
			if (playbackStateAfterLoad == PlaybackState.Playing)
				showNotification(song.getTitle() + " (" + getResources().getString(R.string.notification_connecting) + ")");
			updateRemoteControl(song);
			mediaPlayer.prepareAsync();				
			updateWifiLock();				
		} 
		catch (Exception e) 
		{
			// If a step throws, the error is only logged and playbackState keeps whichever of
			// Stopped or Preparing it had reached.
			Log2.logErrorWithThrowable("MediaPlayerService", "Exception caused playing song", e);
		}
	}

	private int getNextIndex(int current)
	{				
		return PlaylistManager.getInstance().getNextIndex(current);
	}

	private int getPreviousIndex(int current)
	{		
		return PlaylistManager.getInstance().getPreviousIndex(current);
	}
	
	private int getCurrentTrackOrderId()
	{
		return getTrackOrderId(currentSong);
	}
		
	private SongInfo getSongAt(int orderId) 
	{
		MediaGroup group = PlaylistManager.getPlaylist();
		
		if (group == null)
			return null;
		
		// Out-of-range ids, including the -1 that means no track, give null.
		if (orderId < 0 || orderId >= group.size())
			return null;
		else
			return (SongInfo)group.get(orderId);				
	}
	
	void pauseRewind()
	{
		if (rewindPlayer != null)
			rewindPlayer.pause();
	}

	/**
	 * Ending a rewind first turns the state into Paused or Stopped. The previous track is then
	 * loaded with the current state as its target, so paused playback stays paused.
	 */
	void playPrevious() 
	{
		if (playbackState == PlaybackState.Rewinding)
			pause();	
			
		if (playbackState == PlaybackState.Playing || playbackState == PlaybackState.Paused)
		{
			int prevIndex = getPreviousIndex(getCurrentTrackOrderId());
			if (prevIndex != -1)
			{
				currentSong = getSongAt(prevIndex);
				
				if (currentSong != null)
				{
					requestFocus();
					loadSong(currentSong, playbackState);
				}
			}
		}
	}

	/**
	 * Works like playPrevious but moves to the next index from the playlist manager.
	 */
	void playNext() 
	{
		if (playbackState == PlaybackState.Rewinding)
			pause();	
		
		if (playbackState == PlaybackState.Playing || playbackState == PlaybackState.Paused)
		{
			int nextIndex = getNextIndex(getCurrentTrackOrderId());
			if (nextIndex != -1)
			{
				currentSong = getSongAt(nextIndex);
				
				if (currentSong != null)
				{
					requestFocus();
					loadSong(currentSong, playbackState);
				}
			}
		}		
	}

	/**
	 * With a playlist but no current song, it restores the last song from the saved order id and
	 * music id. It queues a seek to the saved position, which runs after the prepare. For example,
	 * saved order 5, id 77 and position 95000 select song 5 only if its id is 77, then seek to
	 * 95000.
	 */
	void togglePlayback() 
	{
		if (PlaylistManager.getPlaylist() != null && currentSong == null)
		{
			int trackOrderId = PlaybackControl.getLastOrderId();
			long musicId = PlaybackControl.getLastMusicId();
			if (trackOrderId != -1)
			{
				if (musicId != -1)
				{										
					SongInfo song = getSongAt(trackOrderId);
					
					if (song != null && song.getId() == musicId)
					{
						currentSong = song;
						int position = PlaybackControl.getLastTrackPosition();
						if (position > 0)
							queueIntent(new Intent("mod.deck.alax1972.SEEK_TO").putExtra("mod.deck.alax1972.KEY_TRACK_POSITION", position));
					}
				}
			}
		}
		
		if (playbackState == PlaybackState.Paused || playbackState == PlaybackState.Stopped || playbackState == PlaybackState.NotAssigned) 
			playOrResume();
		else 
			pause();
	}

	/**
	 * Builds and posts the notification in a background task with the given status text.
	 */
	void showNotification(String status) 
	{	
		if (Settings.isNotificationEnabled())
		{
			new MediaNotificationTask(this, notificationBuilder, notificationId, currentSong).execute(status);
		}
	}
	
	public void setPlaybackState(PlaybackState state)
	{
		previousState = playbackState;
		playbackState = state;
	
		if (!broadcastSuppressed)
			PlayerBroadcasts.sendState(this, playbackState);
	}
	
	/**
	 * Acts when playback is active or the caller forces it. The position is saved only from
	 * Playing or Paused, since only then is a loaded player certain. After the Stopped broadcast
	 * the state is set silently to NotAssigned, so later play commands load the song again from
	 * the start.
	 */
	void stopPlayback(boolean sendStoppedBroadcast) 
	{
		if (playbackState == PlaybackState.Playing || playbackState == PlaybackState.Rewinding || playbackState == PlaybackState.Paused || sendStoppedBroadcast) 
		{
			if (playbackState == PlaybackState.Playing || playbackState == PlaybackState.Paused) 
				PlaybackControl.setLastTrackPosition(mediaPlayer.getCurrentPosition());
			
			setPlaybackState(PlaybackState.Stopped);
			
			releasePlayers(true);
			
			abandonFocus();
			
			stopSelf();
			
			playbackState = PlaybackState.NotAssigned;
			
			if (remoteControl != null)
			{
				remoteControl.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
				RemoteControlHelper.unregister(audioManager, remoteControl);
				remoteControl = null;
			}
		}
	}

	/**
	 * From Rewinding, the rewind sound stops and the state returns to Paused if rewinding began
	 * while paused, otherwise to Stopped. From Playing, the position is saved before pausing.
	 * releasePlayers(false) then drops foreground status and the wifi lock while keeping the
	 * prepared player for resume.
	 */
	void pause() 
	{
		if (playbackState == PlaybackState.Rewinding)
		{
			pauseRewind();
			
			if (previousState == PlaybackState.Paused)
				setPlaybackState(PlaybackState.Paused);
			else			
				setPlaybackState(PlaybackState.Stopped);
						
			return;
		}
			
		if (playbackState == PlaybackState.Playing)
		{			
			PlaybackControl.setLastTrackPosition(mediaPlayer.getCurrentPosition());
				
			setPlaybackState(PlaybackState.Paused);
			
			mediaPlayer.pause();
			
			releasePlayers(false);				
			
			if (remoteControl != null)
				remoteControl.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
		}
	}

	/**
	 * Pausing first makes previousState Paused when rewinding starts from Playing, so a later
	 * pause returns to Paused. The rewind sound plays at half the stored volume, for example 0.8
	 * gives 0.4.
	 */
	void rewind() 
	{
		if (playbackState == PlaybackState.Playing || playbackState == PlaybackState.Rewinding)
			pause();
		
		if (Settings.isRewindSoundEnabled())
		{
			requestFocus();		
			
			createRewindPlayer();			
			
			rewindPlayer.setVolume(volume * 0.5f, volume * 0.5f);
			rewindPlayer.start();
		}						
		
		setPlaybackState(PlaybackState.Rewinding);
	}

	/**
	 * Past 10 seconds the track restarts, otherwise the previous track loads. For example, 12000
	 * ms seeks to 0, and 8000 ms goes to the previous track.
	 */
	void skipPrevious() 
	{
		if (playbackState == PlaybackState.Rewinding)
			pause();
		
		if (playbackState == PlaybackState.Playing || playbackState == PlaybackState.Paused) 
		{
			if (mediaPlayer.getCurrentPosition() > 10000) 
			{
				mediaPlayer.seekTo(0);
				PlayerBroadcasts.sendTrackPosition(this, mediaPlayer.getCurrentPosition());
			} 
			else 
				playPrevious();
		}
	}

	void stop() 
	{
		stopPlayback(false);
	}

	/**
	 * Positions under 10000 ms snap to 0, which includes the -1 default from a missing extra. For
	 * example, 7500 becomes 0.
	 */
	void seekTo(int position) 
	{
		if (position < 10000)
			position = 0;
		
		if (playbackState == PlaybackState.Playing || playbackState == PlaybackState.Paused || playbackState == PlaybackState.Rewinding) 
		{					
			mediaPlayer.seekTo(position);
			PlayerBroadcasts.sendTrackPosition(this, mediaPlayer.getCurrentPosition());
		}			
	}

	/**
	 * Foreground status and the wifi lock are always dropped. Only all=true frees both players and
	 * detaches the equalizer and effects from the audio session.
	 */
	void releasePlayers(boolean all) 
	{		
		stopForeground(true);
			
		if (all && mediaPlayer != null) 
		{
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
						
			App.getInstance().getEqualizerState().detach();
			App.getInstance().getEffectsState().detach();
		}
		
		if (all && rewindPlayer != null)
		{
			rewindPlayer.reset();
			rewindPlayer.release();
			rewindPlayer = null;
		}
			
		if (wifiLock.isHeld())
			wifiLock.release();
	}

	/**
	 * A new player gets a partial wake lock, this service as listener, the equalizer and effects
	 * on its session, and a session id broadcast. An existing player is only reset to idle, so its
	 * session stays the same.
	 */
	void ensurePlayer() 
	{
		if (mediaPlayer == null) 
		{
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
		
			App.getInstance().getEqualizerState().attach(mediaPlayer.getAudioSessionId());	
			App.getInstance().getEffectsState().attach(mediaPlayer.getAudioSessionId());
			
			sendSessionId();
		} 
		else
			mediaPlayer.reset();
		
	}
	
	/**
	 * The bundled asset is prepared synchronously once, and later calls just rewind it to the
	 * start. On failure the error is logged and the player stays unprepared.
	 */
	void createRewindPlayer()
	{
		if (rewindPlayer == null) 
		{
			rewindPlayer = new MediaPlayer();
			rewindPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
			
			try
			{
				AssetFileDescriptor fd = getAssets().openFd("rewind_sound_fx_low.mp3");
				rewindPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				fd.close();
				rewindPlayer.prepare();
			}
			catch (Exception ex)
			{
				Log2.logErrorWithThrowable("MediaPlayerService", "Exception was thrown on createRewindPlayerIfNeeded", ex);
			}
		} 
		else
			rewindPlayer.seekTo(0);
	}

	void onBecomingNoisy() 
	{
		if (playbackState == PlaybackState.Playing || playbackState == PlaybackState.Rewinding) 
		{
			Toast.makeText(getApplicationContext(), App.getInstance().getResources().getString(R.string.becoming_noisy), Toast.LENGTH_SHORT).show();
			pause();
		}
	}

	@Override
	public void onFocusGained() 
	{
		audioFocus = AudioFocus.Focused;
		
		if (playbackState == PlaybackState.Playing) 
			updatePlayback();
	}

	/**
	 * No focus pauses the player, a duck-only loss plays at 0.1, and focus uses the stored volume.
	 * If the saved position is within 10 ms of the end, playback restarts from 0. For example,
	 * with a duration of 180000, a saved position of 179995 seeks to 0.
	 */
	void updatePlayback() 
	{
		if (audioFocus == AudioFocus.NoFocusNoDuck) 
		{
			if (mediaPlayer.isPlaying())
				mediaPlayer.pause();
			
			return;
		}
		else if (audioFocus == AudioFocus.NoFocusCanDuck)
			mediaPlayer.setVolume(0.1f, 0.1f);
		else
			mediaPlayer.setVolume(volume, volume);
		
		if (currentSong != null)
		{
			int curPosition = PlaybackControl.getLastTrackPosition();
			if (curPosition >= currentSong.getDuration() - 10L)
			{				
				seekTo(0);
			}
		}
		
		if (!mediaPlayer.isPlaying())
			mediaPlayer.start();
	}

	/**
	 * Re-applies focus rules only to a player that is actually playing.
	 */
	@Override
	public void onFocusLost(boolean canDuck) 
	{
		audioFocus = canDuck ? AudioFocus.NoFocusCanDuck : AudioFocus.NoFocusNoDuck;
		if (mediaPlayer != null)
		{
			if (mediaPlayer.isPlaying())
				updatePlayback();
		}
	}

	/**
	 * Leaving Rewinding restores the earlier state without a broadcast. From Stopped or
	 * NotAssigned the current song is loaded and plays after its asynchronous prepare. From Paused
	 * the prepared player starts at once through updatePlayback.
	 */
	void playOrResume() 
	{
		if (playbackState == PlaybackState.Rewinding)
		{
			pauseRewind();
			playbackState = previousState;
		}
		
		if (playbackState == PlaybackState.Stopped || playbackState == PlaybackState.NotAssigned)
		{
			requestFocus();
			
			if (currentSong != null)
				playSong(currentSong);
		}
		else if (playbackState == PlaybackState.Paused)
		{
			requestFocus();
			
			showNotification(currentSong.getTitle() + " (" + getResources().getString(R.string.notification_playing) + ")");
			
			setPlaybackState(PlaybackState.Playing);			
			
			updatePlayback();
			
			if (remoteControl != null)
				remoteControl.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
			else
				updateRemoteControl(currentSong);
		}
	}
	
	/**
	 * Without a builder it falls back to the asynchronous showNotification. Otherwise it updates
	 * the text and the tap intent that opens ShowcaseActivity.
	 */
	private void updateNotification(final String status)
	{
		if (!Settings.isNotificationEnabled())
			return;

		if (notificationBuilder == null)
		{		
			showNotification(status);
		}
		else
		{
			PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(this, ShowcaseActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);			
			notificationBuilder
				.setContentText(status)
				.setContentIntent(pi);
			
			notificationManager.notify(notificationId, buildNotification(notificationBuilder));
		}
	}
	
	private void sendState()
	{
		PlayerBroadcasts.sendState(this, playbackState);
		
		// Track info and position are sent only in states where a loaded player exists.
		if (playbackState == PlaybackState.Playing || playbackState == PlaybackState.Paused)
			if (currentSong != null)
			{
				PlayerBroadcasts.sendTrackInfo(this, currentSong);
				PlayerBroadcasts.sendTrackPosition(this, mediaPlayer.getCurrentPosition());
			}
	}
	
	private void sendSessionId()
	{
		if (mediaPlayer != null)
			PlayerBroadcasts.sendSessionId(this, mediaPlayer.getAudioSessionId());		
	}
	
	private void sendPosition()
	{
		if (playbackState == PlaybackState.Playing || playbackState == PlaybackState.Paused)
			PlayerBroadcasts.sendTrackPosition(this, mediaPlayer.getCurrentPosition());
	}

	/**
	 * Active playback is paused first, so every reachable state then passes the next check and the
	 * first song of the new playlist starts.
	 */
	private void onPlaylistUpdated()
	{
		if (playbackState == PlaybackState.Playing || playbackState == PlaybackState.Rewinding)			
			pause();
		
		if (playbackState == PlaybackState.Paused || playbackState == PlaybackState.Stopped || playbackState == PlaybackState.NotAssigned)
		{
			MediaGroup group = PlaylistManager.getPlaylist();
			if (group != null && group.size() > 0)					
			{
				SongInfo song = (SongInfo)group.get(0);
				if (song != null)
				{
					MediaPlayerService.currentSong = song;					
					
					requestFocus();
					playSong(song);
				}
			}						
		}
	}

	private void loadSettings()
	{
		shuffle = Settings.isShuffle();		
		continuous = Settings.isContinuous();
		volume = TimeFormat.scaleVolume(Settings.getVolume());		
	}
	
	/**
	 * The count is taken first because handleIntent may queue an intent again, for example when a
	 * command starts a new prepare. Looping on the live queue would then never end.
	 */
	private void processPendingIntents()
	{
		int inCount = pendingIntents.size();
		for (int i = 0; i < inCount; i++)			
			handleIntent((Intent)pendingIntents.pollFirst());
	}

	private void updateWifiLock() 
	{
		if (wantWifiLock)
			wifiLock.acquire();
		else if (wifiLock.isHeld())
			wifiLock.release();
	}           
	
	/**
	 * The focus field changes only when the helper reports success.
	 */
	void requestFocus() 
	{
		if (audioFocus != AudioFocus.Focused && audioFocusHelper != null && audioFocusHelper.requestFocus())
			audioFocus = AudioFocus.Focused;
	}
	
	void abandonFocus() 
	{
		if (audioFocus == AudioFocus.Focused && audioFocusHelper != null && audioFocusHelper.abandonFocus())
			audioFocus = AudioFocus.NoFocusNoDuck;
	}
	
	/**
	 * With lock-screen controls on, the media button receiver is registered and the remote control
	 * is created once with a broadcast to it. It then gets the playing state, transport flags and
	 * song metadata. With the setting off, an existing control is stopped and unregistered. Errors
	 * are only logged.
	 */
	private void updateRemoteControl(SongInfo song) 
	{
		try
		{
			if (Settings.isLockScreenControls())
			{
				RemoteControlRegistrar.registerMediaButtonEventReceiver(audioManager, mediaButtonReceiver);
	
				if (remoteControl == null)             
				{	
					Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);				
					mediaButtonIntent.setComponent(mediaButtonReceiver);
					remoteControl = new RemoteControl(PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0));				
					RemoteControlHelper.register(audioManager, remoteControl);
				}
	
				remoteControl.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
				remoteControl.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS | RemoteControlClient.FLAG_KEY_MEDIA_NEXT | RemoteControlClient.FLAG_KEY_MEDIA_PLAY | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_STOP);
				remoteControl.editMetadata(true)
					.put(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, song.getArtist())  
					.put(MediaMetadataRetriever.METADATA_KEY_TITLE, song.getTitle())               
					.put(MediaMetadataRetriever.METADATA_KEY_DURATION, song.getDuration())
					.apply();                       
				
			}
			else if (remoteControl != null)
			{
				remoteControl.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
				RemoteControlHelper.unregister(audioManager, remoteControl);
				remoteControl = null;
			}
		}
		catch (Exception ex)
		{		
			Log2.logErrorWithThrowable("MediaPlayerService", "Exception was thrown on setUpRemoteControlling", ex);
		}		
	}
	
	/**
	 * Calls that repeat the current mute state do nothing. Unmuting restores the volume saved when
	 * mute began.
	 */
	private void setMuted(boolean mute)
	{
		if (mute)
		{
			if (!muted)
			{
				muted = true;
				volumeBeforeMute = volume;
				setVolume(0f);
			}
		}
		else
		{
			if (muted)
			{
				setVolume(volumeBeforeMute);
				muted = false;
			}
		}
	}

	/**
	 * When limiting is on, the system music stream is set to its maximum with boost and to 80
	 * percent without it. For example, a maximum of 15 gives (int)12.0, which is 12. Flag 0 shows
	 * no volume UI.
	 */
	private void setupStreamVolume(final AudioManager audioManager) 
	{
		final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		if (Settings.isLimitVolume())
			if (Settings.isVolumeBoost())
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
			else
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)(maxVolume * 0.8f), 0);

		if (Settings.isMuted())
			setMuted(true);
	}
	
	/**
	 * A pending rewind is ended first. When shuffling, the song is added to the history, and track
	 * info and position 0 are broadcast and saved. The state then moves to stateAfterPrepare,
	 * which leaves Preparing so commands stop queueing. This assumes currentSong is set.
	 */
	@Override
	public void onPrepared(MediaPlayer player) 
	{
		if (playbackState == PlaybackState.Rewinding)
			pause();
		
		if (currentSong != null && shuffle)
			playHistory.add(currentSong.getId());
		
		PlayerBroadcasts.sendTrackInfo(this, currentSong);
		PlayerBroadcasts.sendTrackPosition(this, 0);
		
		PlaybackControl.setCurrentSongId(currentSong.getId());
		PlaybackControl.setLastOrderId(currentSong.getOrderId());
		PlaybackControl.setLastTrackPosition(0);		
		
		repeatCount = 0;
		
		setPlaybackState(stateAfterPrepare);
		
		if (playbackState == PlaybackState.Playing)
		{			
			updateNotification(currentSong.getTitle() + " (" + getResources().getString(R.string.notification_playing) + ")");
			updatePlayback();										
			
			if (remoteControl != null)
				remoteControl.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
		}
		else if (playbackState == PlaybackState.Paused)
		{												
			// Paused after loading keeps the prepared player but drops foreground status and the
			// wifi lock.
			releasePlayers(false);	
			
			if (remoteControl != null)
				remoteControl.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
		}
		
		// Runs last so queued commands, such as the seek from togglePlayback, see the final state.
		processPendingIntents();
	}	
	
	@Override
	public void onCompletion(MediaPlayer player) 
	{
		PlayerBroadcasts.sendAction(this, "mod.deck.alax1972.broadcasting.TRACK_COMPLETED");
		if (currentSong != null)
		{
			// The state is set directly to Paused so that seekTo acts and playOrResume takes the
			// resume path, replaying the song once without a new prepare.
			if (currentSong.isRepeatOnce() && repeatCount == 0)
			{
				repeatCount++;
				playbackState = PlaybackState.Paused;
				seekTo(0);
				playOrResume();
				return;
			}
			
			repeatCount = 0;
		}
		
		int nextIndex = getNextIndex(getCurrentTrackOrderId());
		if (nextIndex != -1)
		{
			currentSong = getSongAt(nextIndex);
			
			if (currentSong != null)
				playSong(currentSong);
		}
		else
			pause();
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) 
	{		
		try
		{
			Toast.makeText(getApplicationContext(), "Media player error! Resetting.", Toast.LENGTH_SHORT).show();
			Log2.logError("MediaPlayerService", "Error: what=" + String.valueOf(what) + ", extra=" + String.valueOf(extra));
	
			setPlaybackState(PlaybackState.Stopped);			
						
			releasePlayers(true);
			
			abandonFocus();
		}
		catch (Exception ex)
		{		
			Log2.logErrorWithThrowable("MediaPlayerService", "Exception was thrown on onError", ex);
		}

		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true; 
	}

	@Override
	public void onCreate() 
	{		
		previousState = playbackState = PlaybackState.NotAssigned;					
		
		loadSettings();
		
		pendingIntents = new LinkedList();
		playHistory = new PlayHistory();
			
		wifiLock = ((WifiManager) getSystemService(Context.WIFI_SERVICE))
				.createWifiLock(WifiManager.WIFI_MODE_FULL, "cassettePlayerLock");
				
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		
		setupStreamVolume(audioManager);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
			audioFocusHelper = new AudioFocusHelper(getApplicationContext(), this);
		else
			audioFocus = AudioFocus.Focused;		
		
		mediaButtonReceiver = new ComponentName(this, MusicIntentReceiver.class);
		
		// Without a playlist yet, commands wait in the queue until a PLAYLIST_LOADED intent
		// arrives.
		playlistLoaded = PlaylistManager.getPlaylist() != null;		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		if (intent != null)
			handleIntent(intent);
		
		// Not sticky: the system does not restart the service with a null intent after killing it.
		return START_NOT_STICKY;
	}
	
	private void queueIntent(Intent intent)
	{
		pendingIntents.offerLast(intent);
	}
	
	private void dispatchAction(Intent intent)
	{			
		String action = intent.getAction();
		// Suppression lasts for this one intent and is cleared at the end. Missing extras fall
		// back to defaults, for example 1f for volume, true for continuous, and -1 for the seek
		// position.
		broadcastSuppressed = intent.getBooleanExtra("mod.deck.alax1972.KEY_DO_NOT_NOTIFY", false);
		
		if (action != null)
		{
			if (action.equals("mod.deck.alax1972.GET_STATE"))
				sendState();
			else if (action.equals("mod.deck.alax1972.GET_SESSION_ID"))
				sendSessionId();
			else if (action.equals("mod.deck.alax1972.GET_POSITION"))
				sendPosition();
			else if (action.equals("mod.deck.alax1972.SET_SHUFFLE"))
				shuffle = intent.getBooleanExtra("mod.deck.alax1972.KEY_SHUFFLE", false);			
			else if (action.equals("mod.deck.alax1972.SET_CONTINUOUS"))
				continuous = intent.getBooleanExtra("mod.deck.alax1972.KEY_CONTINUOUS", true);
			else if (action.equals("mod.deck.alax1972.PLAYLIST_UPDATED"))
				onPlaylistUpdated();											
			else if (action.equals("mod.deck.alax1972.CHOOSE_TRACK"))
				chooseTrack(intent.getIntExtra("mod.deck.alax1972.KEY_TRACK_ORDER_ID", -1), intent.getLongExtra("mod.deck.alax1972.KEY_TRACK_MUSIC_ID", -1));
			else if (action.equals("mod.deck.alax1972.SEEK_TO"))
				seekTo(intent.getIntExtra("mod.deck.alax1972.KEY_TRACK_POSITION", -1));
			else if (action.equals("mod.deck.alax1972.PLAY"))
				playOrResume();
			else if (action.equals("mod.deck.alax1972.TOGGLE_PLAYBACK"))							
				togglePlayback();				
			else if (action.equals("mod.deck.alax1972.PAUSE"))
				pause();
			else if (action.equals("mod.deck.alax1972.STOP"))
				stop();
			else if (action.equals("mod.deck.alax1972.PREV"))
				skipPrevious();
			else if (action.equals("mod.deck.alax1972.NEXT"))
				playNext();
			else if (action.equals("mod.deck.alax1972.REWIND"))
				rewind();
			else if (action.equals("mod.deck.alax1972.SET_VOLUME"))
				setVolume(intent.getFloatExtra("mod.deck.alax1972.KEY_VOLUME", 1f));
			else if (action.equals("mod.deck.alax1972.SET_VOLUME_MUTE"))
				setMuted(intent.getBooleanExtra("mod.deck.alax1972.KEY_VOLUME_MUTE", false));
			else if (action.equals("mod.deck.alax1972.PAUSE_BECOMING_NOISY"))
				onBecomingNoisy();
			else if (action.equals("mod.deck.alax1972.HEADSET_PLUGGED"))
			{
				if (playbackState == PlaybackState.Paused)
					playOrResume();
			}
		}
		broadcastSuppressed = false;
	}
	
	private void handleIntent(Intent intent)
	{
		// PLAYLIST_LOADED always bypasses the queue and flushes it.
		if (intent.getAction().equals("mod.deck.alax1972.PLAYLIST_LOADED"))
		{
			playlistLoaded = true;
			processPendingIntents();
		}
		else if ((playbackState == PlaybackState.Retrieving || playbackState == PlaybackState.Preparing) || !playlistLoaded)
			queueIntent(intent);
		else
			dispatchAction(intent);			
	}

	@Override
	public void onDestroy() 
	{
		setPlaybackState(PlaybackState.Stopped);
		releasePlayers(true);
		abandonFocus();
		
		// Clearing the static collections keeps them from carrying over to the next service
		// instance.
		if (playHistory != null)
		{
			playHistory.clear();
			playHistory = null;
		}
		
		if (pendingIntents != null)
		{
			pendingIntents.clear();
			pendingIntents = null;
		}
		
		notificationBuilder = null;		
		notificationManager = null;		
		currentSong = null;
		mediaButtonReceiver = null;
		audioManager = null;
	}

	@Override
	public IBinder onBind(Intent intent) 
	{
		// Binding is not offered; clients talk to the service only through intents and broadcasts.
		return null;
	}
}
