package mod.deck.alax1972.interfaces;

import android.view.View;

/**
 * A volume control was dragged: percent is the control's level (0..1), volume the player volume
 * for it.
 */
public interface VolumeListener
{
    /**
     * percent is the control's own level; volume is the player volume derived from it.
     */
    void onVolumeDragged(View view, float percent, float volume);
}
