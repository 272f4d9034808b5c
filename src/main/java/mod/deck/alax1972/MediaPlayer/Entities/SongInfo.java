/*
 * MediaGroup sets the order id and group as it adds each song, so both describe the list the song
 * sits in. copy() duplicates every field. writeToParcel and CREATOR move every field except the
 * group in one fixed order, so the two must change together. A song read back from a parcel has a
 * null group until one is set.
 */
package mod.deck.alax1972.MediaPlayer.Entities;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import mod.deck.alax1972.interfaces.NamedItem;
import mod.deck.alax1972.model.MediaItem;

/**
 * One song: its media store id, its place in the list it was loaded into (order id) and its
 * tags. Parcelled into the track broadcasts without its group.
 */
public class SongInfo extends MediaItem implements Parcelable, NamedItem
{
    /**
     * This is the group's size at the moment the song was added, so songs are numbered 0..n-1; for
     * example, the third song added gets 2.
     */
    private int orderId;
    private String title;
    private String artist;
    private String album;
    private long duration;
    private int year;
    private int track;
    private String path;
    private String artPath;
    private boolean artLoaded;
    private boolean favorite;
    private boolean repeatOnce;
    /**
     * Not parcelled; copy() keeps the same reference, and MediaGroup.load then replaces it with
     * the new list through addSong.
     */
    private MediaGroup group;

    public SongInfo()
    {
    }

    public int getOrderId()
    {
        return orderId;
    }

    public void setOrderId(int orderId)
    {
        this.orderId = orderId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * The title, used for the letter index.
     */
    @Override
    public String getName()
    {
        // Returns the title itself, so a null title gives a null name.
        return title;
    }

    public String getArtist()
    {
        return artist;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    public String getAlbum()
    {
        return album;
    }

    public void setAlbum(String album)
    {
        this.album = album;
    }

    /**
     * Milliseconds.
     */
    public long getDuration()
    {
        return duration;
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    public void setYear(int year)
    {
        this.year = year;
    }

    public void setTrack(int track)
    {
        this.track = track;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    /**
     * The content uri of the song in the external audio store.
     */
    public Uri getContentUri()
    {
        // Appends the id from the base item to the external audio content uri; for example, id 42
        // gives that uri ending in /42.
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, getId());
    }

    /**
     * True when the track plays once more after it completes.
     */
    public boolean isRepeatOnce()
    {
        return repeatOnce;
    }

    public boolean isArtLoaded()
    {
        return artLoaded;
    }

    public void setArtLoaded(boolean artLoaded)
    {
        this.artLoaded = artLoaded;
    }

    public String getArtPath()
    {
        return artPath;
    }

    public void setArtPath(String artPath)
    {
        this.artPath = artPath;
    }

    public boolean isFavorite()
    {
        return favorite;
    }

    public void setFavorite(boolean favorite)
    {
        this.favorite = favorite;
    }

    /**
     * The list the song was loaded into.
     */
    public MediaGroup getGroup()
    {
        return group;
    }

    public void setGroup(MediaGroup group)
    {
        this.group = group;
    }

    /**
     * Field-by-field copy, group included.
     */
    public SongInfo copy()
    {
        // The copy starts in the same group with the same order id; code that puts it into another
        // list must reset both, as MediaGroup.addSong does.
        SongInfo song = new SongInfo();
        song.setId(getId());
        song.orderId = orderId;
        song.title = title;
        song.artist = artist;
        song.album = album;
        song.duration = duration;
        song.year = year;
        song.track = track;
        song.path = path;
        song.artPath = artPath;
        song.artLoaded = artLoaded;
        song.favorite = favorite;
        song.repeatOnce = repeatOnce;
        song.group = group;
        return song;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match createFromParcel exactly: id, order id, three tag strings,
        // duration, year, track, two paths, then three flags.
        dest.writeInt(getId());
        dest.writeInt(orderId);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeLong(duration);
        dest.writeInt(year);
        dest.writeInt(track);
        dest.writeString(path);
        dest.writeString(artPath);
        // Booleans are written as 1 or 0, and any non-zero int reads back as true.
        dest.writeInt(artLoaded ? 1 : 0);
        dest.writeInt(favorite ? 1 : 0);
        dest.writeInt(repeatOnce ? 1 : 0);
    }

    public static final Parcelable.Creator<SongInfo> CREATOR = new Parcelable.Creator<SongInfo>()
    {
        @Override
        public SongInfo createFromParcel(Parcel source)
        {
            // Fields are read in write order, and the group is never written, so it stays null.
            SongInfo song = new SongInfo();
            song.setId(source.readInt());
            song.orderId = source.readInt();
            song.title = source.readString();
            song.artist = source.readString();
            song.album = source.readString();
            song.duration = source.readLong();
            song.year = source.readInt();
            song.track = source.readInt();
            song.path = source.readString();
            song.artPath = source.readString();
            song.artLoaded = source.readInt() != 0;
            song.favorite = source.readInt() != 0;
            song.repeatOnce = source.readInt() != 0;
            return song;
        }

        @Override
        public SongInfo[] newArray(int size)
        {
            // Called when parcelled arrays are made; every slot starts null.
            return new SongInfo[size];
        }
    };
}
