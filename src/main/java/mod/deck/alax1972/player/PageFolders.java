/*
 * Hosts the music folder list inside a BasePage. onCreateView inflates the layout and wires the
 * views. onViewCreated then calls refresh, which reloads only while no adapter is bound. Loading
 * is handed to LoadFoldersTask, which fills the package-private folderList and progressView
 * fields. Queuing a folder is handed to SelectFolderTask. The list's scroll state is kept in
 * ListStateStore under the "PageFolders" key. onStart attaches it and LoadFoldersTask restores it,
 * while onDestroyView recycles the rows and releases album-art views before the base teardown.
 */
package mod.deck.alax1972.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import mod.deck.alax1972.Activities.ActivityFolderContent;
import mod.deck.alax1972.Log2;
import mod.deck.alax1972.MediaPlayer.Entities.FolderInfo;
import mod.deck.alax1972.R;
import mod.deck.alax1972.adapters.FolderAdapter;
import mod.deck.alax1972.d.Library;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.interfaces.ItemClickListener;
import mod.deck.alax1972.interfaces.Refreshable;
import mod.deck.alax1972.helpers.AlbumArtLoader;
import mod.deck.alax1972.ui.ListStateStore;

/**
 * Page listing music folders. A tap on the list body opens the folder's contents, while
 * onItemClick(View, int) queues the whole folder onto the playlist.
 */
public class PageFolders  extends BasePage
	implements AdapterView.OnItemClickListener, Refreshable, ItemClickListener {

	/**
	 * Package-private so LoadFoldersTask can bind the adapter and switch visibility.
	 */
	ListView folderList;
	Activity activity;
	View progressView;
	View rootView;

	/**
	 * Runs the queueing on a worker thread. With notifyUpdate false, SelectFolderTask adds the
	 * songs without broadcasting a playlist update.
	 */
	private void selectFolder(FolderInfo folder, boolean notifyUpdate) {
		SelectFolderTask task = new SelectFolderTask(this, activity.getApplicationContext(), activity.getContentResolver());
		// Must be set before execute, because the worker thread reads the flag while it runs.
		task.setNotifyUpdate(notifyUpdate);
		task.execute(folder);
	}

	private void initViews() {
		try {
			super.setRootView(rootView);
			// The letter index mode follows the user setting each time the views are built.
			super.setFullMode(Settings.isLetterIndexShown());

			folderList = (ListView) rootView.findViewById(R.id.list);
			folderList.setOnItemClickListener(this);
			// Both views start hidden. LoadFoldersTask shows progress first, then the list.
			folderList.setVisibility(View.INVISIBLE);

			progressView = rootView.findViewById(R.id.emptyView);
			progressView.setVisibility(View.INVISIBLE);
		} catch (Exception ex) {
			Log2.logException("PageFolders", ex);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_folders, container, false);

		try {
			// Cached so later clicks can reach the content resolver and start activities without
			// calling getActivity again.
			activity = this.getActivity();
			initViews();

		} catch (Exception ex) {
			Log2.logException("PageFolders", ex);
		}

		return rootView;
	}

	public void refresh() {
		reload(false);
	}

	@Override
	public void onItemClick(View rowView, int position) {
		try {
			// Reads through folderList's own adapter, which LoadFoldersTask sets to a
			// FolderAdapter of FolderInfo.
			FolderInfo Folder = (FolderInfo) this.folderList.getAdapter().getItem(position);
			selectFolder(Folder, false);
			// The folderQueued string takes the folder name as its format argument.
			String message = String.format(getString(R.string.folderQueued), Folder.getName());
			Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();

		} catch (Exception e) {
			Log2.logException("PageFolders", e);
		}
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		refresh();
	}

	@Override
	public void scrollToPosition(int index) {
		try {
			folderList.setSelection(index);
		} catch (Exception e) {
			Log2.logException("PageFolders", e);
		}
	}

	@Override
	public void reload(boolean force) {
		try {
			// For example, the first refresh finds no adapter and loads. A second refresh returns
			// at once, and only reload(true) rebuilds.
			if (folderList.getAdapter() != null && !force) {
				// list is bound and not forced
				return;
			}

			// try to re-use data from library singleton
			ArrayList<FolderInfo> folders = Library.getFolders();
			LoadFoldersTask task = new LoadFoldersTask(this, this.activity.getContentResolver(), this.rootView.getContext());
			task.execute(folders);
		} catch (Exception e) {
			Log2.logException("PageFolders", e);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View rowView, int position, long id) {
		// The base page handles the click first; the folder intent is built afterwards.
		super.onItemClick(listView, rowView, position, id);

		try {
			// The adapter type check keeps the cast to FolderInfo below from running against any
			// other adapter.
			if (listView != null && listView.getAdapter() instanceof FolderAdapter) {
				FolderInfo Folder = (FolderInfo) this.folderList.getAdapter().getItem(position);
				Intent intent = new Intent(activity, ActivityFolderContent.class);
				// Only the folder path is passed; ActivityFolderContent reads it under this key.
				intent.putExtra("mod.deck.alax1972.KEY_FOLDER_PATH", Folder.getPath());
				startActivity(intent);
			}

		} catch (Exception ex) {
			Log2.logException("PageFolders", ex);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		try {
			// Attached under the same key that LoadFoldersTask uses for restore.
			ListStateStore.attach(folderList, "PageFolders");
		} catch (Exception e) {
			Log2.logException("PageFolders", e);
		}
	}

	@Override
	public void onDestroyView() {
		try {
			// Runs before super.onDestroyView, while folderList still refers to the live list.
			ViewRecycler.recycle(this.folderList);
			AlbumArtLoader.releaseViews(this.folderList);
		} catch (Exception e) {
			Log2.logException("PageFolders", e);
		}

		super.onDestroyView();
	}
}
