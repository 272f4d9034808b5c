/*
 * Shows a position within a track's duration as a played segment, a thumb and two time labels. A
 * Runnable re-posts itself on the main looper every 250 ms and adds speed times the real time
 * since its last run, so play, rewind, stop, pause and resume only set speed and start or remove
 * that ticker. Touch takes over the position: down marks dragging so ticks stop moving it, up
 * hands the final position to the player host, and cancel restores the position from before the
 * drag. dispose removes the pending tick and drops the host.
 */
package mod.deck.alax1972.Views.SeekBars;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import mod.deck.alax1972.MediaPlayer.enums.PlaybackState;
import mod.deck.alax1972.R;
import mod.deck.alax1972.enums.SeekDirection;
import mod.deck.alax1972.helpers.AlbumArtLoader;
import mod.deck.alax1972.listeners.PlayerHost;
import mod.deck.alax1972.utils.TimeFormat;

/**
 * Track progress bar: a ticker moves the position while playing or winding, and dragging the
 * thumb hands the new position to the player host when the finger is lifted.
 */
public class MusicBar extends View
{
    private static final long TICK_MS = 250;

    /**
     * Bound to the main looper, so ticks run on the UI thread and may call setPosition and
     * invalidate directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private PlayerHost listener;
    private long duration;
    private int position;
    private int positionBeforeDrag;
    private boolean dragging;
    /**
     * Milliseconds of track per millisecond of real time: 0 stopped, 1 playing, 10 or -10 winding.
     */
    private int speed;
    /**
     * Only read by resume; it stays null until pause is called, so resume before any pause
     * restarts nothing.
     */
    private PlaybackState pausedState;
    /**
     * Uptime of the previous tick; measuring real elapsed time keeps the position right when a
     * post runs late.
     */
    private long lastTick;

    private final Runnable ticker = new Runnable()
    {
        @Override
        public void run()
        {
            long now = SystemClock.uptimeMillis();

            // While the thumb is held the ticker keeps time but does not move it
            if (!dragging)
                setPosition((int) (position + speed * (now - lastTick)));

            // Updated even while dragging, so the time the thumb was held is not added at once
            // after release.
            lastTick = now;
            handler.postDelayed(this, TICK_MS);
        }
    };

    public MusicBar(Context context)
    {
        this(context, null);
    }

    public MusicBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 6 * density;

        trackPaint.setColor(AlbumArtLoader.resolveColor(context.getTheme(), R.attr.secondaryTextColor));
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        playedPaint.set(trackPaint);
        playedPaint.setColor(AlbumArtLoader.resolveColor(context.getTheme(), R.attr.textHighlightColor));

        textPaint.setColor(trackPaint.getColor());
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setPositionChangeListener(PlayerHost host)
    {
        listener = host;
    }

    public void setDuration(long ms)
    {
        duration = Math.max(0, ms);
        // Re-clamps the current position to the new length, e.g. 90000 becomes 60000 for a 60000
        // ms track.
        setPosition(position);
    }

    public void setPosition(int ms)
    {
        // Every position is kept within 0..duration; while the duration is 0 any position becomes
        // 0.
        position = (int) Math.max(0, Math.min(duration, ms));
        invalidate();
    }

    public int getPosition()
    {
        return position;
    }

    public void play()
    {
        speed = 1;
        startTicker();
    }

    public void stop()
    {
        speed = 0;
        // Removing the callback ends the loop, since the ticker only continues by re-posting
        // itself.
        handler.removeCallbacks(ticker);
    }

    /**
     * Winding moves the position at ten times real time; hold-to-seek reads it back on release.
     */
    public void rewind(SeekDirection direction)
    {
        speed = direction == SeekDirection.Backward ? -10 : 10;
        startTicker();
    }

    /**
     * The host is hidden: the ticker stops and the state is kept for resume.
     */
    public void pause(PlaybackState state)
    {
        pausedState = state;
        // Speed is left as it was, so resume continues at the same rate.
        handler.removeCallbacks(ticker);
    }

    public void resume()
    {
        // Only states in which the position was moving restart the ticker; any other state leaves
        // it stopped.
        if (pausedState == PlaybackState.Playing || pausedState == PlaybackState.Rewinding)
            startTicker();
    }

    public void dispose()
    {
        handler.removeCallbacks(ticker);
        listener = null;
    }

    private void startTicker()
    {
        // Removing first keeps a repeated play or rewind from leaving two tickers posted, which
        // would advance the position twice as fast.
        handler.removeCallbacks(ticker);
        // Resets the time base so the first tick does not count the time spent stopped.
        lastTick = SystemClock.uptimeMillis();
        handler.postDelayed(ticker, TICK_MS);
    }

    private void setPositionFromX(float x)
    {
        // E.g. width 400 and duration 200000 ms: x 100 gives 50000 ms. Touches past either end are
        // clamped by setPosition.
        setPosition(getWidth() > 0 ? (int) (x / getWidth() * duration) : 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // Kept so a cancelled drag can put the thumb back.
                positionBeforeDrag = position;
                dragging = true;
                // Keeps the pager from taking the drag as a page swipe
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                setPositionFromX(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                setPositionFromX(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                setPositionFromX(event.getX());
                dragging = false;
                if (listener != null)
                    listener.onPositionChanged(this, position);
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A cancelled drag tells the host nothing and returns to where the bar was before
                // the touch.
                setPosition(positionBeforeDrag);
                break;
        }

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float width = getWidth();
        float trackY = thumbRadius * 2;
        // E.g. position 30000 of 120000 on a 400 px bar gives 100 px; the track itself is inset by
        // the thumb radius at both ends.
        float thumbX = duration > 0 ? (float) position / duration * width : 0f;
        // The thumb is kept whole at both ends
        thumbX = Math.max(thumbRadius, Math.min(width - thumbRadius, thumbX));

        canvas.drawLine(thumbRadius, trackY, width - thumbRadius, trackY, trackPaint);
        canvas.drawLine(thumbRadius, trackY, thumbX, trackY, playedPaint);
        canvas.drawCircle(thumbX, trackY, thumbRadius, playedPaint);

        // Raising the baseline by the descent keeps descenders inside the view.
        float baseline = getHeight() - textPaint.descent();
        String total = TimeFormat.formatDuration(duration);
        canvas.drawText(TimeFormat.formatDuration(position), 0, baseline, textPaint);
        // Measuring the text right-aligns the total duration at the view's edge.
        canvas.drawText(total, width - textPaint.measureText(total), baseline, textPaint);
    }
}
