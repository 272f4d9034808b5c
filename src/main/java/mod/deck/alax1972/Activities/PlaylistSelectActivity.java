/*
 * A dialog-styled picker that lists the playlists from PlaylistLoader and returns the chosen one's
 * id. Tapping a row sets RESULT_OK with the id as an int under "result", and the negative button
 * cancels. The adapter also reports per-row delete requests through ItemClickListener. Each opens
 * a yes/no MessageBoxDialog whose positive answer goes to a DeletePlaylistListener built from this
 * activity and the playlist id. onCreate themes the window, binds the views, applies the String
 * extras and then loads the list; the list needs the views bound first.
 */
package mod.deck.alax1972.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import mod.deck.alax1972.Log2;
import mod.deck.alax1972.MediaPlayer.Entities.PlaylistInfo;
import mod.deck.alax1972.R;
import mod.deck.alax1972.adapters.PlaylistAdapter;
import mod.deck.alax1972.adapters.PlaylistLoader;
import mod.deck.alax1972.dialog.MessageBoxDialog;
import mod.deck.alax1972.enums.ButtonType;
import mod.deck.alax1972.interfaces.ItemClickListener;
import mod.deck.alax1972.d.Settings;

public class PlaylistSelectActivity extends FragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ItemClickListener {
    static String TAG = "PlaylistSelectActivity";

    private ListView playlistList;
    private TextView titleView;
    private TextView messageView;
    private Button negativeButton;

    /**
     * Only the playlist's int id is handed on; "deletePlaylist" is the tag the dialog gets in the
     * support FragmentManager.
     */
    private void confirmDelete(PlaylistInfo playlistInfo) {
        int playlistId = playlistInfo.getId();
        MessageBoxDialog messageBox = MessageBoxDialog.createFromResource(R.string.delete_playlist,
                R.string.alert_are_you_sure_to_delete, ButtonType.YesNo);
        messageBox.setPositiveListener(new DeletePlaylistListener(this, playlistId));
        messageBox.show(getSupportFragmentManager(), "deletePlaylist");
    }

    private void findViews() {
        try {
            titleView = (TextView) findViewById(R.id.textTitle);
            messageView = (TextView) findViewById(R.id.textMessage);

            negativeButton = (Button) findViewById(R.id.buttonNegative);
            negativeButton.setOnClickListener(this);

            // Row taps arrive in onItemClick(AdapterView, ...). Delete requests come through the
            // adapter's ItemClickListener into onItemClick(View, int).
            playlistList = (ListView) findViewById(R.id.playlistList);
            playlistList.setOnItemClickListener(this);
        } catch (Exception ex) {
            Log2.logException(TAG, ex);
        }
    }

    /**
     * Missing extras give null text; a non-String extra makes its cast throw, which is logged and
     * leaves the later views unset.
     */
    private void populateFromIntent() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String title = (String) intent.getSerializableExtra("title");
                titleView.setText(title);

                String message = (String) intent.getSerializableExtra("message");
                messageView.setText(message);

                String negativeButtonText = (String) intent.getSerializableExtra("negative_button");
                negativeButton.setText(negativeButtonText);
            }
        } catch (Exception ex) {
            Log2.logException(TAG, ex);
        }
    }

    /**
     * Builds a fresh adapter on every call, so calling it again replaces the list with whatever
     * the loader returns then. It needs playlistList from findViews, and any failure is logged,
     * leaving the list as it was.
     */
    final void loadPlaylists() {
        try {
            PlaylistLoader loader = new PlaylistLoader(getApplicationContext());
            ArrayList<PlaylistInfo> playlists = loader.getPlaylists();

            PlaylistAdapter adapter = new PlaylistAdapter(getBaseContext(), 0, playlists);
            adapter.setItemClickListener(this);
            playlistList.setAdapter(adapter);
        } catch (Exception ex) {
            Log2.logException(TAG, ex);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        try {
            // The position reported by the adapter indexes that same adapter's items, so it
            // selects the row whose delete control was pressed.
            PlaylistInfo playlistInfo = (PlaylistInfo) playlistList.getAdapter().getItem(position);
            confirmDelete(playlistInfo);
        } catch (Exception ex) {
            Log2.logException(TAG, ex);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // The only button handled here; choosing a playlist is done by tapping a row, not
                // a positive button.
                case R.id.buttonNegative:
                    setResult(Activity.RESULT_CANCELED, null);
                    finish();
                    break;
            }
        } catch (Exception ex) {
            Log2.logException(TAG, ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(Settings.getDialogTheme());
        setContentView(R.layout.activity_playlist_select);
        findViews();
        populateFromIntent();
        // Runs last because it fills playlistList, which findViews assigns.
        loadPlaylists();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // getId returns an int, so the caller has to read "result" as an int extra.
            PlaylistInfo info = (PlaylistInfo) parent.getItemAtPosition(position);
            Intent data = new Intent();
            data.putExtra("result", info.getId());
            setResult(Activity.RESULT_OK, data);
            finish();
        } catch (Exception ex) {
            Log2.logException(TAG, ex);
        }
    }
}
