/*
 * Immutable song-list row fixed by its constructor; view and like are text, and date, though
 * stored, has no getter.
 */
package ir.torbevan.mp3onlinemusic.Moduls;

/**
 * One row of a song list (MUSICMOR). Callers pass "" for date.
 */
public class matlabitem {
    int id;
    /**
     * date is kept but never read back here, so the value callers pass has no effect on what the
     * getters return.
     */
    String title, subtitle, image, view, like, date;

    public matlabitem(int id, String title, String subtitle, String image, String view, String like, String date) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
        this.view = view;
        this.like = like;
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage() {
        return image;
    }

    public String getView() {
        return view;
    }

    public String getLike() {
        return like;
    }
}
