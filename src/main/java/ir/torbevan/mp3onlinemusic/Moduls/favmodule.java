/*
 * Immutable bookmark record fixed by its constructor; the int id is the song's id, the key the
 * database tests use to find and delete the row.
 */
package ir.torbevan.mp3onlinemusic.Moduls;

/**
 * A bookmarked song, one row of the dbase_fav table.
 */
public class favmodule {
    int id;
    /**
     * date is free text: the tests store both a date string and an empty one.
     */
    String title, artist, linkimage, date;

    public favmodule(int id, String title, String artist, String linkimage, String date) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.linkimage = linkimage;
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getLinkimage() {
        return linkimage;
    }

    public String getDate() {
        return date;
    }
}
