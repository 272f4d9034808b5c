package mod.deck.alax1972.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.R;
import mod.deck.alax1972.enums.SeekDirection;
import mod.deck.alax1972.f.TapeEntry;
import mod.deck.alax1972.helpers.AlbumArtLoader;

/**
 * Draws the chosen tape (cassette or reel-to-reel) in a 1024x650 design space scaled into the
 * view, with reels that turn while playing or winding and a tape that moves between the spools.
 */
public class CassetteView extends View
{
    /**
     * Every draw coordinate below is in this 1024x650 space; onDraw scales it to fit and centres
     * it.
     */
    private static final float DESIGN_WIDTH = 1024f;
    private static final float DESIGN_HEIGHT = 650f;
    /**
     * 33 ms between frames, about 30 a second.
     */
    private static final long FRAME_MS = 33;

    // Bitmap slots, in the order decodeImages reads the entry's ids
    private static final int BACK = 0, LEFT_REEL = 1, RIGHT_REEL = 2, COVER = 3, COVER_OUT = 4,
            DIALS = 5, TYPE_ICON = 6, MAIN = 7, MAIN_ALT = 8, SHADOW = 9, OVERLAY = 10;

    /**
     * Drawing modes; paused is kept apart so resume() restarts the same mode.
     */
    private static final int STOPPED = 0, PLAYING = 1, REWINDING = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One slot per constant BACK..OVERLAY; an empty slot is null and draws nothing.
     */
    private final Bitmap[] bitmaps = new Bitmap[11];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private TapeEntry entry;
    private String label = "";
    private long length;
    /**
     * Share of the tape on the right spool, 0 to 1.
     */
    private float progress;
    /**
     * Degrees, kept within -360..360 by the % in onFrame; winding backward makes it negative.
     */
    private float angle;
    private int mode = STOPPED;
    private SeekDirection direction = SeekDirection.Forward;
    private boolean paused;
    private long lastFrame;

    private final Runnable frame = new Runnable()
    {
        @Override
        public void run()
        {
            onFrame();
        }
    };

    public CassetteView(Context context)
    {
        this(context, null);
    }

    public CassetteView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setClickable(true);
        setLongClickable(true);

