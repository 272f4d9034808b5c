package mod.deck.alax1972.Views.SeekBars;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar that can look disabled (the mute look) while it stays enabled and touchable.
 */
public class HorizontalSeekBar extends SeekBar
{
    public HorizontalSeekBar(Context context)
    {
        super(context);
    }

    public HorizontalSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setMimicEnabled(boolean enabled)
    {
        // Only the alpha changes. Enabled state and touches stay as they are, unlike setEnabled.
        setAlpha(enabled ? 1.0f : 0.4f);
    }
}
