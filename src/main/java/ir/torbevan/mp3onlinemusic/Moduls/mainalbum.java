/*
 * Immutable album tile holding an int id and an image string, both fixed by the constructor.
 */
package ir.torbevan.mp3onlinemusic.Moduls;

public class mainalbum {
    int id;
    String image;

    public mainalbum(int id, String image) {
        this.id = id;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
