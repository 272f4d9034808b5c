package mod.deck.alax1972.Views.DragNDropListView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import mod.deck.alax1972.adapters.PlaylistDragAdapter;

/**
 * List whose rows can be dragged to a new position by their handle (or, when dragging is enabled,
 * by a long press anywhere on the row). The dragged row is hidden and a translucent image of it
 * follows the finger; other touches are plain list touches.
 */
public class DragNDropListView extends ListView
{
    private final Paint imagePaint = new Paint();
    private final Rect handleRect = new Rect();
    private PlaylistDragAdapter dragAdapter;
    private DragNDropListener listener;
    private int handleId;
    private View dragRow;
    private Bitmap dragImage;
    /**
     * Adapter position, not child index. hideDraggedRow converts it using the first visible
     * position.
     */
    private int dragPosition;
    /**
     * Finger y and its distance from the top of the dragged row.
     */
    private int dragY;
    private int dragOffset;

    private final OnItemLongClickListener longClickListener = new OnItemLongClickListener()
    {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id)
        {
            // A long press holds the row by its middle, so the image stays centred on the finger.
            startDrag(row, position, row.getHeight() / 2);
            return true;
        }
    };

    public DragNDropListView(Context context)
    {
        this(context, null);
    }

    public DragNDropListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Alpha 160 of 255 leaves the floating image about 63% opaque.
        imagePaint.setAlpha(160);
    }

    /**
     * When true a long press anywhere on a row starts a drag; the handle always does.
     */
    public void setDraggingEnabled(boolean enabled)
    {
        setOnItemLongClickListener(enabled ? longClickListener : null);
    }

    public void setDragNDropAdapter(PlaylistDragAdapter adapter)
    {
        dragAdapter = adapter;
        // A handle id of 0 turns off handle drags; see onInterceptTouchEvent.
        handleId = adapter.getDragHandleId();
        listener = adapter.getDragNDropListener();
        setAdapter(adapter);
    }

    private void startDrag(View row, int position, int offset)
    {
        dragRow = row;
        dragPosition = position;
        dragOffset = offset;
        dragY = row.getTop() + offset;

        // The pressed highlight is cleared before the copy, so the image shows the row at rest.
        row.setPressed(false);
        // One full-size ARGB_8888 copy per drag, e.g. 1080x150 px at 4 bytes each is 648,000
        // bytes. It is freed in endDrag.
        dragImage = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(dragImage));

        if (listener != null)
            listener.onDragStarted(this, row, position, getItemIdAtPosition(position));

        hideDraggedRow();
    }

    /**
     * Rows are recycled while the list scrolls, so the hidden one is chosen by position each time.
     */
    private void hideDraggedRow()
    {
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setVisibility(dragRow != null && getFirstVisiblePosition() + i == dragPosition ? INVISIBLE : VISIBLE);

        invalidate();
    }

    private void endDrag()
    {
        dragRow = null;
        hideDraggedRow();

        if (dragImage != null)
            dragImage.recycle();
        // Once the field is null, dispatchDraw stops drawing the image.
        dragImage = null;
    }

    private void drop(int x)
    {
        // The drop point is clamped to the list: above the first row or below the last one
        // drops at the first or last visible row.
        int y = Math.max(0, Math.min(getHeight() - 1, dragY));
        int to = pointToPosition(x, y);
        if (to == INVALID_POSITION)
            to = getChildCount() > 0 && y < getChildAt(0).getTop() ? getFirstVisiblePosition() : getLastVisiblePosition();

        // Read before endDrag clears the drag state.
        View row = dragRow;
        int from = dragPosition;
        endDrag();

        // A drop back on the starting row reports no move.
        if (to != from && to != INVALID_POSITION)
        {
            if (listener != null)
                listener.onItemMoved(this, row, from, to, getItemIdAtPosition(from));

            if (dragAdapter != null)
                dragAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // A down on a row's handle starts a drag and takes the rest of the gesture
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && handleId != 0)
        {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int position = pointToPosition(x, y);

            if (position != INVALID_POSITION)
            {
                // Position turned into a child index, since only visible rows are children.
                View row = getChildAt(position - getFirstVisiblePosition());
                View handle = row.findViewById(handleId);

                if (handle != null && handle.getVisibility() == VISIBLE)
                {
                    handle.getDrawingRect(handleRect);
                    // The handle's rect is in its own coordinates. It is moved into the list's
                    // coordinates to compare with the touch point.
                    offsetDescendantRectToMyCoords(handle, handleRect);

                    if (handleRect.contains(x, y))
                    {
                        startDrag(row, position, y - row.getTop());
                        // Returning true routes the rest of the gesture to this list's
                        // onTouchEvent.
                        return true;
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Without a drag, touches are plain list touches.
        if (dragRow == null)
            return super.onTouchEvent(event);

        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_MOVE:
                dragY = (int) event.getY();

                // Near the top or bottom edge the list scrolls under the finger
                int edge = getHeight() / 8;
                if (dragY < edge)
                    smoothScrollBy(-edge / 4, 0);
                else if (dragY > getHeight() - edge)
                    smoothScrollBy(edge / 4, 0);

                // Scrolling recycles rows, so the hidden one is chosen again.
                hideDraggedRow();
                break;
            case MotionEvent.ACTION_UP:
                dragY = (int) event.getY();
                drop((int) event.getX());
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }

        // During a drag every event is consumed, so the list does not scroll or click on its own.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);

        if (dragImage != null)
            canvas.drawBitmap(dragImage, 0, dragY - dragOffset, imagePaint);
    }
}
