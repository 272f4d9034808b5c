/*
 * Fragment that shows analog and digital channels in two grids and hands the picked channel to the
 * playback side. Both grids are filled from the library showcase filtered by channel type; a click
 * highlights the chosen cell, passes its channel to the showcase listener and dismisses the
 * hosting ShowcaseActivity. The page registers itself with PlaybackController while its view
 * exists and keeps its vertical scroll position across instance-state saves.
 */
package mod.deck.alax1972.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import mod.deck.alax1972.Activities.ShowcaseActivity;
import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.adapters.MenuItemAdapter;
import mod.deck.alax1972.helpers.AlbumArtLoader;
import mod.deck.alax1972.enums.Theme;
import mod.deck.alax1972.d.Library;
import mod.deck.alax1972.showcase.ShowcaseItem;
import mod.deck.alax1972.showcase.ShowcaseList;
import mod.deck.alax1972.enums.ChannelType;
import mod.deck.alax1972.interfaces.Refreshable;
import mod.deck.alax1972.media.PlaybackController;

public class ShowcasePage extends Fragment implements AdapterView.OnItemClickListener, Refreshable {
    Activity activity;
    ScrollView scrollView;
    View rootView;
    private GridView analogGrid, digitalGrid;
    /**
     * Cell highlighted by the last click; selectView restyles it back when another cell is chosen.
     */
    private View selectedView;

    private void selectView(View view) {
        // Clicking the same cell twice leaves it highlighted; only a different previous cell is
        // reset to the plain style.
        if (this.selectedView != null && this.selectedView != view) {
            resetItemStyle(this.selectedView);
        }

        this.selectedView = view;

        highlightItem(this.selectedView);
    }

    private void initViews() {

        try {
            // Cleared again in onDestroyView, so the controller's reference lasts only as long as
            // this view.
            PlaybackController.setShowcasePage(this);

            scrollView = (ScrollView) rootView.findViewById(R.id.showcaseScroll);

            analogGrid = (GridView) rootView.findViewById(R.id.analogChannelsGrid);
            analogGrid.setOnItemClickListener(this);

            digitalGrid = (GridView) rootView.findViewById(R.id.digitalChannelsGrid);
            digitalGrid.setOnItemClickListener(this);
        } catch (Exception e) {
            Log2.logException("PageView", e);
        }
    }

    private void resetItemStyle(View view) {

        // Undoes highlightItem: transparent background and the theme text color on both labels.
        view.setBackgroundColor(Color.TRANSPARENT);

        ((TextView) view.findViewById(R.id.txtMenuTitle)).setTextColor(Theme.textColor);
        ((TextView) view.findViewById(R.id.txtMenuSubtitle)).setTextColor(Theme.textColor);
    }

    private void restoreScroll(Bundle savedInstanceState) {
        try {
            if (savedInstanceState != null && scrollView != null) {
                // getInt returns 0 when the key is absent, which scrolls to the top.
                final int scrollY = savedInstanceState.getInt("ScrollViewY");

                // Posted instead of scrolled at once, so the jump runs on a later turn of the UI
                // thread, after the grids were refreshed in onViewCreated.
                scrollView.post(new ScrollRunnable(this, scrollY));
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    private void highlightItem(View view) {

        // Highlight style: the light color as background with white title and subtitle.
        view.setBackgroundColor(getResources().getColor(R.color.light));

        ((TextView) view.findViewById(R.id.txtMenuTitle)).setTextColor(Color.WHITE);
        ((TextView) view.findViewById(R.id.txtMenuSubtitle)).setTextColor(Color.WHITE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.page_showcase, container, false);

        try {
            activity = getActivity();
            initViews();
        } catch (Exception e) {
            Log2.logException("PageView", e);
        }

        return rootView;
    }

    public void refresh() {
        reload(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refresh();
        // Restored after refresh so the grids have their adapters before the saved offset is
        // applied.
        restoreScroll(savedInstanceState);
    }

    @Override
    public void reload(boolean forced) {
        try {
            // Each grid is filled independently and only when it has no adapter or the reload is
            // forced.
            if (analogGrid.getAdapter() == null || forced) {
                ShowcaseList analogChannels = Library.getShowcase().filter(ChannelType.Analog);
                MenuItemAdapter adapter = new MenuItemAdapter(rootView.getContext(), 0, analogChannels);
                analogGrid.setAdapter(adapter);
            }

            if (digitalGrid.getAdapter() == null || forced) {
                ShowcaseList digitalChannels = Library.getShowcase().filter(ChannelType.Digital);
                MenuItemAdapter adapter = new MenuItemAdapter(rootView.getContext(), 0, digitalChannels);
                digitalGrid.setAdapter(adapter);
            }
        } catch (Exception e) {
            Log2.logException("PageView", e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        try {
            if (scrollView != null) {
                // Key read back by restoreScroll.
                outState.putInt("ScrollViewY", scrollView.getScrollY());
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            ShowcaseItem item = (ShowcaseItem) parent.getItemAtPosition(position);
            if (item != null) {
                // Order: highlight the cell, tell the showcase listener about the channel if one
                // is set, then close the host activity.
                selectView(view);

                if (PlaybackController.getShowcaseListener() != null) {
                    PlaybackController.getShowcaseListener().onPlayerTypeChanged(item.getChannel());
                }

                ((ShowcaseActivity) this.activity).dismiss();
            }
        } catch (Exception e) {
            Log2.logException("PageView", e);
        }
    }

    @Override
    public void onDestroyView() {

        try {
            // Unregisters first, then recycles both grids and frees their image views before the
            // base class destroys the view.
            PlaybackController.setShowcasePage(null);

            ViewRecycler.recycle(analogGrid);
            ViewRecycler.recycle(digitalGrid);

            AlbumArtLoader.releaseViews(analogGrid);
            AlbumArtLoader.releaseViews(digitalGrid);
        } catch (Exception e) {
            Log2.logException("PageView", e);
        }

        super.onDestroyView();
    }
}
