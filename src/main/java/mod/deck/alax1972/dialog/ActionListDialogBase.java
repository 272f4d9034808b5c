package mod.deck.alax1972.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.R;
import mod.deck.alax1972.helpers.AlbumArtLoader;

/**
 * List dialog that reports the tapped row position to an ItemSelectListener and closes. The scroll
 * position is kept in static fields so it is shared by every instance.
 */
public class ActionListDialogBase extends DialogFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	protected View contentView;
	
	protected ListView listView;

	// Save scroll position as static variable
	private static int savedFirstPosition, savedTopOffset;

	private Handler handler = new Handler();
	private final Runnable scrollRestorer = new ScrollRestorer(this);
	
	/**
	 * Only restores the scroll when the saved row still exists in the current list; for example, a
	 * saved position of 12 is ignored if the list now has 10 rows.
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
	 * Reads the arguments set by the factory methods. A missing title or header_icon comes back as
	 * -1 and is skipped.
	 */
	private void setupViews() {
		Resources res = getResources();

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

		// With no "source" list, the adapter is cleared and the dialog shows an empty list.
		if (items != null) {
			// Create a custom row layout adapter for the listView
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					contentView.getContext(),
					R.layout.action_list_row,
					R.id.action_list_item_text, items);
			// Set the adapter on the listView
			listView.setAdapter(adapter);
		} else {
			listView.setAdapter(null);
		}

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
	 * The offset is the first visible child's top minus the list's top padding. For example, top 4
	 * with padding 10 gives -6, so the row comes back partly scrolled off. With no children, the
	 * offset is 0.
	 */
	public void saveScroll() {
		try {
			if (listView != null) {
				// Save the scroll position
				View v = listView.getChildAt(0);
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

		// Views are wired here, so the arguments must already be set before the dialog is shown.
		setupViews();

		// Return populated layout
		return contentView;
	}

	private ItemSelectListener listener;
	private ButtonClickListener buttonListener;

	public void setItemListener(ItemSelectListener listener) {
		// This sets the listener from the caller activity/fragment/etc
		this.listener = listener;
	}

	@Override
	public void onStart() {
		super.onStart();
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
			Log2.logException("DialogActionListBase", e);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View row, int position,
			long id) {
		// This is the list view clicked
		try {
			// The scroll is saved only when a listener handles the click. Otherwise the dialog
			// closes and keeps the earlier saved position.
			if (listener != null && position >= 0) {
				// Caller has requested a callback place the position of item
				// selected.
				listener.onItemSelected(row, position);
				
				// Save the current scroll position before the item list is closed
				saveScroll();
			}

			// Close dialog
			this.dismiss();
		} catch (Exception e) {
			Log2.logException("DialogActionListBase", e);
		}
	}
}
