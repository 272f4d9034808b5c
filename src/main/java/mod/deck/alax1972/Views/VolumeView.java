package mod.deck.alax1972.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import mod.deck.alax1972.R;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.helpers.AlbumArtLoader;
import mod.deck.alax1972.interfaces.VolumeListener;
import mod.deck.alax1972.utils.TimeFormat;

/**
 * Volume as ten rising blocks; a touch sets the level from its x position. While muted every
 * block is grey and the mute word shows.
 */
public class VolumeView extends View
{
    private static final int BLOCKS = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int highlightColor;
    private final int dimColor;
    private VolumeListener listener;
    private float level;

    public VolumeView(Context context)
    {
        this(context, null);
    }

    public VolumeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        highlightColor = AlbumArtLoader.resolveColor(context.getTheme(), R.attr.textHighlightColor);
        // Unfilled blocks are the secondary text colour at a third of its opacity
        dimColor = AlbumArtLoader.resolveColor(context.getTheme(), R.attr.secondaryTextColor) & 0x55FFFFFF;

        textPaint.setColor(AlbumArtLoader.resolveColor(context.getTheme(), R.attr.primaryTextColor));
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setVolumeChangedListener(VolumeListener volumeListener)
    {
        listener = volumeListener;
    }

    /**
     * The unscaled level, 0..1.
     */
    public void setVolume(float volume)
    {
        // Clamping makes a drag past either edge hold at 0 or 1.
        level = Math.max(0f, Math.min(1f, volume));
        invalidate();
    }

    public void release()
    {
        listener = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)
        {
            // Keeps the pager from taking the drag as a page swipe
            if (action == MotionEvent.ACTION_DOWN && getParent() != null)
                getParent().requestDisallowInterceptTouchEvent(true);

            // A view with no width yet gives 0 rather than dividing by zero.
            setVolume(getWidth() > 0 ? event.getX() / getWidth() : 0f);

            if (listener != null)
                listener.onVolumeDragged(this, level, TimeFormat.scaleVolume(level));
        }

        // Every event is claimed, so the whole gesture stays with this view after ACTION_DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Mute is read on every draw, so a change shows only after the next invalidate.
        boolean muted = Settings.isMuted();
        // For example level 0.26 fills 3 blocks.
        int filled = Math.round(level * BLOCKS);
        float gap = 3 * getResources().getDisplayMetrics().density;
        // Nine gaps sit between the ten blocks, with none at the edges.
        float block = (getWidth() - gap * (BLOCKS - 1)) / BLOCKS;

        for (int i = 0; i < BLOCKS; i++)
        {
            if (muted)
                paint.setColor(0xFF9E9E9E);
            else
                paint.setColor(i < filled ? highlightColor : dimColor);

            // Blocks rise from 40% of the height on the left to the full height on the right
            float left = i * (block + gap);
            // Block 0 gets top = 0.6 × height and block 9 gets top = 0.
            float top = getHeight() * 0.6f * (BLOCKS - 1 - i) / (BLOCKS - 1);
            canvas.drawRect(left, top, left + block, getHeight(), paint);
        }

        if (muted)
            canvas.drawText(getResources().getString(R.string.mute_label), getWidth() / 2f,
                    (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
    }
}
