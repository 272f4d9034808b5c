/*
 * Cassette-deck version of the player screen: it extends the base fragment with a cassette view
 * and VU meters that follow playback, plus an ad placeholder shown or hidden by screen height. The
 * base onCreateView inflates the layout and wires the shared controls, then this class binds its
 * extra views. Position, play-state, track, cassette and player-type events then update the base
 * views together with the cassette and meters. On stop the current cassette id is saved to
 * settings, and onDestroyView disposes the extra views before the base teardown runs.
 */
package mod.deck.alax1972.player;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mod.deck.alax1972.Activities.ShowcaseActivity;
import mod.deck.alax1972.Log2;
import mod.deck.alax1972.MediaPlayer.Entities.SongInfo;
import mod.deck.alax1972.MediaPlayer.enums.PlaybackState;
import mod.deck.alax1972.R;
import mod.deck.alax1972.Views.CassetteView;
import mod.deck.alax1972.Views.VUMeters.VUMeterView;
import mod.deck.alax1972.d.Settings;
import mod.deck.alax1972.data.TapeRepository;
import mod.deck.alax1972.enums.PlayerType;
import mod.deck.alax1972.enums.ReplaceMode;
import mod.deck.alax1972.enums.SeekDirection;
import mod.deck.alax1972.helpers.AlbumArtLoader;
import mod.deck.alax1972.media.PlaybackController;
import mod.deck.alax1972.f.TapeEntry;

/**
 * Re-declares listener interfaces the base already implements; the overriding onClick handles the
 * cassette and meter taps and passes everything else to the base.
 */
public class PlayerFragment extends BasePlayerFragment implements View.OnClickListener, View.OnTouchListener {

    // Display state
    private CassetteView cassette;
    private VUMeterView vuMeters;

    /**
     * Relies on rootView and activity, which the base onCreateView sets, so it must run after that
     * call; the cassette, meters and placeholder are each optional in the layout.
     */
    private void bindCassetteViews() {
        try {
            cassette = (CassetteView) rootView.findViewById(R.id.cassetteView);
            if (cassette != null) {
                cassette.setOnClickListener(this);
            }

            vuMeters = (VUMeterView) rootView.findViewById(R.id.vuMeterView);
            if (vuMeters != null) {
                vuMeters.setOnClickListener(this);
            }

            View adplaceholder = rootView.findViewById(R.id.adPlaceHolderView);
            if (adplaceholder != null) {
                Point size = new Point();
                activity.getWindowManager().getDefaultDisplay().getSize(size);

                // Compares the display height in pixels from getSize: a display 1920 tall shows
                // the placeholder, and one 800 tall hides it with GONE, so it takes no space.
                adplaceholder.setVisibility((size.y >= 870) ? View.VISIBLE : View.GONE);
            }
        } catch (Exception ex) {
            Log2.logException("FragmentPlayer", ex);
        }
    }

    @Override
    public int getLayoutId() {
        // Same layout as the base, so every view the base looks up is present here too.
        return R.layout.fragment_player;
    }

    @Override
    public void updateCassetteLabel() {
        // Writes the current track onto the cassette label, if the cassette view exists.
        try {
            if (cassette != null) {
                cassette.setCassetteLabel(songInfo);
            }
        } catch (Exception ex) {
            Log2.logException("FragmentPlayer", ex);
        }
    }

    /**
     * Chooses the cassette shown for a new track: the current one stays only under NeverReplace,
     * and otherwise the repository supplies the next or previous entry according to seekDirection.
     */
    public void updateCassetteInfo() {
        try {
            if (cassette != null) {
                TapeEntry entry = cassette.getCassetteInfo();

                // Check if we're using NeverReplace policy
                ReplaceMode policy = Settings.getReplaceMode();
                // Under NeverReplace with no cassette yet, the code still falls through and picks
                // one.
                if (policy == ReplaceMode.NeverReplace && entry != null) {
                    // Keep current cassette info if we're using NeverReplace
                } else {
                    // Otherwise get new cassette info based on direction
                    entry = (seekDirection == SeekDirection.Forward) ? TapeRepository.getInstance().getNext(entry)
                            : TapeRepository.getInstance().getPrevious(entry);
                    // Example: after a next press, seekDirection is Forward, so getNext(current)
                    // is shown; after a previous press, getPrevious(current) is shown.
                    cassette.setCassetteInfo(entry);
                }
            }
        } catch (Exception ex) {
            Log2.logException("FragmentPlayer", ex);
        }
    }

    @Override
    public void onSeekStart() {

    }

    @Override
    public void onSeekEnd() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super must run first: it inflates rootView and sets activity, which bindCassetteViews
        // and attachBackground use.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        bindCassetteViews();

        // Attaches the background to the inflated view, once the cassette views are bound.
        AlbumArtLoader.attachBackground(activity, rootView);

