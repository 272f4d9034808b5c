/*
 * Supplies the three pages of the showcase pager: a player-settings fragment at 0, a player
 * fragment at 1 picked by the full-screen setting, and a playlist fragment at 2. Fragments
 * returned by instantiateItem are kept by position until destroyItem, so getFragment gives the
 * attached fragment or null.
 */
package mod.deck.alax1972.Activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.player.FullScreenPlayerFragment;
import mod.deck.alax1972.player.PlayerFragment;
import mod.deck.alax1972.player.PlayerSettingsFragment;
import mod.deck.alax1972.player.PlaylistFragment;

class ShowcasePagerAdapter extends FragmentPagerAdapter
{
	final ShowcaseActivity activity;	
	/**
	 * Position to fragment map, filled only while a page is attached.
	 */
	SparseArray fragments = new SparseArray();
	
	public ShowcasePagerAdapter(ShowcaseActivity activity, FragmentManager fm) 
	{
		super(fm);
		
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) 
	{	
		try
		{
			// Any position outside 0 to 2 yields null.
			if (position == 0)
				return new PlayerSettingsFragment();				
			else if (position == 1) 
				return Settings.isFullScreenPlayer() ? new FullScreenPlayerFragment() : new PlayerFragment();
			else if (position == 2) 
				return new PlaylistFragment();
			else
				return null;		
		}
		catch (Exception ex)
		{
			// A failure while creating a fragment is logged and the page gets null.
			do {		
				Log2.logException("ShowcaseActivity", ex);
				try
				{
					return null;
				} 
				catch (Exception ex2)
				{
					ex = ex2;
				}
			} while (true);
		}
	}

	@Override
	public int getCount() 
	{
		return 3;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) 
	{
		Fragment fragment = (Fragment)super.instantiateItem(container, position);
		fragments.put(position, fragment);
		return fragment;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
		fragments.remove(position);
		super.destroyItem(container, position, object);
	}
	
	/**
	 * Returns null for a page that is not currently attached.
	 */
	public Fragment getFragment(int position)
	{
		return (Fragment)fragments.get(position);
	}
}
