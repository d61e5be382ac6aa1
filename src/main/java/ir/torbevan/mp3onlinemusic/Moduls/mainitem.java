/*
 * Immutable home-page song record set in one constructor; the group field decides which row shows
 * it, and the adapter test builds the group 1 row from only group 1 items.
 */
package ir.torbevan.mp3onlinemusic.Moduls;

/**
 * A song on the home page. group 1 is the "new" row and group 2 the "beh" row.
 */
public class mainitem {
    int id, rate, group;
    /**
     * view is text, not a number: the adapter test passes "3" and sees it shown as the Persian
     * digit three.
     */
    String title, subtitle, image, view;

    public mainitem(int id, int rate, int group, String title, String subtitle, String image, String view) {
        this.id = id;
        this.rate = rate;
        this.group = group;
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
        this.view = view;
    }

    public int getId() {
        return id;
    }

    public int getRate() {
        return rate;
    }

    public int getGroup() {
        return group;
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
}