        return view;
    }

    @Override
    public void onHostResume() {
        // The base resumes the seek bar first, then the cassette and meters are resumed.
        super.onHostResume();

        try {
            if (cassette != null) {
                cassette.resume();
            }

            if (vuMeters != null) {
                vuMeters.resume();
            }
        } catch (Exception ex) {
            Log2.logException("FragmentPlayer", ex);
        }
    }

    @Override
    public void showSongInfo(SongInfo songInfo) {
        try {
            boolean isNewTrack = false;
            if (songInfo == null) {
                setSongInfo(null);
            } else {
                isNewTrack = (this.songInfo == null || this.songInfo.getId() != songInfo.getId());
            }

            if (isNewTrack) {
                setSongInfo(songInfo);
                if (titleText != null) {
                    titleText.setText(songInfo.getTitle());
                }
                if (artistText != null) {
                    artistText.setText(songInfo.getArtist());
                }
                if (albumText != null) {
                    albumText.setText(songInfo.getAlbum());
                }
                if (musicBar != null) {
                    musicBar.setDuration(songInfo.getDuration());
                }

                if (cassette != null) {
                    cassette.setCassetteLabel(songInfo);
                    cassette.setMaxTimeLength(songInfo.getDuration());
                    // Runs after the label and length are set, so every new track also picks its
                    // cassette according to the replace mode and direction.
                    updateCassetteInfo();
                }

                updateCoverArt(songInfo);
            }
        } catch (Exception ex) {
            Log2.logException("FragmentPlayer", ex);
        }
    }

    @Override
    public void onCassetteInfoChanged(TapeEntry cassetteInfo) {
        try {
            if (cassette != null) {
                // The cassette entry from the event is shown as given.
                cassette.setCassetteInfo(cassetteInfo);
            }
        } catch (Exception ex) {
            Log2.logException("FragmentPlayer", ex);
        }
    }

    @Override
    public void onPlayerTypeChanged(PlayerType type) {
        try {
            // The new player type is stored in settings before the meters switch to it.
            Settings.setPlayerType(type);
            if (vuMeters != null) {
                vuMeters.setType(type);
            }
        } catch (Exception ex) {
            Log2.logException("FragmentPlayer", ex);
        }
    }

    @Override
    public void onHostPause() {
        super.onHostPause();

        try {
            if (cassette != null) {
                cassette.pause();
            }

            if (vuMeters != null) {
                vuMeters.pause();
            }
        } catch (Exception ex) {
            Log2.logException("FragmentPlayer", ex);
        }
    }

    @Override
    public void setPosition(int position) {
        // The base moves the seek bar and this adds the cassette's time position.
        super.setPosition(position);

        try {
            if (cassette != null) {
                cassette.setCurrentTimePosition(position);
            }
        } catch (Exception ex) {
            Log2.logException("FragmentPlayer", ex);
        }
    }

    /**
     * Replaces the base version without calling it, so the seek bar and play button are handled
     * here too, alongside the cassette and meters.
     */
    @Override
    public void onPlayStateChanged(PlaybackState playstate) {
        try {
            playState = playstate;

            if (playState == PlaybackState.Playing) {
                if (cassette != null) {
                    cassette.play();
                }
                if (vuMeters != null) {
                    vuMeters.play();
                }
                if (musicBar != null) {
                    musicBar.play();
                }

                // Same busy play icon as the base uses for Playing.
                applyPlayButtonDrawable(true, true);
            } else if (playState == PlaybackState.Paused || playState == PlaybackState.Stopped) {
                if (cassette != null) {
                    cassette.stop();
                }

                // Vu meters
                if (vuMeters != null) {
                    vuMeters.stop();
                }

                if (musicBar != null) {
                    musicBar.stop();
                }

                updatePlayButton(false);
            } else if (playState == PlaybackState.Rewinding) {
                if (cassette != null) {
                    cassette.rewind(seekDirection);
                }

                if (musicBar != null) {
                    musicBar.rewind(seekDirection);
                }

                if (vuMeters != null) {
                    // The meters stop while rewinding, and the cassette and bar animate in
                    // seekDirection.
                    vuMeters.stop();
                }

                updatePlayButton(true);
            }
        } catch (Exception ex) {
            Log2.logException("FragmentPlayer", ex);
        }
    }

    @Override
    public void onStop() {
        // Before super.onStop, the id of the cassette on screen is saved so it can be stored as
        // the last cassette.
        if (cassette != null) {
            TapeEntry entry = cassette.getCassetteInfo();
            if (entry != null) {
                // Nothing is written when the cassette view holds no entry.
                Settings.setLastCassetteId((int) entry.getId());
            }
        }

        super.onStop();
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // Cassette taps select options tab 2 and meter taps tab 1, each only if the
                // options fragment exists; both then switch the ShowcaseActivity host to page 0.
                case R.id.cassetteView:
                    if (PlaybackController.getOptionsFragment() != null) {
                        PlaybackController.getOptionsFragment().selectTab(2);
                    }
                    ((ShowcaseActivity) activity).setCurrentPage(0);
                    break;

                case R.id.vuMeterView:
                    if (PlaybackController.getOptionsFragment() != null) {
                        PlaybackController.getOptionsFragment().selectTab(1);
                    }
                    ((ShowcaseActivity) activity).setCurrentPage(0);
                    break;

                default:
                    // All other ids go to the base handler, which covers the transport buttons,
                    // cover and menus.
                    super.onClick(view);
                    break;
            }
        } catch (Exception ex) {
            Log2.logException("FragmentPlayer", ex);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // The meters and cassette are disposed before the base teardown unregisters the
            // notifiers and disposes the shared views.
            if (vuMeters != null) {
                vuMeters.dispose();
            }
            if (cassette != null) {
                cassette.dispose();
            }
            // Drawables are unbound and views released across the whole view tree before
            // super.onDestroyView runs.
            AlbumArtLoader.unbindDrawables(rootView);
            AlbumArtLoader.releaseViews(rootView);
        } catch (Exception ex) {
            Log2.logException("FragmentPlayer", ex);
        }
        super.onDestroyView();
    }
}
