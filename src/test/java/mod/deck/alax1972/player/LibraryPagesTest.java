/*
 * Robolectric tests of the library browsing screens. They cover the all-content activity with its
 * Songs and Folders tabs and their letter indexes, the folder, album and artist activities that
 * list only their own songs, and the buttons that put songs and folders into the playlist and take
 * them out. Helpers open an activity from an intent, find a pager page by its adapter tag, read
 * what a list shows, and click rows or row buttons on freshly built row views. setUp installs the
 * test music folder before each test.
 */
package mod.deck.alax1972.player;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mod.deck.alax1972.Activities.ActivityAlbumContent;
import mod.deck.alax1972.Activities.ActivityAllContent;
import mod.deck.alax1972.Activities.ActivityArtistContent;
import mod.deck.alax1972.Activities.ActivityFolderContent;
import mod.deck.alax1972.Activities.ShowcaseActivity;
import mod.deck.alax1972.Host;
import mod.deck.alax1972.MediaPlayer.Entities.MediaGroup;
import mod.deck.alax1972.R;
import mod.deck.alax1972.d.PlaylistManager;
import mod.deck.alax1972.interfaces.NamedItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryPagesTest
{
    /**
     * A fresh folder per test for the files indexed in the folder-filter case.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp()
    {
        Host.install(Host.musicDir());
    }

    private static <T extends FragmentActivity> T open(Class<T> type, Intent intent)
    {
        // Fails early when the app started a different activity than the one the test is about to
        // build.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so its pages exist once
        // settle returns.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Host.settle();
        return activity;
    }

    private static Fragment page(FragmentActivity activity, int pagerId, int position)
    {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>"; the lookup
        // gives null for a page the pager has not created.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    /** A page of a library activity. */
    private static <T extends Fragment> T page(FragmentActivity activity, int position)
    {
        // Unchecked cast: the caller's declared type picks T, so a wrong type fails with a
        // ClassCastException at the caller's assignment.
        return (T) page(activity, R.id.viewPagerPlayListMain, position);
    }

    private static PlaylistFragment playlistPage(ShowcaseActivity main)
    {
        // The main screen's pager has its own id; position 2 is its playlist page.
        return (PlaylistFragment) page(main, main.getViewPager().getId(), 2);
    }

    /** The names (titles, folder names, index letters) a list shows, as many as it was told of. */
    private static List<String> names(ListView list)
    {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
        {
            Object item = list.getAdapter().getItem(i);
            // Song and folder rows implement NamedItem; index rows are plain strings, and any
            // other item type would fail the cast.
            names.add(item instanceof NamedItem ? ((NamedItem) item).getName() : (String) item);
        }
        return names;
    }

    private static void tap(ListView list, int position)
    {
        // The row view is built straight from the adapter, so the click works whether or not the
        // list has laid out its children; the position also stands in as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Clicks the button of a row (a song's Remove, a folder's Queue). */
    private static void tapRowButton(ListView list, int position)
    {
        // The row is built fresh from the adapter and its btnGo clicked, so the adapter must set
        // the listener while building the row.
        list.getAdapter().getView(position, null, list).findViewById(R.id.btnGo).performClick();
        Host.settle();
    }

    private long storeId(String column, String value)
    {
        // Selects "<column>_id" where the column equals the value; for example, column "album" and
        // value "First" read the album_id of a song on that album. Try-with-resources closes the
        // cursor.
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{column + "_id"}, column + "=?", new String[]{value}, null))
        {
            // With no matching row, moveToFirst returns false and getLong throws, failing the
            // test.
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /** Copies a test song to the file and tells the store of it. */
    private void index(File file, String song) throws Exception
    {
        // REPLACE_EXISTING is needed because TemporaryFolder.newFile has already created the
        // target as an empty file.
        Files.copy(new File(Host.musicDir(), song).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.DATA, file.getPath());
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
    }

    @Test
    public void addButtonBrowsesSongsAndFoldersWithTheirLetterIndex()
    {
        ShowcaseActivity main = Robolectric.buildActivity(ShowcaseActivity.class).setup().get();
        Host.settle();
        // The round button on the playlist page starts the all-content activity; open checks that
        // intent's target.
        playlistPage(main).getView().findViewById(R.id.circleButton).performClick();
        ActivityAllContent all = open(ActivityAllContent.class, shadowOf(main).getNextStartedActivity());

        ViewGroup tabs = (ViewGroup) ((ViewGroup) all.findViewById(R.id.tab_layout)).getChildAt(0);
        assertEquals("Songs", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Folders", ((TextView) tabs.getChildAt(1)).getText().toString());

        PageSongs songs = page(all, 0);
        assertEquals(Arrays.asList("Alpha Song", "Bravo Song", "Charlie Song"), names(songs.songList));
        // The index list holds one letter per starting letter of the titles.
        assertEquals(Arrays.asList("A", "B", "C"), names(songs.listView));
        // Tapping index letter C (position 2) moves the song list's selection to the third song.
        tap(songs.listView, 2);
        Host.settle();
        assertEquals(2, songs.songList.getSelectedItemPosition());

        PageFolders folders = page(all, 1);
        // Two folders, "music" and "sub", indexed by M and S.
        assertEquals(Arrays.asList("music", "sub"), names(folders.folderList));
        assertEquals(Arrays.asList("M", "S"), names(folders.listView));
        Host.assertNoErrorsLogged();
    }

    @Test
    public void folderAlbumAndArtistPagesListJustTheirSongs() throws Exception
    {
        ActivityAllContent all = open(ActivityAllContent.class, new Intent(app, ActivityAllContent.class));
        // Position 0 is the "music" folder; tapping it starts the folder activity.
        tap(((PageFolders) page(all, 1)).folderList, 0);
        ActivityFolderContent folder = open(ActivityFolderContent.class, shadowOf(all).getNextStartedActivity());
        // in the store's order: the folder query has none
        assertEquals(Arrays.asList("Bravo Song", "Alpha Song"), names(((PageSongs) page(folder, 0)).songList));

        ActivityAlbumContent album = open(ActivityAlbumContent.class, new Intent(app, ActivityAlbumContent.class)
                .putExtra("mod.deck.alax1972.KEY_TRACK_MUSIC_ID", (int) storeId("album", "First")));
        assertEquals(Arrays.asList("Alpha Song", "Bravo Song"), names(((PageSongs) page(album, 0)).songList));

        ActivityArtistContent artist = open(ActivityArtistContent.class, new Intent(app, ActivityArtistContent.class)
                .putExtra("mod.deck.alax1972.KEY_TRACK_MUSIC_ID", (int) storeId("artist", "Echo")));
        assertEquals(Arrays.asList("Charlie Song"), names(((PageSongs) page(artist, 0)).songList));

        // a file beside the folder, whose name starts with the folder's, is not in it
        File blues = temp.newFolder("Blues");
        // A folder "Blues" holds one song, and "Blues Brothers.mp3" sits beside it with a path
        // that starts with the folder's path; the folder page must list only the song inside.
        index(new File(blues, "alpha.mp3"), "alpha.mp3");
        index(temp.newFile("Blues Brothers.mp3"), "beta.mp3");
        folder = open(ActivityFolderContent.class, new Intent(app, ActivityFolderContent.class)
                .putExtra("mod.deck.alax1972.KEY_FOLDER_PATH", blues.getPath()));
        assertEquals(Arrays.asList("Bravo Song"), names(((PageSongs) page(folder, 0)).songList));
        Host.assertNoErrorsLogged();
    }

    @Test
    public void songsAndFoldersGoIntoThePlaylistAndOutAgain()
    {
        ShowcaseActivity main = Robolectric.buildActivity(ShowcaseActivity.class).setup().get();
        // The playlist is emptied before the screen settles, so the list starts at zero.
        PlaylistManager.setSongs(new MediaGroup(), true);
        Host.settle();
        ListView playlist = playlistPage(main).playlistView;
        assertEquals(0, playlist.getCount());

        ActivityAllContent all = open(ActivityAllContent.class, new Intent(app, ActivityAllContent.class));
        PageSongs songs = page(all, 0);
        tap(songs.songList, 1);
        // Tapping a song starts the service with PLAYLIST_UPDATED before settle runs anything.
        assertEquals("mod.deck.alax1972.PLAYLIST_UPDATED", shadowOf(app).peekNextStartedService().getAction());
        Host.settle();
        // A tap on one song puts the whole list of three into the playlist, in title order.
        assertEquals(Arrays.asList("Alpha Song", "Bravo Song", "Charlie Song"), names(playlist));

        tapRowButton(((PageFolders) page(all, 1)).folderList, 1);
        // Folder "sub" holds one song, which is appended even though it is already in the
        // playlist.
        assertEquals("Folder sub added to the playlist", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Alpha Song", "Bravo Song", "Charlie Song", "Charlie Song"), names(playlist));

        tapRowButton(songs.songList, 0);
        assertEquals("\"Alpha Song\" removed from the playlist", ShadowToast.getTextOfLatestToast());
        assertEquals(0, playlist.getCount());

        // "Remove all" is offered on the filtered pages only
        assertEquals(View.GONE, songs.getView().findViewById(R.id.buttonRemoveAll).getVisibility());
        // This is the folder page for the test music folder: Add all adds its two songs in store
        // order, and Remove all takes them out again.
        PageSongs folderSongs = page(open(ActivityFolderContent.class, new Intent(app, ActivityFolderContent.class)
                .putExtra("mod.deck.alax1972.KEY_FOLDER_PATH", Host.musicDir())), 0);
        folderSongs.getView().findViewById(R.id.buttonAddAll).performClick();
        Host.settle();
        assertEquals(Arrays.asList("Bravo Song", "Alpha Song"), names(playlist));
        folderSongs.getView().findViewById(R.id.buttonRemoveAll).performClick();
        Host.settle();
        assertEquals(0, playlist.getCount());
        Host.assertNoErrorsLogged();
    }
}
