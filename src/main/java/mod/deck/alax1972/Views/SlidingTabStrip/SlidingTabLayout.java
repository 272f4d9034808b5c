/*
 * Tab strip for a ViewPager: a LinearLayout of equal-width TextView tabs built from the pager
 * adapter's TabItems sits inside the scroll view. A tap moves the pager to that tab's index; the
 * pager's page-change listener feeds the scroll position to the indicator on each scroll and
 * restyles and centres the tab when a page is selected. The indicator is painted after the
 * children in dispatchDraw, between two tabs while a swipe is in progress. release detaches the
 * listener and empties the strip.
 */
package mod.deck.alax1972.Views.SlidingTabStrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.adapters.BaseFragmentPagerAdapter;
import mod.deck.alax1972.helpers.AlbumArtLoader;

/**
 * Tab strip over a ViewPager: one tab per page of the pager's adapter, a tap selects the page and
 * an indicator under the tabs follows the pager as it scrolls.
 */
public class SlidingTabLayout extends HorizontalScrollView
{
    /**
     * The scroll view's single child; its child index of each tab is also the page index and the
     * index into tabs.
     */
    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint();
    private final float indicatorHeight;
    private final int textColor;
    private final int selectedTextColor;
    private ViewPager pager;
    private TabItem[] tabs;
    /**
     * Page position plus the scroll offset toward the next page.
     */
    private float scrollPosition;

    private final OnClickListener tabClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View tab)
        {
            if (pager != null)
                pager.setCurrentItem(strip.indexOfChild(tab));
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            scrollPosition = position + positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position)
        {
            // The tab follows the selected page however the page was changed, by a tap or a swipe.
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }
    };

    public SlidingTabLayout(Context context)
    {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setHorizontalScrollBarEnabled(false);
        // With the viewport filled, the strip is at least as wide as the view, so the zero-width
        // weight-1 tabs share that width equally.
        setFillViewport(true);

        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorHeight = 3 * getResources().getDisplayMetrics().density;
        selectedTextColor = AlbumArtLoader.resolveColor(context.getTheme(), R.attr.textHighlightColor);
        textColor = AlbumArtLoader.resolveColor(context.getTheme(), R.attr.primaryTextColor);
        indicatorPaint.setColor(selectedTextColor);
    }

    /**
     * Builds one tab per page from the adapter's TabItems and follows the pager's page changes.
     */
    public void setViewPager(ViewPager viewPager)
    {
        try
        {
            strip.removeAllViews();
            pager = viewPager;
            // The adapter must be a BaseFragmentPagerAdapter; otherwise the cast throws, the
            // exception is logged below, and the strip stays empty.
            tabs = ((BaseFragmentPagerAdapter) pager.getAdapter()).getTabs();

            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            for (TabItem item : tabs)
            {
                TextView tab = new TextView(getContext());
                tab.setText(item.getTitle());
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(padding, padding, padding, padding);
                tab.setOnClickListener(tabClickListener);
                strip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }

            // Replaces any listener set before on the pager through this setter.
            pager.setOnPageChangeListener(pageChangeListener);
            // Places the indicator under the current page before any scroll callback arrives.
            scrollPosition = pager.getCurrentItem();
            selectTab(pager.getCurrentItem());
        }
        catch (Exception e)
        {
            Log2.logException("SlidingTabLayout", e);
        }
    }

    public void release()
    {
        if (pager != null)
            pager.setOnPageChangeListener(null);

        strip.removeAllViews();
        pager = null;
        tabs = null;
    }

    /**
     * The selected tab takes its selected icon and the highlight colour and is scrolled into view.
     */
    private void selectTab(int position)
    {
        for (int i = 0; i < strip.getChildCount(); i++)
        {
            TextView tab = (TextView) strip.getChildAt(i);
            boolean selected = i == position;

            tab.setTextColor(selected ? selectedTextColor : textColor);
            // A tab with icon 0 shows text only; otherwise the icon sits above the text and swaps
            // to its selected form.
            if (tabs[i].getIconRes() != 0)
                tab.setCompoundDrawablesWithIntrinsicBounds(0, selected ? tabs[i].getSelectedIconRes() : tabs[i].getIconRes(), 0, 0);

            if (selected)
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }

        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);

        int count = strip.getChildCount();
        if (count == 0)
            return;

        // The whole part of scrollPosition picks the tab and the rest is the way toward the next
        // one; the clamp keeps the index within the tabs.
        int index = Math.max(0, Math.min(count - 1, (int) scrollPosition));
        float fraction = scrollPosition - index;
        View tab = strip.getChildAt(index);
        float left = tab.getLeft();
        float right = tab.getRight();

        // Between two pages the indicator spans the way from one tab to the next
        if (fraction > 0 && index + 1 < count)
        {
            View next = strip.getChildAt(index + 1);
            // E.g. a tab spanning 120..240, the next spanning 240..360 and fraction 0.25 give an
            // indicator from 150 to 270.
            left += (next.getLeft() - left) * fraction;
            right += (next.getRight() - right) * fraction;
        }

        // Tab bounds are relative to the strip, so the strip's left is added; the indicator fills
        // the bottom indicatorHeight pixels.
        canvas.drawRect(strip.getLeft() + left, getHeight() - indicatorHeight, strip.getLeft() + right, getHeight(), indicatorPaint);
    }
}
