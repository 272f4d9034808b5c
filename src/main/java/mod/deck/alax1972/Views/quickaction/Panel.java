package mod.deck.alax1972.Views.quickaction;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.interfaces.ItemClickListener;

/**
 * Quick-action popup: a list of action items (vertical, or a horizontal strip) shown beside an
 * anchor view. Subclasses may inflate their own content around the R.id.actionItems container.
 */
public class Panel implements ItemClickListener
{
    protected View contentView;
    private final Context context;
    /**
     * An ActionPosition ordinal: where the popup opens relative to its anchor.
     */
    private final int position;
    /**
     * The QuickActionAdapter row layout: 0 vertical list, 1 horizontal strip.
     */
    private final int layoutType;
    private final ArrayList<QuickActionItem> items = new ArrayList<QuickActionItem>();
    private final QuickActionAdapter adapter;
    private OnActionSelectedListener selectedListener;
    private OnActionDismissedListener dismissListener;
    private PopupWindow popup;

    private final PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener()
    {
        @Override
        public void onDismiss()
        {
            if (dismissListener != null)
                dismissListener.onActionDismissed();
        }
    };

    /**
     * The content is inflated here, so a subclass constructor can use contentView after super.
     */
    public Panel(Context context, int position, int layoutType)
    {
        this.context = context;
        this.position = position;
        this.layoutType = layoutType;

        // This runs before a subclass's own field initialisers, so an override must not rely on
        // them.
        inflateContent(context);

        // The adapter reads the items list itself, so a row index from it is also an index into
        // items.
        adapter = new QuickActionAdapter(getThemedContext(), 0, items, layoutType);
        adapter.setListener(this);
    }

    public void inflateContent(Context context)
    {
        setContentView(context, R.layout.quickaction_panel);
    }

    public void setContentView(Context context, int layoutId)
    {
        // With no root, the layout's own layout params are dropped and the popup sets the size.
        contentView = getInflater(context).inflate(layoutId, null);
    }

    public LayoutInflater getInflater(Context context)
    {
        return LayoutInflater.from(context);
    }

    public Context getThemedContext()
    {
        return getContext();
    }

    public Context getContext()
    {
        return context;
    }

    public int getPopupWidth()
    {
        // WRAP_CONTENT is negative, so show() falls back to the measured width. A subclass may
        // return a fixed pixel width instead.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void addActionItem(QuickActionItem item)
    {
        items.add(item);
    }

    public void setOnActionItemClickListener(OnActionSelectedListener listener)
    {
        selectedListener = listener;
    }

    public void setOnDismissListener(OnActionDismissedListener listener)
    {
        dismissListener = listener;
    }

    /**
     * The item with that action id, or null.
     */
    public QuickActionItem getActionItem(int actionId)
    {
        for (QuickActionItem item : items)
        {
            if (item.getId() == actionId)
                return item;
        }

        return null;
    }

    /**
     * A tap on an enabled row reports the row and its action id, then closes the popup.
     */
    @Override
    public void onItemClick(View view, int pos)
    {
        if (selectedListener != null)
            selectedListener.onActionSelected(this, pos, items.get(pos).getId());

        // The selection listener runs before the popup closes, so the dismiss listener fires after
        // it.
        dismiss();
    }

    /**
     * Rows are built at each show, so titles, icons, checks and enabled states set before it
     * appear. The popup opens above, below or beside the anchor as the position says, aligned by
     * its last word.
     */
    public void show(View anchor)
    {
        try
        {
            LinearLayout container = (LinearLayout) contentView.findViewById(R.id.actionItems);
            // Clearing first keeps a repeated show from stacking duplicate rows.
            container.removeAllViews();
            container.setOrientation(layoutType == 0 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            for (int i = 0; i < adapter.getCount(); i++)
                container.addView(adapter.getView(i, null, container));

            // The window is made once and reused, so the background colour is resolved only on the
            // first show.
            if (popup == null)
            {
                // A background lets outside taps dismiss the popup; it takes the theme's own colour
                TypedValue background = new TypedValue();
                getThemedContext().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);

                // A focusable window lets the back key close it too.
                popup = new PopupWindow(contentView, getPopupWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popup.setBackgroundDrawable(new ColorDrawable(background.data));
                popup.setOutsideTouchable(true);
                popup.setOnDismissListener(popupDismissListener);
            }

            // Measuring unconstrained gives the popup's size before it is placed.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int width = getPopupWidth() > 0 ? getPopupWidth() : contentView.getMeasuredWidth();
            int height = contentView.getMeasuredHeight();

            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];

            // e.g. VERTICAL_BOTTOM_CENTER: below the anchor, centred on it
            String[] words = ActionPosition.values()[position].name().split("_");
            boolean before = words[1].equals("TOP") || words[1].equals("LEFT");
            // 0 aligns to the start, 1 centres, 2 aligns to the end. For an anchor 200 wide and a
            // popup 100 wide the offsets are 0, 50 and 100.
            int align = words[2].equals("CENTER") ? 1 : words[2].equals("TOP") || words[2].equals("LEFT") ? 0 : 2;
            int x;
            int y;

            if (words[0].equals("VERTICAL"))
            {
                x = left + align * (anchor.getWidth() - width) / 2;
                y = before ? top - height : top + anchor.getHeight();
            }
            else
            {
                // Horizontal positions open to the left or right of the anchor.
                x = before ? left - width : left + anchor.getWidth();
                y = top + align * (anchor.getHeight() - height) / 2;
            }

            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }
        catch (Exception e)
        {
            // Any failure, such as a missing container or a bad position, is logged and the popup
            // is not shown.
            Log2.logException("QuickActionPanel", e);
        }
    }

    public void dismiss()
    {
        if (popup != null && popup.isShowing())
            popup.dismiss();
    }
}
