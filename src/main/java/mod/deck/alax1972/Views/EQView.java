/*
 * Draws one vertical track per equalizer band with a knob at the band's level, reading the band
 * count, levels and limits from the app's shared EqualizerState on every draw, so refresh() only
 * needs to invalidate. A touch down or move maps x to a band column and y to a level and writes it
 * into that state at once; lifting the finger saves the state. A long press, detected by the base
 * class, shows a yes/no dialog through the fragment manager given earlier, and yes resets the
 * bands and redraws.
 */
package mod.deck.alax1972.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import mod.deck.alax1972.App;
import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.audio.EqualizerState;
import mod.deck.alax1972.dialog.MessageBoxDialog;
import mod.deck.alax1972.dialog.PositiveButtonListener;
import mod.deck.alax1972.enums.ButtonType;
import mod.deck.alax1972.helpers.AlbumArtLoader;

/**
 * One vertical slider per equalizer band. Dragging in a band's column sets its level, lifting the
 * finger saves the bands, and a long press offers to reset them all to 0 dB.
 */
public class EQView extends View
{
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Density-scaled so the knob keeps its size on any screen; the track ends are inset by it so a
     * knob at either limit is drawn whole.
     */
    private final float knobRadius;
    private FragmentManager fragmentManager;
    private boolean bassBoost;

    /**
     * Runs on the dialog's yes button: the shared state is reset first, then the view redraws from
     * it.
     */
    private final PositiveButtonListener resetListener = new PositiveButtonListener()
    {
        @Override
        public void onPositiveClick(View view)
        {
            App.getInstance().getEqualizerState().resetBands();
            refresh();
        }
    };

    /**
     * Returning true consumes the long press.
     */
    private final OnLongClickListener longClickListener = new OnLongClickListener()
    {
        @Override
        public boolean onLongClick(View view)
        {
            confirmReset();
            return true;
        }
    };

    public EQView(Context context)
    {
        this(context, null);
    }

    public EQView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        float density = getResources().getDisplayMetrics().density;
        knobRadius = 8 * density;

        trackPaint.setColor(AlbumArtLoader.resolveColor(context.getTheme(), R.attr.secondaryTextColor));
        trackPaint.setStrokeWidth(3 * density);
        knobPaint.setColor(AlbumArtLoader.resolveColor(context.getTheme(), R.attr.textHighlightColor));
        textPaint.setColor(AlbumArtLoader.resolveColor(context.getTheme(), R.attr.primaryTextColor));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Registering the listener makes the view long-clickable, which is what lets the base
        // onTouchEvent report a long press.
        setOnLongClickListener(longClickListener);
    }

    /**
     * The manager shows the reset dialog of a long press.
     */
    public void setFragmentManager(FragmentManager manager)
    {
        fragmentManager = manager;
    }

    /**
     * Off, the view is drawn at 40% alpha and ignores touches.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1.0f : 0.4f);
    }

    public void setBassBoostEnabled(boolean enabled)
    {
        bassBoost = enabled;
        invalidate();
    }

    /**
     * Redraws with the band count and levels read again from the equalizer state, e.g. after a
     * new audio session gave its own bands.
     */
    public void refresh()
    {
        invalidate();
    }

    private void confirmReset()
    {
        try
        {
            MessageBoxDialog dlg = MessageBoxDialog.createFromResource(R.string.eqResetTitle,
                    R.string.eqResetText, ButtonType.YesNo);
            dlg.setPositiveListener(resetListener);
            dlg.show(fragmentManager, "eqReset");
        }
        catch (Exception e)
        {
            Log2.logException("EQView", e);
        }
    }

    /**
     * Leaves room above the track for one line of text (the bass label) plus a knob's diameter.
     */
    private float trackTop()
    {
        return textPaint.getTextSize() + knobRadius * 2;
    }

    private float trackBottom()
    {
        // Keeps one knob radius below the track so the bottom knob is not clipped.
        return getHeight() - knobRadius;
    }

    /**
     * Sets the band under x to the level at y, the top of the track being the maximum.
     */
    private void setBandFromTouch(float x, float y)
    {
        EqualizerState state = App.getInstance().getEqualizerState();
        int bandCount = state.getBandCount();
        // With no bands or before layout there is no column to map to, and the division below
        // would fail.
        if (bandCount == 0 || getWidth() == 0)
            return;

        // Each band owns an equal column. E.g. width 500 and 5 bands: x 230 gives 230*5/500 = 2.3,
        // so band 2; x 500 gives 5, clamped to band 4.
        int band = Math.max(0, Math.min(bandCount - 1, (int) (x * bandCount / getWidth())));
        // Screen y grows downward, so the fraction is measured up from the bottom. E.g. top 40,
        // bottom 440, y 140: (440-140)/400 = 0.75; a touch above the track or below it clamps to 1
        // or 0.
        float fraction = (trackBottom() - y) / (trackBottom() - trackTop());
        fraction = Math.max(0f, Math.min(1f, fraction));

        // E.g. limits -1500 and 1500 with fraction 0.75 give -1500 + 0.75*3000 = 750.
        state.setBandLevel(band, Math.round(state.getMinLevel() + fraction * (state.getMaxLevel() - state.getMinLevel())));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning false leaves a disabled view's gesture to its parents and changes no band.
        if (!isEnabled())
            return false;

        // The base class detects the long press
        super.onTouchEvent(event);

        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The down already sets a level, so a tap alone moves the knob.
                setBandFromTouch(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Moves only change the shared state; it is saved once per gesture on lift. A
                // cancelled gesture leaves its levels set but not saved.
                App.getInstance().getEqualizerState().save();
                break;
        }

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        EqualizerState state = App.getInstance().getEqualizerState();
        int bandCount = state.getBandCount();
        if (bandCount == 0)
            return;

        float column = getWidth() / (float) bandCount;
        float top = trackTop();
        float bottom = trackBottom();
        float range = state.getMaxLevel() - state.getMinLevel();
        // The 0 level line uses the same mapping as the knobs: with limits -1500 and 1500 it lies
        // halfway up the track.
        float zeroY = bottom - (0 - state.getMinLevel()) / range * (bottom - top);

        for (int band = 0; band < bandCount; band++)
        {
            // Centre of the band's column, matching the columns used by setBandFromTouch.
            float x = column * band + column / 2f;
            canvas.drawLine(x, top, x, bottom, trackPaint);
            canvas.drawLine(x - knobRadius * 1.5f, zeroY, x + knobRadius * 1.5f, zeroY, textPaint);

            // Inverse of the touch mapping, so a knob sits where the touch that set it was.
            float y = bottom - (state.getBandLevel(band) - state.getMinLevel()) / range * (bottom - top);
            canvas.drawCircle(x, y, knobRadius, knobPaint);
        }

        // The label is centred on the first column at the top text line, the space trackTop keeps
        // free.
        if (bassBoost)
            canvas.drawText(getResources().getString(R.string.bass_label), column / 2f, textPaint.getTextSize(), textPaint);
    }
}
