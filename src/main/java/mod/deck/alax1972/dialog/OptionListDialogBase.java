package mod.deck.alax1972.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.adapters.ItemAdapter;
import mod.deck.alax1972.adapters.ItemHolder;
import mod.deck.alax1972.helpers.AlbumArtLoader;
import mod.deck.alax1972.interfaces.Selectable;

/**
 * Option list that exposes the highlighted value through Selectable for ItemAdapter. The scroll
 * position is static and shared with every option list instance, but not with
 * ActionListDialogBase.
 */
public abstract class OptionListDialogBase extends DialogFragment
	implements View.OnClickListener, AdapterView.OnItemClickListener, Selectable {
	
	protected View contentView;
	
	protected ListView listView;

	// Save scroll position as static variable
	private static int savedFirstPosition, savedTopOffset;
	
	protected int selectedValue;

	private Handler handler = new Handler();
	private final Runnable scrollRestorer = new OptionScrollRestorer(this);
	
	/**
	 * Ignores a saved position that falls outside the current row count.
	 */
	final void restoreScroll() {
		try {
			if (listView != null && savedFirstPosition >= 0
					&& savedFirstPosition < listView.getCount()) {
				// Restore the scroll position
				listView.setSelectionFromTop(savedFirstPosition, savedTopOffset);
			}
		} catch (Exception ex) {
		}
	}
	
	/**
	 * selectedValue must be read before the adapter is built, since the adapter gets this dialog
	 * as its Selectable.
	 */
	private void setupViews() {
		Resources res = getResources();
		
		// Get which item is highlighted from source dialog
		selectedValue = this.getArguments().getInt("value", -1);

		// Get title string id
		int titleId = this.getArguments().getInt("title", -1);

		if (titleId != -1) {
			// Set title
			((TextView) contentView.findViewById(R.id.dialog_title))
					.setText(res.getString(titleId));
		}

		// Close button
		((Button) contentView.findViewById(R.id.button_action_list_close))
				.setOnClickListener(this);

		// Get access to the listView
		listView = (ListView) contentView.findViewById(R.id.list_action);
		
		// Get list of items that will be in the dialog
		ArrayList<String> items = this.getArguments().getStringArrayList(
				"source");

		// Create a custom row layout adapter for the listView
		ItemAdapter adapter = new ItemAdapter(
				contentView.getContext(),
				R.id.action_list_item_text,
				items,
				this);
		
		// Set the adapter on the listView
		listView.setAdapter(adapter);

		// Set the listener so we can process item selection from the dialog
		listView.setOnItemClickListener(this);
		
		int headerIcon = this.getArguments().getInt("header_icon", -1);
		
		if (headerIcon != -1) {
			// Set the header icon if there is one provided for this list
			((ImageView)contentView.findViewById(R.id.item_icon)).setImageDrawable(
					AlbumArtLoader.getThemeDrawable(contentView.getContext().getTheme(), 
							headerIcon));
		}
	}
	
	/**
	 * Forces a row to redraw to update any selection changes, for simple lists
	 * it usually isn't necessary but for more complex types with more info in
	 * each row it may be.
	 * 
	 * @param row
	 *            Row view to refresh
	 * @param position
	 *            Position of row view
	 */
	private void refreshRow(View row, int position) {
		// Skips rows that have no ItemHolder tag, such as rows not created by ItemAdapter.
		if (this.listView == null || this.listView.getAdapter() == null
				|| row == null) {
			return;
		}

		ItemHolder holder = (ItemHolder)row.getTag();

		if (holder == null) {
			return;
		}

		// Bind holder controls
		((ItemAdapter) listView.getAdapter()).bindHolder(
				position, row, holder);
	}

	@Override
	public int getSelectedValue() {
		return selectedValue;
	}

	public void saveScroll() {
		try {
			if (listView != null) {
				// Save the scroll position
				View v = listView.getChildAt(0);
				// The offset is relative to the list padding. For example, a child top of 4 with
				// padding 10 gives -6. With no children, the offset is 0.
				int offset = (v == null) ? 0 : v.getTop()
						- listView.getPaddingTop();
				int position = listView.getFirstVisiblePosition();

				savedFirstPosition = position;
				savedTopOffset = offset;
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Load dialog layout
		contentView = inflater.inflate(R.layout.dialog_action_list, null);

		setupViews();

		// Return populated layout
		return contentView;
	}

	private OptionItemSelectListener itemListener;
	/**
	 * No setter assigns this field here, so the close button callback only fires if something else
	 * sets it.
	 */
	private OptionButtonClickListener buttonListener;

	public void setItemListener(OptionItemSelectListener listener) {
		// This sets the listener from the caller activity/fragment/etc
		this.itemListener = listener;
	}

	@Override
	public void onStart() {
		// The 100 ms delay lets the list lay out its rows, because restoreScroll checks positions
		// against getCount.
		super.onStart();

		// Things are loaded, restore scroll position after a short delay
		handler.postDelayed(scrollRestorer, 100);
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.button_action_list_close:
				// This is the close button
				if (buttonListener != null) {
					// The caller has requested a callback on button click so
					// it'll be processed there, otherwise it is ignored
					// and the dialog simply closes
					buttonListener.onButtonClick(v);
				}

				// Close dialog
				this.dismiss();
				break;
			}
		} catch (Exception e) {
			Log2.logException("DialogOptionListBase", e);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View row, int position,
			long id) {
		// This is the list view clicked
		try {
			// The row is redrawn before the callback so the selection change is drawn even though
			// the dialog closes right after.
			refreshRow(row, position);

			if (itemListener != null && position >= 0) {
				// Caller has requested a callback place the position of item
				// selected.
				itemListener.onItemSelected(row, position);
				
				// Save the current scroll position before the item list is closed
				saveScroll();
			}

			// Close dialog
			this.dismiss();
		} catch (Exception e) {
			Log2.logException("DialogOptionListBase", e);
		}
	}
}
