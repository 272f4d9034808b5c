/*
 * Popup panel with a volume seek bar that writes the chosen level and mute state to the player and
 * to Settings. Each show picks a themed icon, reloads the stored mute state and volume into the
 * seek bar without triggering its listener, then opens the popup. Moving the bar unmutes, applies
 * a scaled volume and stores the raw fraction, and the changed flag records whether anything was
 * written since the last show.
 */
package mod.deck.alax1972.Views.quickaction;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.res.ResourcesCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import mod.deck.alax1972.App;
import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.SeekBars.HorizontalSeekBar;
import mod.deck.alax1972.media.PlayerCommands;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.enums.Theme;
import mod.deck.alax1972.utils.DisplayUtils;
import mod.deck.alax1972.utils.TimeFormat;

public class VolumeQuickAction extends Panel implements SeekBar.OnSeekBarChangeListener {
    private HorizontalSeekBar seekBar;
    private ImageView iconView;
    /**
     * Set when volume or mute is written, reset by syncSeekBar on each show, and read through
     * isChanged.
     */
    private boolean changed = false;

    public VolumeQuickAction(Context context, int position, int layoutType){
        super(context, position, layoutType);

        // Looks up the seek bar once, right after the Panel constructor has run.
        this.bindViews();
    }

    /**
     * mute picks the seek bar's enabled look; mimic true only refreshes that look without touching
     * the player or Settings. Failures, including a missing seek bar, are logged and swallowed.
     */
    private void applyVolume(boolean mute, boolean mimic)
    {
        try {
            // when only syncing the UI, the mute state is not written back
            if (!mimic) {
                PlayerCommands.setMute(mute);

                Settings.setMuted(mute);

                changed = true;
            }

            seekBar.setMimicEnabled(!mute);
        }catch(Exception ex){
            Log2.logException("QuickActionVolume", ex);
        }
    }

    private void bindViews(){
        try {
            seekBar = contentView.findViewById(R.id.seekBar);
            seekBar.setOnSeekBarChangeListener(this);
        }catch(Exception ex){
            Log2.logException("QuickActionVolume", ex);
        }
    }

    private void syncSeekBar(){
        try {
            changed = false;

            applyVolume(Settings.isMuted(), true);

            if(seekBar != null)
            {
                // The listener is detached while setting progress, because onProgressChanged would
                // otherwise unmute and write the volume back. Example: stored volume 0.5 with max
                // 100 gives progress 50.
                seekBar.setOnSeekBarChangeListener(null);
                seekBar.setProgress((int)(Settings.getVolume() * seekBar.getMax()));
                seekBar.setOnSeekBarChangeListener(this);
            }
        }catch(Exception ex){
            Log2.logException("QuickActionVolume", ex);
        }
    }

    @Override
    public void inflateContent(Context context) {
        setContentView(context, R.layout.quickaction_volume);

    }

    @Override
    public LayoutInflater getInflater(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The Beige theme inflates through the popup overlay style; other themes use the plain
        // inflater.
        if(Settings.getTheme() == Theme.Beige)
            return inflater.cloneInContext(new ContextThemeWrapper(context, R.style.AppTheme_PopupOverlayPlayer));

        return inflater;
    }

    @Override
    public void show(View anchor) {
        try {
            iconView = contentView.findViewById(R.id.icon);

            if(iconView != null)
                iconView.setImageDrawable(ResourcesCompat.getDrawable(contentView.getResources(), Settings.getTheme() == Theme.Beige ? R.drawable.ic_volume_up_black_24dp : R.drawable.ic_volume_up_white_24dp, null));

            // Errors here are logged and super.show still runs, so the popup opens even if syncing
            // failed.
            syncSeekBar();
        }catch(Exception ex){
            Log2.logException("QuickActionVolume", ex);
        }

        super.show(anchor);
    }

    @Override
    public Context getThemedContext() {
        if(Settings.getTheme() == Theme.Beige)
            return new ContextThemeWrapper(getContext(), R.style.AppTheme_PopupOverlayPlayer);

        return getContext();
    }

    @Override
    public int getPopupWidth() {
        Resources res = App.getInstance().getResources();

        // Width is the margin plus the bar width plus 6 dp converted to pixels.
        return res.getDimensionPixelSize(R.dimen.quick_action_volume_margin) + res.getDimensionPixelSize(R.dimen.quick_action_volume_width) + DisplayUtils.dpToPx(getContext(), 6);
    }

    public boolean isChanged(){
        return changed;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(seekBar.getId() == R.id.seekBar)
        {
            // Fraction of the bar, e.g. progress 30 of max 100 gives 0.3; the player gets the
            // scaled value while Settings keeps the unscaled 0.3.
            float volume = (float) progress / seekBar.getMax();

            // Unmuted first, so the player's unmute does not bring back the volume from before the mute.
            applyVolume(false, false);

            PlayerCommands.setVolume(TimeFormat.scaleVolume(volume));

            Settings.setVolume(volume);

            changed = true;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
