/*
 * Animates two channel levels on the main thread and draws them as needles or LED rows, depending
 * on the player type's channel type. The frame runnable reposts itself every 50 ms. play, stop and
 * resume set their flags and then call startLoop. pause and dispose cancel the pending frame. Each
 * frame updates the levels, redraws, and schedules the next frame only while not paused and either
 * playing or with a level still above zero.
 */
package mod.deck.alax1972.Views.VUMeters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.enums.ChannelType;
import mod.deck.alax1972.enums.PlayerType;

/**
 * Two-channel level meter drawn as needles (analog looks) or LED bars (digital looks). The levels
 * follow a random walk while playing, since no Visualizer is attached, and fall back to rest when
 * stopped.
 */
public class VUMeterView extends View
{
    private static final long FRAME_MS = 50;
    private static final int SEGMENTS = 12;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    /**
     * Left and right levels, 0..1, and the targets they ease toward.
     */
    private final float[] levels = new float[2];
    /**
     * Targets start mid-scale, so on the first play the levels rise from 0 toward 0.5.
     */
    private final float[] targets = {0.5f, 0.5f};
    private PlayerType type;
    private boolean playing;
    private boolean paused;

    private final Runnable frame = new Runnable()
    {
        @Override
        public void run()
        {
            onFrame();
        }
    };

    public VUMeterView(Context context)
    {
        this(context, null);
    }

    public VUMeterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        density = getResources().getDisplayMetrics().density;
        type = Settings.getPlayerType();
        setClickable(true);
    }

    public void setType(PlayerType playerType)
    {
        type = playerType;
        invalidate();
    }

    public void play()
    {
        playing = true;
        startLoop();
    }

    /**
     * The levels fall back to 0 and the loop ends there.
     */
    public void stop()
    {
        playing = false;
        startLoop();
    }

    public void resume()
    {
        paused = false;
        startLoop();
    }

    public void pause()
    {
        paused = true;
        handler.removeCallbacks(frame);
    }

    public void dispose()
    {
        playing = false;
        pause();
    }

    private void startLoop()
    {
        // Cancelling first keeps at most one frame queued, so repeated play or resume calls never
        // run parallel loops.
        handler.removeCallbacks(frame);

        // After stop the loop keeps running until both levels have decayed to exactly 0.
        if (!paused && (playing || levels[0] > 0 || levels[1] > 0))
            handler.postDelayed(frame, FRAME_MS);
    }

    private void onFrame()
    {
        for (int i = 0; i < levels.length; i++)
        {
            if (playing)
            {
                // The target drifts by at most ±0.15 per frame and is clamped to 0.3..0.95, e.g.
                // 0.9 + 0.15 = 1.05 becomes 0.95.
                targets[i] = Math.max(0.3f, Math.min(0.95f, targets[i] + (random.nextFloat() - 0.5f) * 0.3f));
                // The level closes 40% of the gap each frame: from 0 toward 0.5 it goes 0.2, then
                // 0.32.
                levels[i] += (targets[i] - levels[i]) * 0.4f;
            }
            else
            {
                // Each frame shrinks the level by 20%, and it snaps to 0 below 0.01 so startLoop
                // can stop; from 0.5 this takes 19 frames, just under a second.
                levels[i] = levels[i] < 0.01f ? 0f : levels[i] * 0.8f;
            }
        }

        invalidate();
        startLoop();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // A null type draws needles.
        if (type != null && type.getChannelType() == ChannelType.Digital)
            drawBars(canvas);
        else
            drawNeedles(canvas);
    }

    /**
     * Two cream faces side by side, each with a scale arc and a needle from -50 (level 0) to +50
     * degrees (level 1).
     */
    private void drawNeedles(Canvas canvas)
    {
        float gap = 4 * density;
        float faceWidth = getWidth() / 2f;

        for (int i = 0; i < 2; i++)
        {
            float left = i * faceWidth;
            rect.set(left + gap, gap, left + faceWidth - gap, getHeight() - gap);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFFF3E0);
            canvas.drawRoundRect(rect, gap * 2, gap * 2, paint);

            float cx = rect.centerX();
            float cy = rect.bottom - rect.height() * 0.1f;
            // The radius is limited by half the face width and by the height above the pivot, then
            // shrunk to 80% so the needle stays inside the face.
            float radius = Math.min(rect.width() / 2f, rect.height() * 0.9f) * 0.8f;

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(0xFF5D4037);
            rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // Canvas angles run clockwise from 3 o'clock, so -140..-40 spans 50 degrees either
            // side of straight up, the same sweep as the needle.
            canvas.drawArc(rect, -140f, 100f, false, paint);

            // Level 0.5 gives 0 radians, a vertical needle; sin and cos are used with y
            // subtracted, so positive angles lean right.
            double needle = Math.toRadians(-50f + 100f * levels[i]);
            paint.setStrokeWidth(3 * density);
            paint.setColor(0xFF212121);
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.sin(needle)),
                    cy - (float) (radius * Math.cos(needle)), paint);
        }
    }

    /**
     * Two rows of 12 segments lit up to level x 12: 8 green, 2 yellow, 2 red; unlit ones dark grey.
     */
    private void drawBars(Canvas canvas)
    {
        float gap = 3 * density;
        // Thirteen gaps surround and separate the twelve segments.
        float segment = (getWidth() - gap * (SEGMENTS + 1)) / SEGMENTS;
        float rowHeight = (getHeight() - gap * 3) / 2f;

        paint.setStyle(Paint.Style.FILL);

        for (int row = 0; row < 2; row++)
        {
            // Level 0.5 lights 6 segments; the colour depends on the segment index, not on the
            // level.
            int lit = Math.round(levels[row] * SEGMENTS);
            float top = gap + row * (rowHeight + gap);

            for (int i = 0; i < SEGMENTS; i++)
            {
                if (i >= lit)
                    paint.setColor(0xFF424242);
                else
                    paint.setColor(i < 8 ? 0xFF43A047 : i < 10 ? 0xFFFDD835 : 0xFFE53935);

                float left = gap + i * (segment + gap);
                canvas.drawRect(left, top, left + segment, top + rowHeight, paint);
            }
        }
    }
}
