/*
 * Immutable slide holding a link string and an int id, both fixed by the constructor.
 */
package ir.torbevan.mp3onlinemusic.Moduls;

public class slider {
    String link;
    int id;

    public slider(String link, int id) {
        this.link = link;
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public int getId() {
        return id;
    }
}
