package mod.deck.alax1972.Views.CircleButton;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import mod.deck.alax1972.R;

/**
 * Round button showing its word from the layout; its background fades to the pressed colour while
 * touched.
 */
public class CircleButton extends Button
{
    /**
     * One duration for both directions. reverseTransition picks up where the fade has reached, so
     * a quick tap turns back part way instead of jumping.
     */
    private static final int TRANSITION_MS = 100;

    public CircleButton(Context context)
    {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setBackgroundResource(R.drawable.circle_button);
        // no padding of the default button's, so the word fits on one line
        setPadding(0, 0, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Only a TransitionDrawable background fades. A disabled button, or any other background,
        // gets the plain touch handling.
        if (isEnabled() && getBackground() instanceof TransitionDrawable)
        {
            TransitionDrawable transition = (TransitionDrawable) getBackground();
            int action = event.getActionMasked();

            if (action == MotionEvent.ACTION_DOWN)
                transition.startTransition(TRANSITION_MS);
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                transition.reverseTransition(TRANSITION_MS);
        }

        // The fade never consumes the event: the base class still handles the press state and the
        // click.
        return super.onTouchEvent(event);
    }

    /**
     * Back to the rest colour, e.g. when the button is shown again; its scale is left to the
     * caller's show animation.
     */
    public void resetTransition()
    {
        if (getBackground() instanceof TransitionDrawable)
            ((TransitionDrawable) getBackground()).resetTransition();
    }

    public void dispose()
    {
        setOnClickListener(null);

        // Clearing the callback stops the background drawable from holding a reference to this
        // view.
        if (getBackground() != null)
            getBackground().setCallback(null);
    }
}
