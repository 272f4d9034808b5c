/*
 * Robolectric tests of the main screen's playlist page and the screens it opens: the song list and
 * its highlight, row dragging, the row and playlist quick-action menus, sorting, saving and
 * loading playlists, the playlist picker and the message box. setUp fills the queue from the media
 * store and opens the page fresh for each test. Read-back helpers turn the screen and the queue
 * into short strings, so one assertEquals checks order and state together. Action helpers click or
 * dispatch touches and then call Host.settle() before any assertion. Each test ends by asserting
 * that no errors were logged.
 */
package mod.deck.alax1972.player;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mod.deck.alax1972.Activities.EditBoxActivity;
import mod.deck.alax1972.Activities.MessageBoxActivity;
import mod.deck.alax1972.Activities.PlaylistSelectActivity;
import mod.deck.alax1972.Activities.ShowcaseActivity;
import mod.deck.alax1972.Host;
import mod.deck.alax1972.MediaPlayer.Entities.MediaGroup;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.R;
import mod.deck.alax1972.d.PlaylistManager;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.dialog.BasicDialog;
import mod.deck.alax1972.enums.PageMode;
import mod.deck.alax1972.enums.SortType;
import mod.deck.alax1972.enums.Theme;
import mod.deck.alax1972.media.MediaQueries;
import mod.deck.alax1972.media.PlaybackController;
import mod.deck.alax1972.media.PlayerCommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaylistScreenTest
{
    /**
     * The Robolectric application's resolver, shared by setUp's song query and the tests that
     * query or insert MediaStore playlists.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    /**
     * Built again in setUp for every test, so no test sees another's screen.
     */
    private ShowcaseActivity activity;
    private ListView list;

    /** The main screen on the playlist page, the queue holding the three test songs by title. */
    @Before
    public void setUp()
    {
        Host.install(Host.musicDir());
        // The queue is filled before the activity is built; with three test songs this is what
        // makes the first rows read "ABC".
        PlaylistManager.setSongs(MediaQueries.getSongs(resolver, PageMode.FullContent, 0), false);
        activity = Robolectric.buildActivity(ShowcaseActivity.class).setup().visible().get();
        activity.setCurrentPage(2);
        Host.settle();
        // Looked up after settling, so it is the list the playlist page shows.
        list = (ListView) activity.findViewById(R.id.list);
    }

    private static String text(View view, int id)
    {
        // The cast expects a TextView; an id missing from the row gives null and so a
        // NullPointerException here.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Takes the first letter of each row's songTitle, in child order; only rows laid out as
     * children count, which covers all three songs here.
     */
    private String rows()
    {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.append(text(list.getChildAt(i), R.id.songTitle).charAt(0));
        return titles.toString();
    }

    /**
     * Reads PlaylistManager's playlist rather than the view: each song's title letter followed by
     * its order id, e.g. "B0A1C2" means Bravo has order id 0, Alpha 1 and Charlie 2.
     */
    private String queue()
    {
        StringBuilder titles = new StringBuilder();
        for (Object song : PlaylistManager.getPlaylist())
            titles.append(((SongInfo) song).getTitle().charAt(0)).append(((SongInfo) song).getOrderId());
        return titles.toString();
    }

    /** The rows drawn in the highlight colour, e.g. "-+-". */
    private String highlight()
    {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.append(((ColorDrawable) list.getChildAt(i).getBackground()).getColor() == Theme.highlightColor ? '+' : '-');
        return rows.toString();
    }

    private String playing()
    {
        // Title plus play state of the current player, e.g. "Bravo Song Playing" or "Bravo Song
        // Paused".
        return PlaybackController.getPlayer().getSongInfo().getTitle() + " " + PlaybackController.getPlayer().getPlayState();
    }

    /** The row of the open quick-action popup with that action id (items are added in id order). */
    private static View item(int actionId)
    {
        // Always the application's latest popup window, so it reads whichever menu was opened
        // last.
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.actionItems);
        return items.getChildAt(actionId - 1);
    }

    private static void choose(int actionId)
    {
        // The click goes to the item's container view, not to the item row itself.
        item(actionId).findViewById(R.id.container).performClick();
        Host.settle();
    }

    private void openRowMenu(int position)
    {
        // position is a child index; it equals the adapter position only while the list is not
        // scrolled, which holds for three rows.
        list.getChildAt(position).findViewById(R.id.menuButton).performClick();
        Host.settle();
    }

    private void openPlaylistMenu()
    {
        // This button opens the playlist menu; clearing itself is that menu's fourth item.
        activity.findViewById(R.id.clearButton).performClick();
        Host.settle();
    }

    private static void answerYes()
    {
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        Host.settle();
    }

    private void tap(int position)
    {
        // Passes the row view and its adapter id, as a real tap in the list would.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        Host.settle();
    }

    /** Drags a row by its handle and drops it at y in the list. */
    private void drag(int position, float y)
    {
        View row = list.getChildAt(position);
        View handle = row.findViewById(R.id.dragHandle);
        float x = handle.getLeft() + handle.getWidth() / 2f;
        // Down at the vertical centre of the row, one move to y, up at y, all at the handle's x.
        // For example drag(0, bottom of row 1 minus 1) presses row 0 and releases just inside row
        // 1, which puts Alpha after Bravo.
        float[] path = {row.getTop() + row.getHeight() / 2f, y, y};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), actions[i], x, path[i], 0));
        Host.settle();
    }

    @Test
    public void listShowsTheQueueAndHighlightsThePlayingRowByItsPlace()
    {
        assertEquals("ABC", rows());
        assertEquals("---", highlight());

        // Tapping row 1 plays Bravo and marks only its row.
        tap(1);
        assertEquals("-+-", highlight());
        // the player's Next: the page follows the service's track info to the row at its order id
        PlayerCommands.sendAction("mod.deck.alax1972.NEXT");
        Host.settle();
        assertEquals("Charlie Song Playing", playing());
        assertEquals("--+", highlight());

        // An empty MediaGroup empties the list; the circle button stays enabled with no songs.
        PlaylistManager.setSongs(new MediaGroup(), true);
        Host.settle();
        assertEquals(0, list.getChildCount());
        assertTrue(activity.findViewById(R.id.circleButton).isEnabled());
        Host.assertNoErrorsLogged();
    }

    @Test
    public void draggingARowByItsHandleMovesItAndTheServicePlaysTheNewOrder()
    {
        // Bravo plays from place 1 before the drags, so the test can see the highlight and Next
        // follow the moved rows.
        tap(1);
        drag(0, list.getChildAt(1).getBottom() - 1);
        // Order ids are renumbered by place after the drop: Alpha becomes 1, Bravo 0.
        assertEquals("B0A1C2", queue());
        // a drop below the last row moves the row to the end
        drag(1, list.getHeight() - 1);
        assertEquals("B0C1A2", queue());
        assertEquals("BCA", rows());
        // Bravo is still the playing song and now sits at place 0, so the highlight moves with it.
        assertEquals("+--", highlight());
        // Next now reaches Charlie at place 1 and then Alpha at place 2, the dragged order rather
        // than the original one.
        PlayerCommands.sendAction("mod.deck.alax1972.NEXT");
        Host.settle();
        assertEquals("Charlie Song Playing", playing());
        assertEquals("-+-", highlight());
        PlayerCommands.sendAction("mod.deck.alax1972.NEXT");
        Host.settle();
        assertEquals("Alpha Song Playing", playing());
        Host.assertNoErrorsLogged();
    }

    @Test
    public void rowMenuPlaysOrPausesItsSongMovesItAndRemovesItAfterAsking()
    {
        openRowMenu(1);
        // Item 1 is Play while the song is not playing and Pause while it plays, toggling the same
        // song.
        assertEquals("Play", text(item(1), R.id.txtActionTitle));
        choose(1);
        assertEquals("Bravo Song Playing", playing());
        assertEquals("-+-", highlight());
        openRowMenu(1);
        assertEquals("Pause", text(item(1), R.id.txtActionTitle));
        choose(1);
        assertEquals("Bravo Song Paused", playing());

        openRowMenu(1);
        assertEquals("Play", text(item(1), R.id.txtActionTitle));
        // Item 2 marks the song at queue index 1 as a favourite.
        choose(2);
        assertTrue(((SongInfo) PlaylistManager.getPlaylist().get(1)).isFavorite());
        openRowMenu(0);
        // On the first row item 3 is disabled; item 4 moves the row one place down, giving BAC.
        assertFalse(item(3).findViewById(R.id.txtActionTitle).isEnabled());
        choose(4);
        assertEquals("B0A1C2", queue());
        assertEquals("BAC", rows());
        openRowMenu(2);
        // On the last row item 4 is disabled; item 3 moves Charlie one place up, giving BCA.
        assertFalse(item(4).findViewById(R.id.txtActionTitle).isEnabled());
        choose(3);
        assertEquals("BCA", rows());

        openRowMenu(1);
        // Row 1 now holds Charlie; item 5 asks with the song's title before removing it, and the
        // others keep their order ids.
        choose(5);
        assertEquals("Remove \"Charlie Song\" from the playlist?",
                text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.dialog_message));
        answerYes();
        assertEquals("B0A1", queue());
        assertEquals("BA", rows());
        Host.assertNoErrorsLogged();
    }

    @Test
    public void clearEmptiesTheQueueAfterAsking()
    {
        openPlaylistMenu();
        choose(4);
        // Answering no leaves the queue unchanged; only the second attempt, answered yes, clears
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_negative).performClick();
        Host.settle();
        assertEquals("ABC", rows());
        openPlaylistMenu();
        choose(4);
        answerYes();
        assertEquals(0, PlaylistManager.getPlaylist().size());
        assertEquals(0, list.getChildCount());
        Host.assertNoErrorsLogged();
    }

    @Test
    public void sortByEachOfferedTypeIsSavedAndNoticed()
    {
        // each key gives the three songs another order: title ABC, artist CAB, album BCA, duration CBA
        String[][] keys = {{"b", "c", "a"}, {"c", "a", "b"}, {"3", "2", "1"}};
        // Alpha gets artist b, album c and 3000 ms; Bravo c, a and 2000 ms; Charlie a, b and 1000
        // ms. Sorting by artist gives a, b, c, that is Charlie, Alpha, Bravo: "CAB".
        for (int i = 0; i < 3; i++)
        {
            SongInfo song = (SongInfo) PlaylistManager.getPlaylist().get(i);
            song.setArtist(keys[0][i]);
            song.setAlbum(keys[1][i]);
            song.setDuration(Long.parseLong(keys[2][i]) * 1000);
        }
        // The sort dialog's list positions and SortType ordinals use the same indices as these
        // labels and the orders array.
        String[] labels = activity.getResources().getStringArray(R.array.sortOptions);
        String[] orders = {"ABC", "CAB", "BCA", "CBA"};
        // Title sorting comes last, because starting with it would leave the already title-ordered
        // ABC unchanged and prove nothing.
        for (int type : new int[]{1, 2, 3, 0})
        {
            openPlaylistMenu();
            choose(1);
            ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_action);
            // Robolectric's ListView shadow clicks the option at list position type.
            shadowOf(options).performItemClick(type);
            Host.settle();
            assertEquals(orders[type], rows());
            assertEquals(SortType.values()[type], Settings.getSortType());
            assertEquals("The playlist is now sorted by " + labels[type] + ".\n\nSongs you add later go to the end.",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // The notice is dismissed so the next round's getLatestAlertDialog reads a new one.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        Host.assertNoErrorsLogged();
    }

    @Test
    public void playlistMenuSavesLoadsAndHelps()
    {
        ShadowActivity shadow = shadowOf(activity);
        openPlaylistMenu();
        // With songs in the queue all five playlist menu items are enabled.
        for (int id = 1; id <= 5; id++)
            assertTrue(item(id).findViewById(R.id.txtActionTitle).isEnabled());
        choose(2);
        ShadowActivity.IntentForResult save = shadow.getNextStartedActivityForResult();
        assertEquals(EditBoxActivity.class.getName(), save.intent.getComponent().getClassName());
        EditBoxActivity box = Robolectric.buildActivity(EditBoxActivity.class, save.intent).setup().get();
        EditText name = (EditText) box.findViewById(R.id.editName);
        assertEquals("My playlist", name.getText().toString());
        // A name of only a space is refused like an empty one: a toast appears and the box stays
        // open.
        name.setText(" ");
        box.findViewById(R.id.buttonPositive).performClick();
        assertEquals("Please enter a value", ShadowToast.getTextOfLatestToast());
        assertFalse(box.isFinishing());
        name.setText("Road");
        box.findViewById(R.id.buttonPositive).performClick();
        assertTrue(box.isFinishing());
        // Robolectric does not pass results between separately built activities, so the box's
        // result code and intent are handed to the main activity by hand.
        shadow.receiveResult(save.intent, shadowOf(box).getResultCode(), shadowOf(box).getResultIntent());
        Host.settle();
        assertEquals("Playlist \"Road\" saved", ShadowToast.getTextOfLatestToast());
        int saved;
        // The saved playlist's MediaStore _id is kept for the load step below.
        try (Cursor playlists = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, null, "name='Road'", null, null))
        {
            assertTrue(playlists.moveToFirst());
            saved = playlists.getInt(playlists.getColumnIndexOrThrow("_id"));
        }

        // Moving Alpha down and playing Charlie changes both the order and the playing song, so
        // the load is seen to replace each.
        openRowMenu(0);
        choose(4);
        tap(2);
        openPlaylistMenu();
        choose(3);
        ShadowActivity.IntentForResult load = shadow.getNextStartedActivityForResult();
        assertEquals(PlaylistSelectActivity.class.getName(), load.intent.getComponent().getClassName());
        // Stands in for the picker's answer: RESULT_OK with the playlist row id under "result",
        // the form the picker test checks.
        shadow.receiveResult(load.intent, Activity.RESULT_OK, new Intent().putExtra("result", saved));
        Host.settle();
        assertEquals("A0B1C2", queue());
        assertEquals("ABC", rows());
        assertEquals("Alpha Song Playing", playing());

        openPlaylistMenu();
        choose(5);
        assertEquals("Tap a song to play it. Drag a row by its handle to move it. The row button opens the song menu; "
                + "the menu button opens the playlist menu.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        PlaylistManager.setSongs(new MediaGroup(), true);
        Host.settle();
        openPlaylistMenu();
        // Collects the ids of enabled items; "15" means only sort and help stay usable on an empty
        // queue.
        String enabled = "";
        for (int id = 1; id <= 5; id++)
            enabled += item(id).findViewById(R.id.txtActionTitle).isEnabled() ? id : "";
        assertEquals("15", enabled);
        Host.assertNoErrorsLogged();
    }

    @Test
    public void selectListsSavedPlaylistsDeletesOneAfterAskingAndReturnsARowsId()
    {
        Uri playlists = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("name", "Work");
        resolver.insert(playlists, values);
        values.put("name", "Home");
        // The new row's id is the last path segment of the returned Uri.
        long home = Long.parseLong(resolver.insert(playlists, values).getLastPathSegment());

        PlaylistSelectActivity select = Robolectric.buildActivity(PlaylistSelectActivity.class).setup().get();
        ListView rows = (ListView) select.findViewById(R.id.playlistList);
        // Robolectric's ListView shadow lays the items out so getChildAt returns rows.
        shadowOf(rows).populateItems();
        // Home comes first although it was inserted second.
        assertEquals("Home", text(rows.getChildAt(0), R.id.txtTitle));
        // in the screen's theme, like its title
        assertEquals(((TextView) select.findViewById(R.id.textTitle)).getCurrentTextColor(),
                ((TextView) rows.getChildAt(0).findViewById(R.id.txtTitle)).getCurrentTextColor());
        assertEquals("Work", text(rows.getChildAt(1), R.id.txtTitle));
        // The button on the Work row asks before deleting that playlist.
        rows.getChildAt(1).findViewById(R.id.btnGo).performClick();
        Host.settle();
        assertEquals("Delete this playlist?", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.dialog_message));
        answerYes();
        try (Cursor left = resolver.query(playlists, new String[]{"name"}, null, null, null))
        {
            assertEquals(1, left.getCount());
        }
        // The list is fetched and populated again, so the check sees the rows after the delete.
        rows = (ListView) select.findViewById(R.id.playlistList);
        shadowOf(rows).populateItems();
        assertEquals(1, rows.getChildCount());

        // The only row left is Home; picking it finishes the picker with Home's id.
        shadowOf(rows).performItemClick(0);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(home, shadowOf(select).getResultIntent().getIntExtra("result", -1));
        Host.assertNoErrorsLogged();
    }

    @Test
    public void messageBoxReturnsItsResultOnYesAndCancelsOnNo()
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageBoxActivity.class)
                .putExtra("title", "Erase").putExtra("message", "Sure?").putExtra("positive_button", "Yes")
                .putExtra("negative_button", "No").putExtra("result", Uri.parse("content://media/external/audio/playlists/7"));
        // The extras give the box its title, message, button labels and the Parcelable it hands
        // back under "result".
        MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class, intent).setup().get();
        assertEquals("Yes", text(box.getWindow().getDecorView(), R.id.buttonPositive));
        box.findViewById(R.id.buttonPositive).performClick();
        assertTrue(box.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(box).getResultCode());
        // Yes returns RESULT_OK together with the same "result" value that came in.
        assertEquals(intent.getParcelableExtra("result"), shadowOf(box).getResultIntent().getParcelableExtra("result"));

        box = Robolectric.buildActivity(MessageBoxActivity.class, intent).setup().get();
        // A second box from the same intent answers no with RESULT_CANCELED.
        box.findViewById(R.id.buttonNegative).performClick();
        assertTrue(box.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(box).getResultCode());

        // BasicDialog, which nothing shows either, closes on either button
        for (int button : new int[]{R.id.button_positive, R.id.button_negative})
        {
            BasicDialog basic = BasicDialog.createInstance();
            // Shown through setUp's activity and its support fragment manager; isAdded false
            // afterwards means the button removed it.
            basic.show(activity.getSupportFragmentManager(), "basic");
            Host.settle();
            basic.getDialog().findViewById(button).performClick();
            Host.settle();
            assertFalse(basic.isAdded());
        }
        Host.assertNoErrorsLogged();
    }
}
