/*
 * Immutable artist tile: an int id, an image and a display name, all fixed by the constructor with
 * no setters.
 */
package ir.torbevan.mp3onlinemusic.Moduls;

public class mainartist {
    int id;
    String image, name;

    public mainartist(int id, String image, String name) {
        this.id = id;
        this.image = image;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
