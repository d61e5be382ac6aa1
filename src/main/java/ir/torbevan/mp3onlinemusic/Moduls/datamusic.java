/*
 * Mutable bean of one song's details: every field, even the id and the counts, is a String set
 * through its setter and read back unchanged, so any parsing into numbers is left to callers.
 */
package ir.torbevan.mp3onlinemusic.Moduls;

/**
 * One song as GETMUSICDETAIL returns it. Every field is kept as text.
 */
public class datamusic {
    /**
     * The two sound links, linksound128 and linksound320, are kept side by side and nothing here
     * chooses between them; view and like are counts held as text, so they compare as strings
     * unless parsed, and any field never set reads back as null.
     */
    String id, title, artist, linksound128, linksound320, linkimage, view, like, date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getLinksound128() {
        return linksound128;
    }

    public void setLinksound128(String linksound128) {
        this.linksound128 = linksound128;
    }

    public String getLinksound320() {
        return linksound320;
    }

    public void setLinksound320(String linksound320) {
        this.linksound320 = linksound320;
    }

    public String getLinkimage() {
        return linkimage;
    }

    public void setLinkimage(String linkimage) {
        this.linkimage = linkimage;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