        // In design units, since the text is drawn on the scaled canvas.
        textPaint.setTextSize(36);
        textPaint.setColor(AlbumArtLoader.resolveColor(context.getTheme(), R.attr.primaryTextColor));
    }

    public TapeEntry getCassetteInfo()
    {
        return entry;
    }

    /**
     * Decodes the entry's images (sampled to the view width) and redraws; null shows nothing.
     */
    public void setCassetteInfo(TapeEntry cassetteInfo)
    {
        // The old bitmaps are recycled before the new ones are decoded, so both sets are never
        // held at once.
        recycleBitmaps();
        entry = cassetteInfo;

        if (entry != null)
        {
            int[] ids = {entry.getBackImage(), entry.getLeftReel(), entry.getRightReel(),
                    entry.getCoverImage(), entry.getCoverOutImage(), entry.getDialsImage(),
                    entry.getTypeIcon(), entry.getMainImage(), entry.getMainAltImage(),
                    entry.getShadowImage(), entry.getOverlayImage()};

            for (int i = 0; i < ids.length; i++)
                bitmaps[i] = decode(ids[i]);

            // A custom cover gets a dark shadow under the label so it stays readable
            textPaint.setShadowLayer(entry.isCustomCover() ? 4 : 0, 2, 2, Color.BLACK);
        }

        invalidate();
    }

    public void setCassetteLabel(SongInfo song)
    {
        label = song == null ? "" : song.getArtist() + " - " + song.getTitle();
        invalidate();
    }

    public void setMaxTimeLength(long ms)
    {
        length = ms;
    }

    /**
     * The tape on the right spool is the played part: position / length, 0 without a length.
     */
    public void setCurrentTimePosition(int ms)
    {
        // Needs setMaxTimeLength first. Example: 90000 ms of 180000 gives 0.5; results are clamped
        // to 0..1.
        progress = length > 0 ? Math.max(0f, Math.min(1f, (float) ms / length)) : 0f;
        invalidate();
    }

    public void play()
    {
        mode = PLAYING;
        startLoop();
    }

    public void stop()
    {
        mode = STOPPED;
        // startLoop cancels any pending frame and redraws once; STOPPED posts no next frame.
        startLoop();
    }

    public void rewind(SeekDirection seekDirection)
    {
        direction = seekDirection;
        mode = REWINDING;
        startLoop();
    }

    /**
     * The host is shown again: the frame loop restarts in the kept state.
     */
    public void resume()
    {
        paused = false;
        startLoop();
    }

    public void pause()
    {
        // onFrame checks this, so a frame already running posts no next one.
        paused = true;
        handler.removeCallbacks(frame);
    }

    public void dispose()
    {
        // Afterwards entry is null and onDraw draws nothing until setCassetteInfo.
        pause();
        recycleBitmaps();
        entry = null;
    }

    private void startLoop()
    {
        // Removing first keeps a single frame chain however often play, stop or rewind is called.
        handler.removeCallbacks(frame);
        invalidate();

        if (mode != STOPPED && !paused)
        {
            // The clock starts now, so the first step is measured from here, not from an earlier
            // loop.
            lastFrame = SystemClock.uptimeMillis();
            handler.postDelayed(frame, FRAME_MS);
        }
    }

    /**
     * Playing turns the reels at 180 degrees a second and moves the tape at real time; winding
     * turns them at 1440, moving the tape at ten times real time in the wound direction.
     */
    private void onFrame()
    {
        long now = SystemClock.uptimeMillis();
        // Steps by real elapsed time, so late frames still move the reels and tape at the set
        // speed.
        float seconds = (now - lastFrame) / 1000f;
        lastFrame = now;

        if (mode == PLAYING)
        {
            // Example: a 33 ms frame adds about 5.9 degrees.
            angle = (angle + 180f * seconds) % 360f;

            // The tape winds on at real time between the positions the player reports
            if (length > 0)
                progress = Math.min(1f, progress + seconds * 1000f / length);
        }
        else if (mode == REWINDING)
        {
            // Backward turns the reels the other way and moves the tape back to the left spool.
            float sign = direction == SeekDirection.Backward ? -1f : 1f;
            // Example: a 33 ms frame turns about 47.5 degrees.
            angle = (angle + sign * 1440f * seconds) % 360f;

            // Clamped both ways, since winding can run past either end. Example: 33 ms on a 180000
            // ms song moves 330/180000 of the tape.
            if (length > 0)
                progress = Math.max(0f, Math.min(1f, progress + sign * 10f * seconds * 1000f / length));
        }

        invalidate();

        if (mode != STOPPED && !paused)
            handler.postDelayed(frame, FRAME_MS);
    }

    private Bitmap decode(int resId)
    {
        // 0 names no resource, so the slot stays empty.
        if (resId == 0)
            return null;

        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size; no pixels are decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), resId, options);

            // Before layout the width is 0, so the design width 1024 is the target.
            int target = getWidth() > 0 ? getWidth() : (int) DESIGN_WIDTH;
            int sample = 1;
            // Doubles while the image at twice the sample still reaches the target. Example: 4096
            // wide, target 1000: 2048 and 1024 reach it, 512 does not, so sample is 4.
            while (options.outWidth / (sample * 2) >= target)
                sample *= 2;

            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeResource(getResources(), resId, options);
        }
        catch (Exception e)
        {
            Log2.logException("CassetteView", e);
            return null;
        }
    }

    private void recycleBitmaps()
    {
        for (int i = 0; i < bitmaps.length; i++)
        {
            if (bitmaps[i] != null && !bitmaps[i].isRecycled())
                bitmaps[i].recycle();

            bitmaps[i] = null;
        }
    }

    private void drawImage(Canvas canvas, int slot, float left, float top, float right, float bottom)
    {
        if (bitmaps[slot] != null)
        {
            rect.set(left, top, right, bottom);
            canvas.drawBitmap(bitmaps[slot], null, rect, paint);
        }
    }

    /**
     * Back Rects may be given with right < left, so the corners are sorted.
     */
    private void drawBack(Canvas canvas)
    {
        Rect back = entry.getBackRect();

        if (back != null)
            drawImage(canvas, BACK, Math.min(back.left, back.right), Math.min(back.top, back.bottom),
                    Math.max(back.left, back.right), Math.max(back.top, back.bottom));
    }

    /**
     * A reel is a square of side 2r turned by the reel angle; r grows with the tape it holds.
     */
    private void drawReel(Canvas canvas, int slot, float cx, float cy, float tape)
    {
        // Radius 40 when empty to 130 when full. Example: tape 0.5 gives 85, a 170-unit square.
        float r = 40f + 90f * tape;

        // save and restore keep the rotation to this reel.
        canvas.save();
        canvas.rotate(angle, cx, cy);
        drawImage(canvas, slot, cx - r, cy - r, cx + r, cy + r);
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (entry == null)
            return;

        // The smaller ratio keeps the aspect. Example: 512x650 gives 0.5, leaving 162.5 px above
        // and below.
        float scale = Math.min(getWidth() / DESIGN_WIDTH, getHeight() / DESIGN_HEIGHT);

        canvas.save();
        canvas.translate((getWidth() - DESIGN_WIDTH * scale) / 2f, (getHeight() - DESIGN_HEIGHT * scale) / 2f);
        canvas.scale(scale, scale);

        // Cassette: back, reels, cover and dials, each drawn over the one before.
        if (!entry.isReelToReel())
        {
            drawBack(canvas);
            // The left reel holds what is left to play (1 - progress), the right one the played
            // part.
            drawReel(canvas, LEFT_REEL, 300f, 330f, 1f - progress);
            drawReel(canvas, RIGHT_REEL, 724f, 330f, progress);
            drawImage(canvas, COVER, 0f, entry.getCoverOffset(), DESIGN_WIDTH, DESIGN_HEIGHT);
            drawImage(canvas, DIALS, 0f, 0f, DESIGN_WIDTH, DESIGN_HEIGHT);
        }
        else
        {
            // Reel-to-reel draws the back after the main image and cover, so here it lies on top
            // of them.
            drawImage(canvas, SHADOW, 0f, 0f, DESIGN_WIDTH, DESIGN_HEIGHT);
            drawReel(canvas, LEFT_REEL, 300f, 250f, 1f - progress);
            drawReel(canvas, RIGHT_REEL, 724f, 250f, progress);

            // While playing the main image alternates with its alternate every 500 ms
            boolean alt = mode == PLAYING && (SystemClock.uptimeMillis() / 500) % 2 == 1;
            drawImage(canvas, alt ? MAIN_ALT : MAIN, 0f, entry.getMainOffset(), DESIGN_WIDTH, DESIGN_HEIGHT);
            // COVER while stopped, COVER_OUT while playing or winding.
            drawImage(canvas, mode == STOPPED ? COVER : COVER_OUT, 0f, entry.getCoverOffset(), DESIGN_WIDTH, DESIGN_HEIGHT);

            drawBack(canvas);
            drawImage(canvas, OVERLAY, 0f, 0f, DESIGN_WIDTH, DESIGN_HEIGHT);
        }

        drawImage(canvas, TYPE_ICON, 880f, 24f, 1000f, 84f);

        // Label Rects have bottom 0: only left, right and top are used
        Rect labelRect = entry.getLabelRect();
        if (labelRect != null)
        {
            // Ellipsized to the label width in design units, as the canvas is already scaled.
            CharSequence text = TextUtils.ellipsize(label, textPaint, labelRect.right - labelRect.left,
                    TextUtils.TruncateAt.END);
            // drawText takes the baseline; 36 below the top matches the text size of 36.
            canvas.drawText(text.toString(), labelRect.left, labelRect.top + 36f, textPaint);
        }

        canvas.restore();
    }
}
