/*
 * Mutable pair of an advert's image and link, each a String that reads back null until its setter
 * is called.
 */
package ir.torbevan.mp3onlinemusic.Moduls;

public class mainadvert {
    String image, link;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
